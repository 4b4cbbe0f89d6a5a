/*
 * Shows the document tab of a project's file list: a paged list of history cards below a preview
 * header of the latest cards. The base list class calls buildRequest with offset and page size,
 * and the presenter fetches type 1 files for the project id taken from the arguments. It answers
 * through getProjectFileSuccess, which toggles the header and the empty state, raises tab dots
 * through the IPointUpdate listener and pages in the history list. The listener must be set before
 * the view is shown, since the delayed dot reset and onHiddenChanged call it without a null check.
 */
package com.torneza.business_house_center.house.file.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.house.file.list.adapter.FileListAdapter;
import com.torneza.business_house_center.house.file.list.interfaces.IPointUpdate;
import com.torneza.business_house_center.house.file.list.present.FileListContract;
import com.torneza.business_house_center.house.file.list.present.FileListPresenter;
import com.torneza.business_house_center.house.file.list.widget.FileHeaderView;
import com.torneza.business_house_center.house.model.PreviewHeaderBean;
import com.torneza.business_house_center.house.model.ProjectFileInfo;
import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.R;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

public class FileListFragment extends BaseListFragment<ProjectFileInfo.Card> implements FileListContract.View {
    private FileHeaderView mFilePreviewHeaderView;
    /**
     * Type code sent to the presenter; this tab sends 1 and ImageListFragment sends 2.
     */
    private int mType = 1;
    private FileListPresenter mFileListPresenter;
    private String projectId;
    private FileListAdapter mFileListAdapter;
    private IPointUpdate listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            projectId = getArguments().getString("id");
        }
    }

    @Override
    protected void init(View rootView) {
        // Relies on getAdapter having already created mFileListAdapter, which is used below
        // without a null check.
        mFileListPresenter = new FileListPresenter();
        mFileListPresenter.onAttach(this);
        mFileListAdapter.initPresenter(getContext());
        mFilePreviewHeaderView = new FileHeaderView(getActivity());
        mFileListAdapter.setHeaderAndEmpty(true);
        // Clears dot 0, the document tab's dot, two seconds after the view is set up.
        hideDotDelay(rootView);
    }

    @Override
    protected BaseListPageAdapter<ProjectFileInfo.Card, ? extends RecyclerView.ViewHolder> getAdapter() {
        mFileListAdapter = new FileListAdapter();
        return mFileListAdapter;
    }

    private void hideDotDelay(View rootView) {
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed post can outlive the screen, so the update is skipped once the
                // activity is gone or finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    listener.onPointUpdate(0, false);
                }
            }
        }, 2000);
    }

    private void initHeaders(String latestTitle, String historyTitle, List<ProjectFileInfo.Card> headerFileInfoList, boolean hasOldData) {
        PreviewHeaderBean previewHeaderBean = new PreviewHeaderBean();
        previewHeaderBean.hasData = hasOldData;
        previewHeaderBean.list = headerFileInfoList;
        previewHeaderBean.latestTitle = latestTitle;
        previewHeaderBean.historyTitle = historyTitle;
        // The header is normally made in init; it is rebuilt here only if it is still null.
        if (mFilePreviewHeaderView == null) {
            mFilePreviewHeaderView = new FileHeaderView(getActivity());
        }
        mFilePreviewHeaderView.update(previewHeaderBean);
    }


    public void setPointUpdateListener(IPointUpdate listener) {
        this.listener = listener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing this tab again clears its dot at once.
        if (!hidden) {
            listener.onPointUpdate(0, false);
        }
    }

    @Override
    public void buildRequest() {
        mFileListPresenter.requestProjectFile(projectId, mType, getOffset(), getPageSize());
    }

    @Override
    public void onDestroyView() {
        mFileListPresenter.onDetach();
        mFileListAdapter.onDetchPresenter();
        super.onDestroyView();
    }

    @Override
    public void getProjectFileSuccess(ProjectFileInfo data) {
        // The header shows when either list has items. For example, a latestList of 2 and an empty
        // historyList still add the header, with hasData false and no rows.
        if ((data.latestList != null && data.latestList.size() > 0) || (data.historyList != null && data.historyList.size() > 0)) {
            // This runs on every page load, so the header is added only once.
            if(mFileListAdapter.getHeaderLayoutCount() == 0){
                mFileListAdapter.addHeaderView(mFilePreviewHeaderView);
            }
            // In this branch the empty layout gets -1 for its image and texts; the no-data branch
            // below gives it the no-data image and retry texts instead.
            getDelegate().getEmptyLayout().initNoDataRes(-1,-1,-1);
            initHeaders(data.latestTitle, data.historyTitle, data.latestList, !CollectionUtil.isEmpty(data.historyList));
        } else {
            mFileListAdapter.removeHeaderView(mFilePreviewHeaderView);
            getDelegate().getEmptyLayout().initNoDataRes(R.drawable.img_no_data, R.string.statelayout_data_error,
                    R.string.statelayout_click_refresh);
        }
        if (data.hasNewDocument) {
            // A new document lights dot 0 on this tab and clears it two seconds later. A new image
            // lights dot 1, which stays on until the image tab clears it.
            listener.onPointUpdate(0, true);
            hideDotDelay(getRecyclerView());
        }
        if (data.hasNewImage) {
            listener.onPointUpdate(1, true);
        }
        // Only historyList becomes paged rows, while latestList fills the header; more tells the
        // base list whether another page follows.
        setDatas(data.historyList, data.more);
    }

    @Override
    public void showErrorToast(String message) {
        ToastUtil.toast(mActivity, message);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showErrorState(boolean isError) {
        error(isError);
    }
}
