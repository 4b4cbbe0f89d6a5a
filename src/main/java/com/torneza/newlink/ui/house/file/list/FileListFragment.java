/*
 * Hosts the project file list as a paged list fragment. buildRequest asks FileListPresenter for
 * one page of the project's files. getProjectFileSuccess puts the latest files into a
 * FileHeaderView above the rows and passes the history files to the rows through setDatas. It also
 * drives two dots through the IPointUpdate listener: index 0 marks new documents and is cleared
 * two seconds after load or when the fragment is shown, and index 1 marks new images. The listener
 * must be set beforehand, since it is called without a null check.
 */
package com.torneza.newlink.ui.house.file.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.ui.house.model.PreviewHeaderBean;
import com.torneza.newlink.ui.house.model.ProjectFileInfo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

public class FileListFragment extends BaseListFragment<ProjectFileInfo.Card> implements FileListContract.View {

    /**
     * File type sent with every request. Nothing in this class changes it from 1.
     */
    private int mType = 1;
    private String projectId;

    private FileListAdapter mFileListAdapter;
    private FileHeaderView mFilePreviewHeaderView;

    private IPointUpdate listener;

    private FileListPresenter mFileListPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Project id taken from the arguments. It stays null when none were given and is
            // passed to the request as it is.
            projectId = getArguments().getString("id");
        }
    }

    @Override
    protected void init(View view) {
        // Relies on getAdapter having run first, since mFileListAdapter is assigned only there.
        mFileListPresenter = new FileListPresenter();
        mFileListPresenter.onAttach(this);
        mFileListAdapter.initPresenter(getContext());
        mFilePreviewHeaderView = new FileHeaderView(getActivity());
        mFileListAdapter.setHeaderAndEmpty(true);

        hideDotDelay(view);
    }

    @Override
    protected BaseListPageAdapter<ProjectFileInfo.Card, ? extends RecyclerView.ViewHolder> getAdapter() {
        mFileListAdapter = new FileListAdapter();
        return mFileListAdapter;
    }

    private void hideDotDelay(View view) {
        // After 2000 ms the new-document dot is cleared, unless by then the activity has gone or
        // is finishing.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity() != null && !getActivity().isFinishing()) {
                    listener.onPointUpdate(0,false);
                }
            }
        },2000);
    }

    private void initHeaders(String latestTitle, String historyTitle, List<ProjectFileInfo.Card> list, boolean hasData) {
        PreviewHeaderBean data = new PreviewHeaderBean();
        data.hasData = hasData;
        data.list = list;
        data.latestTitle = latestTitle;
        data.historyTitle = historyTitle;

        // The header view is recreated only if it is missing, so the instance already added to the
        // adapter is the one that gets updated.
        if(mFilePreviewHeaderView == null)
            mFilePreviewHeaderView = new FileHeaderView(getActivity());
        mFilePreviewHeaderView.update(data);
    }

    public void setPointUpdateListener(IPointUpdate listener) {
        this.listener = listener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            listener.onPointUpdate(0,false);
        }
    }

    @Override
    public void buildRequest() {
        mFileListPresenter.requestProjectFile(projectId, mType ,getOffset(), getPageSize());
    }

    @Override
    public void onDestroyView() {
        mFileListPresenter.onDetach();
        mFileListAdapter.onDetchPresenter();
        super.onDestroyView();
    }

    @Override
    public void getProjectFileSuccess(ProjectFileInfo projectFileList) {
        // Items in either list count as data. The header is added only when the adapter has none,
        // so repeated loads do not stack headers.
        if (projectFileList.latestList != null && projectFileList.latestList.size() > 0
                || projectFileList.historyList != null && projectFileList.historyList.size() > 0) {
            if (mFileListAdapter.getHeaderLayoutCount() == 0)
                mFileListAdapter.addHeaderView(mFilePreviewHeaderView);

            getDelegate().getEmptyLayout().initNoDataRes(-1, -1, -1);
            initHeaders(projectFileList.latestTitle, projectFileList.historyTitle
                    , projectFileList.latestList, !CollectionUtil.isEmpty(projectFileList.historyList));
        } else {
            // With no files the header is taken off and the empty layout gets its no-data image
            // and texts.
            mFileListAdapter.removeHeaderView(mFilePreviewHeaderView);
            getDelegate().getEmptyLayout().initNoDataRes(R.drawable.img_no_data, R.string.statelayout_data_error, R.string.statelayout_click_refresh);
        }

        // The new-document dot is shown and then cleared again after the same two-second delay.
        // The image dot is set here without a timed clear.
        if(projectFileList.hasNewDocument){
            listener.onPointUpdate(0,true);
            hideDotDelay(getRecyclerView());
        }


        if(projectFileList.hasNewImage){
            listener.onPointUpdate(1,true);
        }

        // Only the history list becomes rows, since the latest list is shown in the header. more
        // is passed along with it.
        setDatas(projectFileList.historyList, projectFileList.more);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showErrorToast(String errorMsg) {
        ToastUtil.toast(mActivity, errorMsg);
    }

    @Override
    public void showErrorState(boolean isNetwork) {
        error(isNetwork);
    }
}
