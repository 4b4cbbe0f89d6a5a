/*
 * Shows a bottom sheet with a horizontal row of category titles above a list of nearby results for
 * the chosen category, and passes taps on either to an optional listener. setData loads the
 * categories and fills the list from the first category flagged as chosen. Tapping a title moves
 * the choice mark, switches the list to that category's results and clears their marks. Tapping a
 * result or calling setChoosedData moves the mark within the current list. The choice is kept in
 * the isChoosed flags of the caller's own objects, which both adapters read when drawing rows, and
 * setData must run before any title tap.
 */
package com.torneza.business_house_center.house.around.bottomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.baidu.mapapi.model.LatLng;
import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.around.AroundNearbyInfo;
import com.torneza.business_house_center.house.around.bottomview.coordinatorlayout.CoordinatorLayout;
import com.torneza.business_house_center.house.house_detail.widgets.around.bean.PoiSearchSingleResultBean;
import com.torneza.newlink.libcore.view.HorizontalListView;
import com.torneza.newlink.libcore.view.map.bkbase.CollectionUtils;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.List;

public class AroundBottomView extends LinearLayout {

    /**
     * Behaviour attached to the scroll view that sets the sheet's peek height and state.
     */
    private BottomSheetBehavior mBehavior;
    private NestedScrollView mBottomScrollView;
    private HorizontalListView mTitleRecycler;
    private ListView mInfoRecycler;
    private TextView mNoMoreData;

    private AroundTitleAdapter mTitleAdapter;
    private AroundInfoAdapter mInfoAdapter;

    /**
     * Categories from the last non-empty setData call, in the same order as the title row.
     */
    private List<AroundNearbyInfo> mAroundInfoList;
    /**
     * Results of the currently chosen category, the same list the info adapter shows.
     */
    private List<PoiSearchSingleResultBean> mResultList;
    private AroundBottomItemClickListener mListener;

    public AroundBottomView(Context context) {
        this(context, null);
    }

    public AroundBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View root = inflate(context, R.layout.hc_view_around_bottom, this);
        mBottomScrollView = (NestedScrollView) root.findViewById(R.id.bottom_sheet);
        // This cast only works when the bottom_sheet view is a direct child of the project's
        // CoordinatorLayout in the inflated layout; otherwise it throws ClassCastException.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mBottomScrollView.getLayoutParams();
        mBehavior = new BottomSheetBehavior();
        layoutParams.setBehavior(mBehavior);
        mBehavior.setHideable(false);

        // Collapsed height of 56dp, converted to pixels for the screen density.
        mBehavior.setPeekHeight(DensityUtil.dip2px(context, 56));
        // Starts in the same state that setViewExpanded applies.
        mBehavior.setState(3);


        mTitleRecycler = (HorizontalListView) root.findViewById(R.id.rv_title_recycler);
        mInfoRecycler = (ListView) root.findViewById(R.id.rv_info_listview);
        mNoMoreData = (TextView) root.findViewById(R.id.tv_house_nearby_no_data);

        mTitleAdapter = new AroundTitleAdapter(context);
        mTitleRecycler.setAdapter(mTitleAdapter);
        mTitleRecycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title adapter received the same list in setData, so the tapped position
                // indexes mAroundInfoList directly.
                clickTitle(mAroundInfoList.get(position), position);
            }

        });

        mInfoAdapter = new AroundInfoAdapter(context);
        mInfoRecycler.setAdapter(mInfoAdapter);
        mInfoRecycler.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While a finger is down or moving on the list, the scroll view is told not to
                // intercept, so the list scrolls itself; ACTION_UP allows interception again, and
                // returning false leaves the event to the list.
                mBottomScrollView.requestDisallowInterceptTouchEvent(motionEvent.getAction() != MotionEvent.ACTION_UP);
                return false;
            }
        });
        mInfoRecycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches mResultList because it is the list last handed to the info
                // adapter.
                clickInfo(mResultList.get(position), position);
            }
        });
    }

    private void clickTitle(AroundNearbyInfo info, int position) {
        // Tapping the title that is already chosen does nothing, so there is no reload and no
        // callback.
        if(info.isChoosed){
            return;
        }
        // Clearing every flag before setting one keeps at most one title chosen.
        for (AroundNearbyInfo infoData:mAroundInfoList) {
            infoData.isChoosed = false;
        }
        info.isChoosed = true;
        mTitleAdapter.notifyDataSetChanged();
        // This is the same object as info, since both are read at the same position.
        AroundNearbyInfo nearbyInfo = mAroundInfoList.get(position);
        // The newly shown results start with no row highlighted, even if one was chosen the last
        // time this category was shown.
        for (PoiSearchSingleResultBean bean : nearbyInfo.resultList) {
            bean.isChoosed = false;
        }
        mResultList = nearbyInfo.resultList;
        mInfoAdapter.initList(mResultList);
        if (mListener != null) {
            mListener.onTitleClick(info, position);
        }
        // Re-applies the list height and updates the no-more-data text for the new result count.
        setInfoRecyclerHeight();
    }

    private void clickInfo(PoiSearchSingleResultBean bean, int position) {
        // A tap on the highlighted result is ignored, so the listener is not called again.
        if(bean.isChoosed){
            return;
        }
        List<PoiSearchSingleResultBean> list = mInfoAdapter.getList();
        for (PoiSearchSingleResultBean resultBean : list) {
            resultBean.isChoosed = false;
        }
        bean.isChoosed = true;
        mInfoAdapter.notifyDataSetChanged();
        if (mListener != null) {
            mListener.onItemClick(bean, position);
        }
    }

    public void setData(List<AroundNearbyInfo> types) {
        // A null or empty list is ignored, and the previous titles and results stay on screen.
        if(CollectionUtils.isEmpty(types)){
            return;
        }
        mAroundInfoList = types;
        mTitleAdapter.initList(types);
        // Only the first chosen category fills the list; if none is flagged, the list keeps its
        // earlier contents.
        for (AroundNearbyInfo type : types) {
            if (type.isChoosed) {
                mResultList = type.resultList;
                mInfoAdapter.initList(mResultList);
                break;
            }
        }
        setInfoRecyclerHeight();
    }

    /**
     * Highlights every result whose location equals the given point and clears the rest, so
     * duplicate locations can all be marked at once; a null location throws NullPointerException.
     */
    public void setChoosedData(LatLng location) {
        List<PoiSearchSingleResultBean> list = mInfoAdapter.getList();
        for (PoiSearchSingleResultBean resultBean : list) {
            if(location.equals(resultBean.poiInfo.location)){
                resultBean.isChoosed = true;
            }else{
                resultBean.isChoosed = false;
            }
        }
        mInfoAdapter.notifyDataSetChanged();
    }

    private void setInfoRecyclerHeight() {
        final int count = mInfoAdapter.getCount();
        // With fewer than three results, the no-more-data text is shown under them.
        if (count < 3) {
            mNoMoreData.setVisibility(View.VISIBLE);
        } else {
            mNoMoreData.setVisibility(View.GONE);
        }
        // The height does not depend on the count: room for three 55dp rows plus 5dp, e.g. 110px ×
        // 3 + 10px = 340px where 55dp is 110px.
        int height = DensityUtil.dip2px(getContext(), 55) * 3 + DensityUtil.dip2px(getContext(), 5);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        mInfoRecycler.setLayoutParams(lp);
    }

    /**
     * 控件展开
     */
    public void setViewExpanded() {
        mBehavior.setState(3);
    }

    public void setAroundBottomItemClickListener(AroundBottomItemClickListener itemClickListener) {
        mListener = itemClickListener;
    }

    /**
     * Callbacks fire only when the choice actually changes, after the flags are updated and the
     * views are refreshed.
     */
    public interface AroundBottomItemClickListener {
        void onTitleClick(AroundNearbyInfo info, int position);

        void onItemClick(PoiSearchSingleResultBean resultBean, int position);
    }
}
