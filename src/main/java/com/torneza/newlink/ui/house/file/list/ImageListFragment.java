/*
 * Shows a project's image files as a two-column paged grid. The base list fragment gets its
 * adapter from getAdapter, then calls init and then buildRequest for each page. FileListPresenter
 * returns results to getProjectFileSuccess. That method adds or removes the ImageHeaderView, sets
 * the empty-state resources, raises red-dot markers through IPointUpdate and hands the history
 * list to setDatas. setPointUpdateListener must be called before init, because listener is used
 * with no null check.
 */
package com.torneza.newlink.ui.house.file.list;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.base.ListPageDelegate;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.ui.house.model.PreviewHeaderBean;
import com.torneza.newlink.ui.house.model.ProjectFileInfo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.List;

public class ImageListFragment extends BaseListFragment<ProjectFileInfo.Card> implements FileListContract.View {

    /**
     * Request type sent with every page request; nothing in this fragment changes it.
     */
    private int mType = 2;
    private String projectId;
    private FileListPresenter mFileListPresenter;
    private ImageListAdapter mImageListAdapter;
    private ImageHeaderView mImagePreviewHeaderView;
    private IPointUpdate listener;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            projectId = getArguments().getString("id");
        }
        // The layout manager and the spacing use this context, while the adapter's presenter
        // receives getContext().
        mContext = getPluginContext();
    }

    @Override
    protected void init(View container) {
        mFileListPresenter = new FileListPresenter();
        mFileListPresenter.onAttach(this);

        // mImageListAdapter is assigned in getAdapter, so that call must already have happened.
        mImageListAdapter.initPresenter(getContext());

        mImagePreviewHeaderView = new ImageHeaderView(getActivity());
        mImageListAdapter.setHeaderAndEmpty(true);
        // Marker 1 is the image marker, as in getProjectFileSuccess, and it is cleared when the
        // list opens.
        listener.onPointUpdate(1, false);


        // A 10dp gap is converted to pixels for the grid spacing.
        getRecyclerView().addItemDecoration(new GridItemDecoration.Builder()
                .space(DensityUtil.dip2px(mContext, 10))
                .color(Color.WHITE)
                .build());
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

    private void hideDotDelay(View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs two seconds later and is skipped once the fragment has no activity or the
                // activity is finishing.
                if (getActivity() == null || getActivity().isFinishing()) return;
                listener.onPointUpdate(1, false);
            }
        }, 2000);

    }


    private void initHeaders(String filePreviewTitle, String fileHistoryTitle, List<ProjectFileInfo.Card> previewFileList, boolean hasHistory) {
        PreviewHeaderBean previewHeaderBean = new PreviewHeaderBean();
        previewHeaderBean.hasData = hasHistory;
        previewHeaderBean.list = previewFileList;
        previewHeaderBean.latestTitle = filePreviewTitle;
        previewHeaderBean.historyTitle = fileHistoryTitle;
        // Normally built in init; recreated here only if it is null.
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
        if (!hidden) {
            listener.onPointUpdate(1, false);
        }
    }

    @Override
    public void buildRequest() {
        // getOffset and getPageSize come from the base class, so each call asks for the page that
        // follows the rows already loaded.
        mFileListPresenter.requestProjectFile(projectId, mType, getOffset(), getPageSize());
    }

    @Override
    public void onDestroyView() {
        // Both presenters are detached before the base class tears down the view.
        mFileListPresenter.onDetach();
        mImageListAdapter.onDetachPresenter();
        super.onDestroyView();
    }

    @Override
    public void getProjectFileSuccess(ProjectFileInfo data) {

        // Example: an empty latest list with three history cards still shows the header, with
        // hasData true.
        if ((data.latestList != null && data.latestList.size() > 0)
                || (data.historyList != null && data.historyList.size() > 0)) {
            // The header is added only once, and later pages reuse it.
            if (mImageListAdapter.getHeaderLayoutCount() == 0) {
                mImageListAdapter.addHeaderView(mImagePreviewHeaderView);
            }
            // The header counts as content, so the empty-layout resources are set to -1 here and
            // set to the no-data image and texts in the else branch.
            getDelegate().getEmptyLayout().initNoDataRes(-1, -1, -1);
            initHeaders(data.latestTitle, data.historyTitle, data.latestList, !CollectionUtil.isEmpty(data.historyList));
        } else {
            mImageListAdapter.removeHeaderView(mImagePreviewHeaderView);
            getDelegate().getEmptyLayout().initNoDataRes(
                    R.drawable.img_no_data, R.string.statelayout_data_error, R.string.statelayout_click_refresh);
        }

        // 显示小红点
        if (data.hasNewDocument) {
            // 文档
            listener.onPointUpdate(0, true);
        }
        if (data.hasNewImage) {
            // 图片
            listener.onPointUpdate(1, true);
            // 延时隐藏小红点
            hideDotDelay(getRecyclerView());
        }

        // Only the history list becomes grid rows; the latest list is shown in the header.
        setDatas(data.historyList, data.more);
    }

    @Override
    public void showErrorToast(String errorMsg) {
        ToastUtil.toast(mActivity, errorMsg);
    }

    @Override
    public void showErrorState(boolean error) {
        error(error);
    }

    /**
     * Page requests show no loading indicator here; the adapter's presenter shows its own through
     * FileTabListActivity.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }
}
