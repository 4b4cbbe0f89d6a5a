/*
 * Shows a block list in the map page's sliding-up panel whenever MapHouseViewModel publishes one.
 * It hides the list when the panel is collapsed or hidden, when the panel settles on its anchor
 * after a drag, or when hideMarkerBlockList is called. Whether the list is open is read back from
 * view visibility, and each show or hide is announced through two HideOrShowBean LiveDatas. The
 * slide listener is added when the list opens and removed when it closes, so it handles one close
 * for each open.
 */
package com.torneza.business_house_center.house.hosue_map_v2.logic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.MapHouseActivityV2;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HideOrShowBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapBottomBlockList;
import com.torneza.business_house_center.house.hosue_map_v2.view.MapBottomBlockView;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapHouseViewModel;
import com.torneza.newlink.libcore.view.slidinguppanel.SlidingUpPanelLayout;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.component.UiCache;

public class MapFunBlockListOperation {

    private ViewGroup mSecondListContainer;
    private ViewGroup mProjectListContentContainer;
    private ViewGroup mProjectDetailContentContainer;
    private ViewGroup mBlockListContainer;
    private MapBottomBlockView mBlockView;
    /**
     * The same instance is both added and removed, and removePanelSlideListener finds it by
     * identity, so this field must keep that one object.
     */
    private SlidingUpPanelLayout.SimplePanelSlideListener mPanelSlideListener;
    private MapHouseActivityV2 mMapHouseActivityV2;
    private SlidingUpPanelLayout mSlidingPanelLayout;
    private RelativeLayout mPanelView;
    private ViewGroup mDragView;

    public MapFunBlockListOperation(MapHouseActivityV2 mapHouseActivityV2, SlidingUpPanelLayout slidingUpPanelLayout) {
        mMapHouseActivityV2 = mapHouseActivityV2;
        mSlidingPanelLayout = slidingUpPanelLayout;

        // initView and initListener must run first. initObserver can call showBlockList right away
        // if the LiveData already holds a value, and that method uses the views and the listener.
        initView();
        initListener();
        initObserver();
    }

    private void initListener() {
        mPanelSlideListener = new SlidingUpPanelLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // This only calls the base class; all the work happens on state changes.
                super.onPanelSlide(panel, slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel,
                                            SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // By operator precedence, the test below matches COLLAPSED, HIDDEN, or ANCHORED
                // reached directly from DRAGGING. EXPANDED, or an anchor reached any other way,
                // only dismisses the loading indicator.
                super.onPanelStateChanged(panel, previousState, newState);

                //面板收起、隐藏，或拖动后停在锚点时，隐藏板块列表
                if ((newState != null && newState == SlidingUpPanelLayout.PanelState.COLLAPSED || newState == SlidingUpPanelLayout.PanelState.HIDDEN)
                    || (newState != null && previousState != null && newState == SlidingUpPanelLayout.PanelState.ANCHORED && previousState == SlidingUpPanelLayout.PanelState.DRAGGING)
                ) {
                    ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class).getHideOrShowLiveData().setValue(new HideOrShowBean(false));
                    ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class).getMapBottomBlockHasShowLiveData().setValue(new HideOrShowBean(false));
                    mDragView.setVisibility(View.INVISIBLE);
                    mBlockListContainer.setVisibility(View.INVISIBLE);
                    // The listener removes itself, so later state changes are ignored until
                    // showBlockList adds it again.
                    mSlidingPanelLayout.removePanelSlideListener(mPanelSlideListener);
                    if (mMapHouseActivityV2 != null) {
                        mMapHouseActivityV2.dismissLoading();
                    }
                } else if (newState != null && (newState == SlidingUpPanelLayout.PanelState.EXPANDED || newState == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    if (mMapHouseActivityV2 != null) {
                        mMapHouseActivityV2.dismissLoading();
                    }
                }
            }
        };
    }

    private void initObserver() {
        ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class).getMapBottomBlockLiveData().observe(mMapHouseActivityV2, new Observer<MapBottomBlockList>() {
            @Override
            public void onChanged(MapBottomBlockList list) {
                // When the activity is finishing, nothing is shown and only the loading indicator
                // is dismissed.
                if (mMapHouseActivityV2 != null && !mMapHouseActivityV2.isFinishing()) {
                    showBlockList(list);
                } else {
                    mMapHouseActivityV2.dismissLoading();
                }
            }
        });
    }

    private void showBlockList(MapBottomBlockList list) {
        // The other three containers are hidden so the block list is the only visible content.
        // Dragging the panel then scrolls the block view's scroll view.
        mBlockView.bindData(list);
        mProjectDetailContentContainer.setVisibility(View.GONE);
        mProjectListContentContainer.setVisibility(View.GONE);
        mSecondListContainer.setVisibility(View.GONE);
        mBlockListContainer.setVisibility(View.VISIBLE);
        mSlidingPanelLayout.setScrollableView(mBlockView.getScrollView());

        // The block container was made visible just above, so this test depends on the drag view
        // being visible and the panel not being hidden. When the list is already open, the panel
        // is left as it is and only loading is dismissed, so the listener is never added twice.
        if (!isMarkerDrawerShowing()) {
            mSlidingPanelLayout.setDragView(R.id.map_dragView_project_detail);
            mSlidingPanelLayout.addPanelSlideListener(mPanelSlideListener);
            mSlidingPanelLayout.buildPanelLayoutByType(13);
            mPanelView.setVisibility(View.VISIBLE);
            mDragView.setVisibility(View.VISIBLE);
            ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class).getMapBottomBlockHasShowLiveData().setValue(new HideOrShowBean(true));
            ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class).getHideOrShowLiveData().setValue(new HideOrShowBean(true));
        } else {
            mMapHouseActivityV2.dismissLoading();
        }

        // The drag view's height is set to 340 dp, converted to pixels, on every call, whether or
        // not the panel was rebuilt.
        mDragView.getLayoutParams().height = DensityUtil.dip2px(mMapHouseActivityV2, 340);
    }

    /**
     * A null panel counts as not hidden, so the result then depends only on the two views.
     */
    public boolean isMarkerDrawerShowing() {
        return mDragView != null && mDragView.getVisibility() == View.VISIBLE && mBlockListContainer != null && mBlockListContainer.getVisibility() == View.VISIBLE &&
                (mSlidingPanelLayout == null || !mSlidingPanelLayout.isHidePanel());
    }

    public void hideMarkerBlockList() {
        // This does nothing unless the list is open and the activity is still alive. The listener
        // is removed before the panel is set to HIDDEN, so the listener's own hide branch does not
        // run and post the same values again. Unlike that branch, this path also calls
        // cancelBlockList.
        if (isMarkerDrawerShowing() && UiCache.checkLifeAlive(mMapHouseActivityV2)) {
            mSlidingPanelLayout.removePanelSlideListener(mPanelSlideListener);
            mSlidingPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            mDragView.setVisibility(View.INVISIBLE);
            mBlockListContainer.setVisibility(View.INVISIBLE);
            ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class).getHideOrShowLiveData().setValue(new HideOrShowBean(false));
            ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class).cancelBlockList();
            ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class).getMapBottomBlockHasShowLiveData().setValue(new HideOrShowBean(false));
            mMapHouseActivityV2.dismissLoading();
        }
    }

    //    view 初始化
    private void initView() {
        // Each view is looked up inside the sliding panel layout, so each ID must exist in that
        // layout or its field stays null.
        mPanelView = mSlidingPanelLayout.findViewById(R.id.map_panel_view);
        mDragView = mSlidingPanelLayout.findViewById(R.id.map_dragView_project_detail);
        mProjectListContentContainer = mSlidingPanelLayout.findViewById(R.id.map_project_list_content_container);
        mProjectDetailContentContainer = mSlidingPanelLayout.findViewById(R.id.map_project_detail_content_container);
        mBlockListContainer = mSlidingPanelLayout.findViewById(R.id.map_block_list_content_container);
        mSecondListContainer = mSlidingPanelLayout.findViewById(R.id.map_project_second_content_container);
        mBlockView = mSlidingPanelLayout.findViewById(R.id.map_bottom_block_view);
    }
}
