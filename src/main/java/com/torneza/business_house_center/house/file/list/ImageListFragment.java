/*
 * Shows the image tab of a project's file list. It mirrors the document fragment, but asks the
 * presenter for type 2 and uses a vertical linear layout. The base list class calls buildRequest
 * with offset and page size, and the presenter replies through getProjectFileSuccess. That method
 * shows or removes the preview header of the latest cards, sets the empty state, raises tab dots
 * through the IPointUpdate listener and pages in the history cards. init calls the listener
 * directly, so setPointUpdateListener must run before the view is built, as the hosting activity
 * does.
 */
package com.torneza.business_house_center.house.file.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.house.file.list.adapter.ImageListAdapter;
import com.torneza.business_house_center.house.file.list.interfaces.IPointUpdate;
import com.torneza.business_house_center.house.file.list.present.FileListContract;
import com.torneza.business_house_center.house.file.list.present.FileListPresenter;
import com.torneza.business_house_center.house.file.list.widget.ImageHeaderView;
import com.torneza.business_house_center.house.model.PreviewHeaderBean;
import com.torneza.business_house_center.house.model.ProjectFileInfo;
import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.base.ListPageDelegate;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.R;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

public class ImageListFragment extends BaseListFragment<ProjectFileInfo.Card> implements FileListContract.View {
    private ImageHeaderView mImagePreviewHeaderView;
    /**
     * Type code sent to the presenter; 2 selects images here, while the document tab sends 1.
     */
    private int mType = 2;
    /**
     * Plugin context set in onCreate and used by initDelegateBuilder to build the layout manager.
     */
    private Context mContext;
    private FileListPresenter mFileListPresenter;
    private ImageListAdapter mImageListAdapter;
    private String projectId;
    private IPointUpdate listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            projectId = getArguments().getString("id");
        }
        mContext = getPluginContext();
    }

    @Override
    protected void init(View rootView) {
        mFileListPresenter = new FileListPresenter();
        mFileListPresenter.onAttach(this);
        // Relies on getAdapter having already created mImageListAdapter, which is used here
        // without a null check.
        mImageListAdapter.initPresenter(getContext());
        mImagePreviewHeaderView = new ImageHeaderView(getActivity());
        mImageListAdapter.setHeaderAndEmpty(true);
        // Clears dot 1, the image tab's dot, as soon as the view is set up, unlike the document
        // tab, which waits two seconds.
        listener.onPointUpdate(1, false);
    }

    @Override
    protected void initDelegateBuilder(ListPageDelegate.Builder<ProjectFileInfo.Card> builder) {
        super.initDelegateBuilder(builder);
        // Rows stack top to bottom in a non-reversed vertical list.
        builder.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected BaseListPageAdapter<ProjectFileInfo.Card, ? extends RecyclerView.ViewHolder> getAdapter() {
        mImageListAdapter = new ImageListAdapter();
        return mImageListAdapter;
    }

    private void hideDotDelay(View rootView) {
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The post can outlive the screen, so the update is skipped once the activity is
                // gone or finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    listener.onPointUpdate(1, false);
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
        if (mImagePreviewHeaderView == null) {
            mImagePreviewHeaderView = new ImageHeaderView(getActivity());
        }
        mImagePreviewHeaderView.update(previewHeaderBean);
    }

    public void setPointUpdateListener(IPointUpdate listener) {
        this.listener = listener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing this tab again clears its dot at once.
        if (!hidden) {
            listener.onPointUpdate(1, false);
        }
    }

    @Override
    public void buildRequest() {
        // Offset and page size come from the base list's paging state, so each call asks for the
        // next page of type 2 cards.
        mFileListPresenter.requestProjectFile(projectId, mType, getOffset(), getPageSize());
    }

    @Override
    public void onDestroyView() {
        mFileListPresenter.onDetach();
        mImageListAdapter.onDetachPresenter();
        super.onDestroyView();
    }

    @Override
    public void getProjectFileSuccess(ProjectFileInfo data) {
        // The header shows when either list has items. For example, a latestList of 3 and a null
        // historyList still show the header, with hasData false and no rows.
        if ((data.latestList != null && data.latestList.size() > 0) || (data.historyList != null && data.historyList.size() > 0)) {
            // This runs on every page load, so the header is added only once.
            if (mImageListAdapter.getHeaderLayoutCount() == 0) {
                mImageListAdapter.addHeaderView(mImagePreviewHeaderView);
            }
            getDelegate().getEmptyLayout().initNoDataRes(-1, -1, -1);
            initHeaders(data.latestTitle, data.historyTitle, data.latestList, !CollectionUtil.isEmpty(data.historyList));
        } else {
            // With both lists empty, the header is removed and the empty layout shows the no-data
            // image with its error and retry texts.
            mImageListAdapter.removeHeaderView(mImagePreviewHeaderView);
            getDelegate().getEmptyLayout().initNoDataRes(R.drawable.img_no_data, R.string.statelayout_data_error,
                    R.string.statelayout_click_refresh);
        }
        // A new document lights dot 0 on the other tab and leaves it on until that tab clears it.
        if (data.hasNewDocument) {
            listener.onPointUpdate(0, true);
        }
        if (data.hasNewImage) {
            listener.onPointUpdate(1, true);
            // A new image lights dot 1 on this tab, then clears it after two seconds.
            hideDotDelay(getRecyclerView());
        }
        // Only the history cards become paged rows; more tells the base list whether another page
        // follows.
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
