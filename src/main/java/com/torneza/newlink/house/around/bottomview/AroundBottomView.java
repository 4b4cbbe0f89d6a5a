/*
 * Shows nearby places in a bottom sheet, with a horizontal row of category titles above a vertical
 * list of the places in the chosen category. setData gives the categories to the title adapter and
 * lists the places of the first category already flagged isChoosed. Tapping a title moves that
 * flag, clears place selections, swaps in that category's places and notifies the listener.
 * Tapping a place moves its flag and notifies the listener. The isChoosed flags on the model
 * objects hold the selection, and both adapters redraw from them after notifyDataSetChanged.
 */
package com.torneza.newlink.house.around.bottomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.baidu.mapapi.model.LatLng;
import com.torneza.newlink.R;
import com.torneza.newlink.house.around.AroundNearbyInfo;
import com.torneza.newlink.house.around.bottomview.coordinatorlayout.CoordinatorLayout;
import com.torneza.newlink.house.house_detail.widgets.around.bean.PoiSearchSingleResultBean;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.libcore.view.HorizontalListView;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.List;

public class AroundBottomView extends LinearLayout {

    private NestedScrollView mBottomScrollView;
    private HorizontalListView mTitleRecycler;
    private ListView mInfoRecycler;
    private AroundTitleAdapter mTitleAdapter;
    private AroundInfoAdapter mInfoAdapter;
    private BottomSheetBehavior mBehavior;
    private AroundBottomItemClickListener mListener;
    /**
     * Set only by setData; title clicks index into it by position, so it must hold the same items
     * as the title adapter.
     */
    private List<AroundNearbyInfo> mAroundInfoList;
    /**
     * Places of the chosen category, also handed to the info adapter; place clicks index into it
     * by position.
     */
    private List<PoiSearchSingleResultBean> mResultList;
    private TextView mNoMoreData;

    public AroundBottomView(Context context) {
        this(context, null);
    }

    public AroundBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        View view = View.inflate(context, R.layout.view_around_bottom, this);

        mBottomScrollView = (NestedScrollView) view.findViewById(R.id.bottom_sheet);
        // The cast requires the bottom_sheet view to sit in this package's CoordinatorLayout,
        // whose layout params carry the behavior.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mBottomScrollView.getLayoutParams();
        mBehavior = new BottomSheetBehavior();
        layoutParams.setBehavior(mBehavior);
        mBehavior.setHideable(false);
        // When collapsed, 56dp of the sheet stays visible, and with hideable off the sheet cannot
        // be dragged fully away.
        mBehavior.setPeekHeight(DensityUtil.dip2px(context, 56));
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        mTitleRecycler = (HorizontalListView) view.findViewById(R.id.rv_title_recycler);
        mInfoRecycler = (ListView) view.findViewById(R.id.rv_info_listview);
        mNoMoreData = (TextView) view.findViewById(R.id.tv_house_nearby_no_data);
        mTitleAdapter = new AroundTitleAdapter(context);
        mTitleRecycler.setAdapter(mTitleAdapter);
        mTitleRecycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickTitle(mAroundInfoList.get(position), position);
            }
        });

        mInfoAdapter = new AroundInfoAdapter(context);
        mInfoRecycler.setAdapter(mInfoAdapter);
        //不让父布局拦截滑动事件
        mInfoRecycler.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down or moving in the list, the scroll view may not intercept,
                // so the list scrolls on its own; ACTION_UP allows interception again, and
                // returning false leaves the list's own touch handling in place.
                mBottomScrollView.requestDisallowInterceptTouchEvent(event.getAction()!= MotionEvent.ACTION_UP);
                return false;
            }
        });
        mInfoRecycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickInfo(mResultList.get(position), position);
            }
        });

    }

    /**
     * 点击title对应的title和info不同的响应
     *
     * @param info     点击的title
     * @param position 点击的位置
     */
    private void clickTitle(AroundNearbyInfo info, int position) {
        // Tapping the title that is already chosen does nothing, so the list is not rebuilt and
        // the listener is not called again.
        if (info.isChoosed) return;
        for (AroundNearbyInfo info2 : mAroundInfoList) {
            info2.isChoosed = false;
        }
        info.isChoosed = true;
        mTitleAdapter.notifyDataSetChanged();

        // info1 is the same object as info, because both come from mAroundInfoList at this
        // position; its places start with nothing highlighted.
        AroundNearbyInfo info1 = mAroundInfoList.get(position);
        for (PoiSearchSingleResultBean singleResultBean : info1.resultList) {
            singleResultBean.isChoosed = false;
        }
        this.mResultList = info1.resultList;
        mInfoAdapter.initList(mResultList);

        if (mListener != null) {
            mListener.onTitleClick(info, position);
        }

        // Refreshes the "no more data" hint for the new place count.
        setInfoRecyclerHeight();

    }

    /**
     * 点击info的响应
     *
     * @param bean 点击的info
     * @param position 点击的位置
     */
    private void clickInfo(PoiSearchSingleResultBean bean,int position) {
        // A tap on the place that is already chosen is ignored.
        if (bean.isChoosed) return;
        for (PoiSearchSingleResultBean resultBean : mInfoAdapter.getList()) {
            resultBean.isChoosed = false;
        }
        bean.isChoosed = true;
        mInfoAdapter.notifyDataSetChanged();
        if (mListener != null) {
            mListener.onItemClick(bean,position);
        }
    }

    //初始化数据
    public void setData(List<AroundNearbyInfo> list) {
        // If CollectionUtils reports the list empty, the call returns and the old categories and
        // places stay.
        if (CollectionUtils.isEmpty(list)) return;
        mAroundInfoList = list;
        mTitleAdapter.initList(list);
        // Only the first flagged category fills the place list; if none is flagged, the place list
        // keeps what it held before.
        for (AroundNearbyInfo info : list) {
            if (info.isChoosed) {
                this.mResultList = info.resultList;
                mInfoAdapter.initList(mResultList);
                break;
            }
        }
        setInfoRecyclerHeight();
    }

    /**
     * Marks each place whose poiInfo location equals the given one and clears all others; location
     * must be non-null, since equals is called on it.
     */
    public void setChoosedData(LatLng location){
        for (PoiSearchSingleResultBean resultBean : mInfoAdapter.getList()) {
            if (location.equals(resultBean.poiInfo.location)) {
                resultBean.isChoosed = true;
            } else {
                resultBean.isChoosed = false;
            }
        }
        mInfoAdapter.notifyDataSetChanged();
    }

    /**
     * 不足3条数据时显示暂无更多数据
     */
    private void setInfoRecyclerHeight() {
        int count = mInfoAdapter.getCount();
        // Example: 2 places show the hint, while 3 or more hide it.
        mNoMoreData.setVisibility(count < 3 ? VISIBLE : GONE);
        // The height is always three 55dp rows plus 5dp, about 170dp in pixels, whatever the
        // count; the params type requires the list's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 55) * 3 + DensityUtil.dip2px(getContext(), 5));
        mInfoRecycler.setLayoutParams(params);
    }

    /**
     * 设置BottomView展开
     */
    public void setViewExpanded() {
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    public void setAroundBottomItemClickListener(AroundBottomItemClickListener listener) {
        // Only one listener is kept: a later call replaces it, and null stops the callbacks.
        this.mListener = listener;
    }

    public interface AroundBottomItemClickListener {

        //点击title
        void onTitleClick(AroundNearbyInfo info, int position);

        //点击info
        void onItemClick(PoiSearchSingleResultBean bean, int position);
    }
}
