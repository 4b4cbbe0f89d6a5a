/*
 * Shows a house's surroundings on a detail page: a fixed Baidu map centred on the house with a
 * centre marker, a horizontal row of category titles, and up to three nearby places for the
 * selected category. isValid stores the house and its coordinates, and bindView then builds the
 * title list, the map, the centre marker and an activity-scoped LiveData subscription, in that
 * order. Each non-empty list the LiveData emits fills the titles and draws category 0. Tapping a
 * title redraws the markers and the list for that category, and tapping the map opens a detail
 * screen with the selected index. Markers and bitmap descriptors are kept in lists so they can be
 * removed and recycled on redraw and on destroy.
 */
package com.torneza.newlink.house.house_detail.widgets.around;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.torneza.newlink.R;
import com.torneza.newlink.house.around.HouseAroundDetailActivity;
import com.torneza.newlink.house.around.HouseAroundInfo;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.house_detail.widgets.around.bean.PoiSearchBean;
import com.torneza.newlink.house.house_detail.widgets.around.bean.PoiSearchSingleResultBean;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.component.KeVoWidget;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HouseAroundWidget extends KeVoWidget<HouseDetailBean> {

    @BindView(R.id.rv_title_list)
    RecyclerView mTitleRecyclerView;
    @BindView(R.id.fl_map_layout)
    FrameLayout mMapLayout;
    @BindView(R.id.ll_around_info_layout)
    LinearLayout mInfoLayout;


    /**
     * Markers for the category now drawn, with their icons in the next list; clearMarkers empties
     * both before each redraw.
     */
    private List<Marker> mPoiMarkers = new ArrayList<>();
    private List<BitmapDescriptor> mPoiBitmapDescriptor = new ArrayList<>();
    /**
     * Holds the icon of the centre marker, which clearMap recycles apart from the category
     * markers.
     */
    private List<BitmapDescriptor> mMapBitmapDescriptor = new ArrayList<>();

    private BaiduMap mBaiduMap;
    private MapView mMapView;

    /**
     * Starting zoom of the map. Zoom gestures and controls are turned off, so the map stays at
     * this level.
     */
    private final float MAP_DEFAULT_ZOOM = 14.7f;
    /**
     * The centre marker gets this zIndex, while category markers get their loop index (0, 1, 2,
     * ...), so the centre value is above theirs while a category has fewer than 100 results.
     */
    private final int MAP_Z_INDEX = 100;

    private double mLatitude, mLongitude;

    private List<PoiSearchBean> mPoiSearchBeanList;

    private Context mContext;
    private TitleAdapter mAdapter;
    private HouseDetailBean mHouseDetailBean;
    /**
     * Index of the selected title. It starts at 0, which matches the category drawn first, and is
     * passed to the detail screen.
     */
    private int mCurPosition;

    public HouseAroundWidget(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view exists only after bindView has run, so lifecycle calls that come earlier
        // are skipped.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Overlays and descriptors are cleared and recycled while the map still exists, and only
        // then is the map view destroyed.
        clearMap();
        clearMarkers();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public boolean isValid(HouseDetailBean entity) {
        if (entity == null || entity.header_info == null) {
            return false;
        }
        this.mHouseDetailBean = entity;
        mLatitude = entity.header_info.latitude;
        mLongitude = entity.header_info.longitude;
        return true;
    }

    @Override
    protected void bindView(View view, HouseDetailBean entity) {
        // The order matters: initMapView creates mBaiduMap, which initMapLatLng and
        // refreshPoiResult draw on, and initView creates mAdapter, which the LiveData observer
        // fills.
        initView();
        initMapView();
        initMapLatLng();
        initMapPoiSearch();
    }

    private void initView() {
        mTitleRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mAdapter = new TitleAdapter(mContext);
        mTitleRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<PoiSearchBean>() {
            @Override
            public void onItemClick(PoiSearchBean poiSearchBean, View view, int position) {
                // Tapping the title that is already selected does nothing, so the same category is
                // not redrawn.
                if (poiSearchBean.isChoosed) {
                    return;
                }
                for (PoiSearchBean searchBean : mAdapter.getList()) {
                    searchBean.isChoosed = false;
                }
                poiSearchBean.isChoosed = true;
                // Flags are cleared on every item and set on the tapped one, then the whole list
                // is rebound so that exactly one title shows the selected colour.
                mAdapter.notifyDataSetChanged();
                mCurPosition = position;
                refreshPoiResult(position);//重新绘制左侧信息列表和地图上的标记点
            }
        });
    }

    private void initMapView() {
        BaiduMapOptions mapOptions = new BaiduMapOptions()
                .compassEnabled(false)//指南针
                .scaleControlEnabled(true)//比例尺
                .zoomControlsEnabled(false)//缩放按钮
                .scrollGesturesEnabled(false)//禁止移动地图
                .overlookingGesturesEnabled(false)// 仰俯
                .rotateGesturesEnabled(false)//不可旋转
                .zoomGesturesEnabled(false);//不可手势缩放

        //点击地图布局后进入地图详情
        mMapView = new MapView(mContext, mapOptions);
        // Clears the layout so that binding again does not stack a second map view; the two -1
        // values are MATCH_PARENT for width and height.
        mMapLayout.removeAllViews();
        mMapLayout.addView(mMapView, -1, -1);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                clickMapWidget();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    private void clickMapWidget() {
        // Opens the detail screen with the selected category and the house position, then logs a
        // click event. is_focus is 1 only when focus_info says the house is followed, otherwise 0,
        // and project_name is null when extra_info is missing.
        if (mHouseDetailBean != null && mHouseDetailBean.header_info != null) {
            HouseAroundInfo info = new HouseAroundInfo();
            info.curPosition = mCurPosition;
            info.latitude = mLatitude;
            info.longitude = mLongitude;
            info.address = mHouseDetailBean.header_info.location_info;
            info.resblockName = mHouseDetailBean.header_info.resblock_name;
            int isFocus = 0;
            if (mHouseDetailBean.focus_info != null && mHouseDetailBean.focus_info.is_focus) {
                isFocus = 1;
            }
            HouseAroundDetailActivity.startHouseAroundDetailActivity(mContext, info);
            DigStatisticsManager.saveEvent("22567", "AppClick", "newhouse/project/detail",
                    new DigActionParams.Builder()
                            .put("agent_ucid", BaseSharedPreferences.getAgentId())
                            .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                            .put("project_name", mHouseDetailBean.extra_info != null
                                    ? mHouseDetailBean.extra_info.project_name : null)
                            .put("is_focus", isFocus)
                            .build());
        }

    }

    private void initMapLatLng() {
        // clearMap removes every overlay, so a repeated bind does not leave an old centre marker
        // behind.
        clearMap();

        LatLng latLng = new LatLng(mLatitude, mLongitude);
        //设置地图默认缩放比例
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(MAP_DEFAULT_ZOOM).build());
        mBaiduMap.setMapStatus(u);// 改变地图状态

        //锚点在底部中央
        View mapMarkerView = View.inflate(mContext, R.layout.view_house_detail_map_center, null);
        BitmapDescriptor mapCenterBitmapDescriptor = BitmapDescriptorFactory.fromView(mapMarkerView);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(mapCenterBitmapDescriptor).zIndex(MAP_Z_INDEX);
        // The descriptor is kept so clearMap can recycle it later.
        mMapBitmapDescriptor.add(mapCenterBitmapDescriptor);
        mBaiduMap.addOverlay(markerOptions);
    }

    private void initMapPoiSearch() {
        // Without a FragmentActivity context there is no ViewModel or lifecycle owner, so no
        // categories are loaded and only the centre marker shows.
        if (mContext instanceof FragmentActivity) {
            // The ViewModel is scoped to the activity, and the observer lives as long as the
            // activity's lifecycle.
            HouseAroundViewModel aroundViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(HouseAroundViewModel.class);
            LiveData<List<PoiSearchBean>> aroundLiveData =
                    aroundViewModel.getAroundLiveData(mContext, mLatitude, mLongitude);
            aroundLiveData.observe((FragmentActivity) mContext, new Observer<List<PoiSearchBean>>() {
                @Override
                public void onChanged(List<PoiSearchBean> poiSearchBeans) {
                    // An empty or null emission is ignored, so the titles and markers already
                    // shown stay in place.
                    if (!CollectionUtils.isEmpty(poiSearchBeans)) {
                        mPoiSearchBeanList = poiSearchBeans;
                        mAdapter.initList(mPoiSearchBeanList);
                        //初始化，默认第一组
                        refreshPoiResult(0);
                    }
                }
            });

        }
    }

    /**
     * index must be a valid position in mPoiSearchBeanList, which is set only by a non-empty
     * LiveData emission. Old category markers are removed first; if the chosen category has no
     * results, the function returns before the side list is cleared.
     */
    private void refreshPoiResult(int index) {
        clearMarkers();//删除所有点
        PoiSearchBean poiSearch = mPoiSearchBeanList.get(index);
        List<PoiSearchSingleResultBean> poiResult = poiSearch.beanList;
        if (CollectionUtil.isEmpty(poiResult)) {
            return;
        }
        // One marker view is inflated and reused. Its text is reset for each place before fromView
        // takes a snapshot, so every descriptor shows its own name.
        View markerView = View.inflate(getContext(), R.layout.house_detail_item_location_map_marker, null);
        TextView tvBubble = markerView.findViewById(R.id.tv_bubble);
        Drawable poiBg = UIUtils.getDrawable(R.drawable.house_detail_bg_location_map_marker);
        Drawable tintDrawable = UIUtils.tintDrawable(poiBg, ColorStateList.valueOf(Color.WHITE));//距离柄颜色
        //清空左侧列表内容
        mInfoLayout.removeAllViews();
        int size = poiResult.size();
        for (int i = 0; i < size; i++) {
            PoiSearchSingleResultBean poiSearchSingleResultBean = poiResult.get(i);
            PoiInfo poiInfo = poiSearchSingleResultBean.poiInfo;
            // A result without poiInfo is skipped, but i still advances, so it can use up one of
            // the first three list slots.
            if (poiInfo == null) {
                continue;
            }
            tvBubble.setText(poiInfo.name);
            // setBackground exists only from API 16, so older devices keep the layout's own bubble
            // background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tvBubble.setBackground(tintDrawable);
            }
            BitmapDescriptor pointBitmapDesc = BitmapDescriptorFactory.fromView(markerView);
            if (pointBitmapDesc == null) {
                return;
            }
            MarkerOptions markerOptions = new MarkerOptions().position(poiInfo.location).icon(pointBitmapDesc).zIndex(i);
            Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
            mPoiMarkers.add(marker);
            mPoiBitmapDescriptor.add(pointBitmapDesc);

            // Every result gets a map marker, but only indexes 0 to 2 get a row in the side list.
            if (i < 3) {
                View itemView = View.inflate(getContext(), R.layout.house_detail_location_around_item, null);
                TextView siteTextView = itemView.findViewById(R.id.tv_local);
                siteTextView.setText(poiInfo.name);
                TextView addressTextView = itemView.findViewById(R.id.tv_detail);
                addressTextView.setText(getContext().getResources().getString(R.string.nearby_des_detail, poiInfo.address));
                TextView distanceTextView = itemView.findViewById(R.id.tv_distance);
                distanceTextView.setText(getDistance(poiSearchSingleResultBean.distance));
                // The address line is shown only for the two keywords checked here; other
                // categories show just the name and the distance.
                if ("地铁".equals(poiSearch.keyword) || "公交".equals(poiSearch.keyword)) {
                    addressTextView.setVisibility(View.VISIBLE);
                } else {
                    addressTextView.setVisibility(View.GONE);
                }
                mInfoLayout.addView(itemView);
            }
        }
    }

    /**
     * Turns metres into a label. The integer part decides the unit, so 999.9 gives "999m". From
     * 1000 upward the value is divided by 1000 and printed with two decimals, so 1500 gives
     * "1.50km".
     */
    private String getDistance(double distance) {
        int intDistance = (int) distance;
        if (intDistance > 999) {
            DecimalFormat df = new DecimalFormat("#.00");
            return df.format(distance / 1000f) + "km";
        }
        return intDistance + "m";
    }

    private void clearMap() {
        // mBaiduMap.clear() removes every overlay, including category markers, but only the centre
        // descriptors are recycled here; category descriptors are recycled by clearMarkers.
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
        for (BitmapDescriptor bitmapDescriptor : mMapBitmapDescriptor) {
            if (bitmapDescriptor != null) {
                bitmapDescriptor.recycle();
            }
        }
        if (mMapBitmapDescriptor != null) {
            mMapBitmapDescriptor.clear();
        }
    }

    /**
     * Removes only the category markers, so the centre marker stays. Their icons are then recycled
     * and both lists are emptied, ready for the next category.
     */
    private void clearMarkers() {
        if (mPoiMarkers != null) {
            for (Marker marker : mPoiMarkers) {
                if (marker != null) {
                    marker.remove();
                }
            }
            mPoiMarkers.clear();
        }

        for (BitmapDescriptor bitmapDescriptor : mPoiBitmapDescriptor) {
            if (bitmapDescriptor != null) {
                bitmapDescriptor.recycle();
            }
        }
        if (mPoiBitmapDescriptor != null) {
            mPoiBitmapDescriptor.clear();
        }
    }

    /**
     * Adapter for the horizontal category titles; it uses one row type, ViewHolder.
     */
    class TitleAdapter extends AbsRecyclerViewAdapter<PoiSearchBean> {

        public TitleAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<PoiSearchBean>>> list) {
            list.add(ViewHolder.class);
        }
    }

    static class ViewHolder extends AbsRecycleViewHolder<PoiSearchBean> {

        @BindView(R.id.tv_around_title)
        TextView titleTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(PoiSearchBean data, int position, Context context) {
            // The title shows the keyword and its total count, for example keyword K with 12
            // results gives "K(12)"; the selected title uses the theme colour and the others use
            // grey.
            titleTextView.setText(data.keyword + "(" + data.totalPoNum + ")");
            if (data.isChoosed) {
                titleTextView.setTextColor(getContext().getResources().getColor(R.color.theme_color_app_base_color));
            } else {
                titleTextView.setTextColor(getContext().getResources().getColor(R.color.color_9297A6));
            }
        }

        @Override
        public int requestLayoutId() {
            return R.layout.item_house_detail_around_title;
        }
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_around;
    }
}
