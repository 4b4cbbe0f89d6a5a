/*
 * Shows the image tab of a project's file list in a two-column grid: the presenter loads type-2
 * pages, and getProjectFileSuccess puts the latest cards into a preview header and the history
 * cards into the grid. It reports tab dots through IPointUpdate, 0 for documents and 1 for images,
 * and clears its own dot at once in init, whenever it becomes visible, and two seconds after a new
 * image is flagged. The listener must be set before init, and getAdapter must run before init,
 * which uses the adapter.
 */
package com.torneza.newlink.house.file.list;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.file.list.adapter.ImageListAdapter;
import com.torneza.newlink.house.file.list.interfaces.IPointUpdate;
import com.torneza.newlink.house.file.list.present.FileListContract;
import com.torneza.newlink.house.file.list.present.FileListPresenter;
import com.torneza.newlink.house.file.list.widget.ImageHeaderView;
import com.torneza.newlink.house.model.PreviewHeaderBean;
import com.torneza.newlink.house.model.ProjectFileInfo;
import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.base.ListPageDelegate;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.List;

public class ImageListFragment extends BaseListFragment<ProjectFileInfo.Card> implements FileListContract.View {
    /**
     * File type sent with every request; the document tab sends 1.
     */
    private int mType = 2;

    private String projectId;
    private Context mContext;
    private ImageListAdapter mImageListAdapter;
    private FileListPresenter mFileListPresenter;
    private ImageHeaderView mImagePreviewHeaderView;
    private IPointUpdate listener;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            projectId = getArguments().getString("id");
        }
        // Context from getPluginContext, used for the grid layout manager and to convert the 10 dp
        // item spacing to pixels.
        mContext = getPluginContext();
    }

    @Override
    protected void init(View returnView) {
        mFileListPresenter = new FileListPresenter();
        mFileListPresenter.onAttach(this);
        mImageListAdapter.initPresenter(getContext());
        mImagePreviewHeaderView = new ImageHeaderView(getActivity());
        mImageListAdapter.setHeaderAndEmpty(true);
        // Clears the image dot at once, unlike the document tab, which waits two seconds after
        // init.
        listener.onPointUpdate(1, false);
        getRecyclerView().addItemDecoration(new GridItemDecoration.Builder().space(DensityUtil.dip2px(mContext, 10)).color(Color.WHITE).build());
    }

    @Override
    protected void initDelegateBuilder(ListPageDelegate.Builder<ProjectFileInfo.Card> builder) {
        super.initDelegateBuilder(builder);
        builder.setLayoutManager(new GridLayoutManager(mContext, 2));
    }


    @Override
    protected BaseListPageAdapter<ProjectFileInfo.Card, ? extends RecyclerView.ViewHolder> getAdapter() {
        mImageListAdapter = new ImageListAdapter();
        return mImageListAdapter;
    }

    /**
     * Posts on the given view so that 2000 ms later dot 1 is hidden, unless the activity is gone
     * or finishing by then.
     */
    private void hideDotDelay(View returnView) {
        returnView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    listener.onPointUpdate(1, false);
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
        if (mImagePreviewHeaderView == null) {
            mImagePreviewHeaderView = new ImageHeaderView(getActivity());
        }
        mImagePreviewHeaderView.update(headerBean);
    }

    public void setPointUpdateListener(IPointUpdate listener) {
        this.listener = listener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible, as when switchFragment shows this tab, clears the image dot.
        if (!hidden) {
            listener.onPointUpdate(1, false);
        }
    }

    @Override
    public void buildRequest() {
        // The same request as the document tab but with type 2, paged by the base class's offset
        // and page size.
        mFileListPresenter.requestProjectFile(projectId, mType, getOffset(), getPageSize());
    }

    @Override
    public void onDestroyView() {
        mFileListPresenter.onDetach();
        mImageListAdapter.onDetachPresenter();
        super.onDestroyView();
    }

    @Override
    public void getProjectFileSuccess(ProjectFileInfo bean) {
        // True when either list has cards; for example an empty latestList and a historyList of
        // five cards gives true, and hasData is true as well.
        boolean newHeader = (bean.latestList != null && bean.latestList.size() > 0) || (bean.historyList != null && bean.historyList.size() > 0);
        if (newHeader) {
            // Keeps a single header across pages and refreshes.
            if (mImageListAdapter.getHeaderLayoutCount() == 0) {
                mImageListAdapter.addHeaderView(mImagePreviewHeaderView);
            }
            getDelegate().getEmptyLayout().initNoDataRes(-1, -1, -1);
            initHeaders(bean.latestTitle, bean.historyTitle, bean.latestList, !CollectionUtil.isEmpty(bean.historyList));
        } else {
            // With no cards at all, the header is removed and the no-data image and texts are set
            // again.
            mImageListAdapter.removeHeaderView(mImagePreviewHeaderView);
            getDelegate().getEmptyLayout().initNoDataRes(R.drawable.img_no_data, R.string.statelayout_data_error, R.string.statelayout_click_refresh);
        }
        // A new document only lights dot 0 for the document tab to clear, while a new image lights
        // dot 1 and schedules its removal here.
        if (bean.hasNewDocument) {
            listener.onPointUpdate(0, true);
        }
        if (bean.hasNewImage) {
            listener.onPointUpdate(1, true);
            hideDotDelay(getRecyclerView());
        }
        // History cards fill the grid; latest cards appear only in the header.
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
