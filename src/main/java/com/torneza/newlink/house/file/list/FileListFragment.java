/*
 * Shows the document tab of a project's file list: the presenter loads pages for type 1 and calls
 * back getProjectFileSuccess, which puts the latest cards into a preview header and the history
 * cards into the paged list. It drives the tab dots through IPointUpdate, index 0 for documents
 * and 1 for images, and clears its own dot two seconds after init or after a new document is
 * flagged. The listener must be set before the fragment starts, and getAdapter must run before
 * init, which uses the adapter.
 */
package com.torneza.newlink.house.file.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.file.list.adapter.FileListAdapter;
import com.torneza.newlink.house.file.list.interfaces.IPointUpdate;
import com.torneza.newlink.house.file.list.present.FileListContract;
import com.torneza.newlink.house.file.list.present.FileListPresenter;
import com.torneza.newlink.house.file.list.widget.FileHeaderView;
import com.torneza.newlink.house.model.PreviewHeaderBean;
import com.torneza.newlink.house.model.ProjectFileInfo;
import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

public class FileListFragment extends BaseListFragment<ProjectFileInfo.Card> implements FileListContract.View {
    /**
     * File type sent with every request; the image tab sends 2.
     */
    private int mType = 1;

    /*  由FileTabListActivity传递过来的*/
    private String projectId;
    private IPointUpdate listener;
    private FileListPresenter mFileListPresenter;
    private FileListAdapter mFileListAdapter;
    private FileHeaderView mFilePreviewHeaderView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            projectId = getArguments().getString("id");
        }
    }

    @Override
    protected void init(View returnView) {
        // Attached here and detached in onDestroyView, which ties the presenter to the view's
        // lifetime.
        mFileListPresenter = new FileListPresenter();
        mFileListPresenter.onAttach(this);
        mFileListAdapter.initPresenter(getContext());
        mFilePreviewHeaderView = new FileHeaderView(getActivity());
        mFileListAdapter.setHeaderAndEmpty(true);
        hideDotDelay(returnView);
    }

    @Override
    protected BaseListPageAdapter<ProjectFileInfo.Card, ? extends RecyclerView.ViewHolder> getAdapter() {
        mFileListAdapter = new FileListAdapter();
        return mFileListAdapter;
    }

    /**
     * Posts on the given view so that 2000 ms later dot 0 is hidden, unless the activity is gone
     * or finishing by then.
     */
    private void hideDotDelay(View returnView) {
        returnView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    listener.onPointUpdate(0, false);
                }
            }
        }, 2000);
    }

    private void initHeaders(String latestTitle, String historyTitle, List<ProjectFileInfo.Card> latestCardList, boolean isShowTab) {
        PreviewHeaderBean headerBean = new PreviewHeaderBean();
        headerBean.hasData = isShowTab;
        headerBean.list = latestCardList;
        headerBean.latestTitle = latestTitle;
        headerBean.historyTitle = historyTitle;
        if (mFilePreviewHeaderView == null) {
            mFilePreviewHeaderView = new FileHeaderView(getActivity());
        }
        mFilePreviewHeaderView.update(headerBean);
    }

    public void setPointUpdateListener(IPointUpdate listener) {
        this.listener = listener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            listener.onPointUpdate(0, false);
        }
    }

    @Override
    public void buildRequest() {
        // Offset and page size come from the list base class, so each call asks for the next page
        // of type-1 files for this project.
        mFileListPresenter.requestProjectFile(projectId, mType, getOffset(), getPageSize());
    }

    @Override
    public void onDestroyView() {
        mFileListPresenter.onDetach();
        mFileListAdapter.onDetchPresenter();
        super.onDestroyView();
    }

    @Override
    public void getProjectFileSuccess(ProjectFileInfo bean) {
        // True when either list has cards; for example latestList with two cards and historyList
        // null gives true, and the header's hasData flag becomes false.
        boolean newHeader = (bean.latestList != null && bean.latestList.size() > 0) || (bean.historyList != null && bean.historyList.size() > 0);
        if (newHeader) {
            // This runs for every page and refresh, so the check keeps the header from being added
            // twice.
            if (mFileListAdapter.getHeaderLayoutCount() == 0) {
                mFileListAdapter.addHeaderView(mFilePreviewHeaderView);
            }
            // With header content present, the no-data image and texts are set to -1, replacing
            // the placeholder that the else branch puts back.
            getDelegate().getEmptyLayout().initNoDataRes(-1, -1, -1);
            initHeaders(bean.latestTitle, bean.historyTitle, bean.latestList, !CollectionUtil.isEmpty(bean.historyList));
        } else {
            mFileListAdapter.removeHeaderView(mFilePreviewHeaderView);
            getDelegate().getEmptyLayout().initNoDataRes(R.drawable.img_no_data, R.string.statelayout_data_error, R.string.statelayout_click_refresh);
        }
        // A new document lights dot 0 and schedules its removal; a new image only lights dot 1,
        // which the image tab clears when it is shown.
        if (bean.hasNewDocument) {
            listener.onPointUpdate(0, true);
            hideDotDelay(getRecyclerView());
        }
        if (bean.hasNewImage) {
            listener.onPointUpdate(1, true);
        }
        // Only the history cards go into the paged list; latestList appears in the header alone.
        setDatas(bean.historyList, bean.more);
    }

    @Override
    public void showErrorToast(String info) {
        ToastUtil.toast(mActivity, info);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showErrorState(boolean isNet) {
        error(isNet);
    }
}
