/*
 * Shows a house's surroundings on a fixed map preview: a center marker at the house's coordinates,
 * a horizontal strip of nearby-place categories, markers for the places in the chosen category,
 * and up to three text rows about the first of those places. isValid caches the house data and
 * coordinates, then bindView builds the tab list, the map and the center marker, and subscribes to
 * a view model that delivers the category results. Each delivery and each tab tap redraws the
 * place markers through refreshPoiResult. The marker and bitmap lists are shared state that
 * clearMap and clearMarkers remove and recycle. A tap on the map opens a detail screen at the
 * current tab and records an analytics event.
 */
package com.torneza.business_house_center.house.house_detail.widgets.around;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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
import com.torneza.business_house_center.R;
import com.torneza.business_house_center.R2;
import com.torneza.business_house_center.house.around.HouseAroundDetailActivity;
import com.torneza.business_house_center.house.around.HouseAroundInfo;
import com.torneza.business_house_center.house.house_detail.bean.HouseDetailBean;
import com.torneza.business_house_center.house.house_detail.widgets.around.bean.PoiSearchBean;
import com.torneza.business_house_center.house.house_detail.widgets.around.bean.PoiSearchSingleResultBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.view.map.bkbase.CollectionUtils;
import com.torneza.newlink.libcore.view.map.bkbase.UIUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.component.KeVoWidget;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HouseAroundWidget extends KeVoWidget<HouseDetailBean> {
    @Override
    public int requestLayoutId() {
        return R.layout.hc_lib_newhouse_detail_around;
    }

    @BindView(R2.id.rv_title_list)
    RecyclerView mTitleRecyclerView;
    @BindView(R2.id.fl_map_layout)
    FrameLayout mMapLayout;
    @BindView(R2.id.ll_around_info_layout)
    LinearLayout mInfoLayout;

    private TitleAdapter mAdapter;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private HouseDetailBean mHouseDetailBean;
    /**
     * Set only in isValid; the map center, the place search and the detail screen all read these
     * coordinates.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Index of the selected category tab, 0 until a tab is tapped; it is handed to the detail
     * screen when the map is clicked.
     */
    private int mCurPosition;

    /**
     * Categories from the latest non-empty view-model delivery; refreshPoiResult indexes into this
     * list, so it must be set before any tab tap or refresh.
     */
    private List<PoiSearchBean> mPoiSearchBeanList;
    /**
     * Markers and bitmaps of the current category, kept so clearMarkers can remove and recycle
     * them before the next category is drawn.
     */
    private List<Marker> mPoiMarkers = new ArrayList<>();
    private List<BitmapDescriptor> mPoiBitmapDescriptor = new ArrayList<>();

    private List<BitmapDescriptor> mMapBitmapDescriptor = new ArrayList<>();//地图覆盖物中心点样式
    /**
     * 地图默认缩放尺寸
     */
    private final float MAP_DEFAULT_ZOOM = 14.7f;
    /**
     * Z index of the house center marker; place markers use their list index as z index, so the
     * center stays above any place whose index is below 100.
     */
    private final int MAP_Z_INDEX = 100;

    private Context mContext;

    public HouseAroundWidget(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView exists only after bindView, so lifecycle calls made before binding are
        // skipped.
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
        // Overlays and bitmaps are released before the MapView itself is destroyed.
        clearMap();
        clearMarkers();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public boolean isValid(HouseDetailBean houseDetailBean) {
        if (houseDetailBean == null || houseDetailBean.header_info == null) {
            return false;
        }
        mHouseDetailBean = houseDetailBean;
        mLatitude = houseDetailBean.header_info.latitude;
        mLongitude = houseDetailBean.header_info.longitude;
        return true;
    }

    @Override
    protected void bindView(View itemView, HouseDetailBean o) {
        // Order matters: initView creates the adapter that the result observer fills, and
        // initMapView creates mBaiduMap, which initMapLatLng and refreshPoiResult draw on.
        initView();
        initMapView();
        initMapLatLng();
        initMapPoiSearch();
    }

    private void initView() {
        mTitleRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new TitleAdapter(mContext);
        mTitleRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<PoiSearchBean>() {
            @Override
            public void onItemClick(PoiSearchBean poiSearchBean, View view, int i) {
                // Tapping the tab that is already chosen does nothing; otherwise only the tapped
                // tab is marked, all titles are rebound so their colors update, and the map
                // switches to that category.
                if (poiSearchBean.isChoosed) {
                    return;
                }
                for (PoiSearchBean searchBean : mAdapter.getList()) {
                    searchBean.isChoosed = false;
                }
                poiSearchBean.isChoosed = true;
                mAdapter.notifyDataSetChanged();
                mCurPosition = i;
                refreshPoiResult(i);
            }
        });
    }

    private void initMapView() {
        // Every gesture and the zoom controls are off, so the map is a fixed preview whose only
        // interaction is the click listener below.
        BaiduMapOptions baiduMapOptions = new BaiduMapOptions()
                .compassEnabled(false)
                .scaleControlEnabled(true)
                .zoomControlsEnabled(false)
                .scrollGesturesEnabled(false)
                .overlookingGesturesEnabled(false)
                .rotateGesturesEnabled(false)
                .zoomGesturesEnabled(false);
        mMapView = new MapView(mContext, baiduMapOptions);
        // Dropping any earlier MapView keeps repeated binds from stacking maps inside the frame.
        mMapLayout.removeAllViews();
        mMapLayout.addView(mMapView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
        if (mHouseDetailBean == null || mHouseDetailBean.header_info == null) {
            return;
        }

        HouseAroundInfo houseAroundInfo = new HouseAroundInfo();
        houseAroundInfo.curPosition = mCurPosition;
        houseAroundInfo.latitude = mLatitude;
        houseAroundInfo.longitude = mLongitude;
        houseAroundInfo.address = mHouseDetailBean.header_info.location_info;
        houseAroundInfo.resblockName = mHouseDetailBean.header_info.resblock_name;
        // is_focus is sent as 1 only when focus_info exists and its is_focus flag is true, and as
        // 0 otherwise.
        int isFocus = 0;
        if (mHouseDetailBean.focus_info != null && mHouseDetailBean.focus_info.is_focus) {
            isFocus = 1;
        }

        HouseAroundDetailActivity.startHouseAroundDetailActivity(mContext, houseAroundInfo);
        DigStatisticsManager.saveEvent("22567", "AppClick", "newhouse/project/detail",
                new DigActionParams.Builder()
                        .put("agent_ucid", BaseSharedPreferences.getAgentId())
                        .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                        .put("project_name", mHouseDetailBean.extra_info != null ? mHouseDetailBean.extra_info.project_name : null)
                        .put("is_focus", isFocus)
                        .build());
    }

    //初始化楼盘经纬度
    private void initMapLatLng() {
        // Removes all overlays and recycles earlier center bitmaps, so a rebind draws a single
        // center marker.
        clearMap();

        LatLng latLng = new LatLng(mLatitude, mLongitude);

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(MAP_DEFAULT_ZOOM).build());
        mBaiduMap.setMapStatus(mapStatusUpdate);

        // The center icon is rendered from a layout; its descriptor is kept so clearMap can
        // recycle it later.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(View.inflate(mContext, R.layout.hc_view_house_detail_map_center, null));
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(descriptor).zIndex(MAP_Z_INDEX);
        mMapBitmapDescriptor.add(descriptor);
        mBaiduMap.addOverlay(markerOptions);
    }

    private void initMapPoiSearch() {
        // Results are requested only when the context is a FragmentActivity; the view model is
        // scoped to that activity and the observer follows its lifecycle.
        if (mContext instanceof FragmentActivity) {
            HouseAroundViewModel houseAroundViewModel = ViewModelProviders.of(((FragmentActivity) mContext)).get(HouseAroundViewModel.class);
            houseAroundViewModel.getAroundLiveData(mContext, mLatitude, mLongitude).observe((FragmentActivity) mContext, new Observer<List<PoiSearchBean>>() {
                @Override
                public void onChanged(List<PoiSearchBean> poiSearchBeanList) {
                    // Null or empty deliveries are ignored and leave the previous tabs and markers
                    // in place; a non-empty one resets the tabs and draws the first category.
                    if (!CollectionUtils.isEmpty(poiSearchBeanList)) {
                        mPoiSearchBeanList = poiSearchBeanList;
                        mAdapter.initList(poiSearchBeanList);
                        refreshPoiResult(0);
                    }
                }
            });
        }
    }

    //刷新周边poi覆盖物
    private void refreshPoiResult(int position) {
        // Markers of the previous category are removed first, so a category with no results leaves
        // only the center marker.
        clearMarkers();

        PoiSearchBean poiSearchBean = mPoiSearchBeanList.get(position);
        List<PoiSearchSingleResultBean> poiSearchSingleResultBeen = poiSearchBean.beanList;
        if (CollectionUtil.isEmpty(poiSearchSingleResultBeen)) {
            return;
        }

        // One marker view serves every place: its text is set for each item, and fromView then
        // turns the view's current state into a new bitmap.
        View view = View.inflate(getContext(), R.layout.hc_house_detail_item_location_map_marker, null);
        TextView tvBubble = (TextView) view.findViewById(R.id.tv_bubble);
        Drawable drawable = UIUtils.getDrawable(R.drawable.house_detail_bg_location_map_marker);
        Drawable tintDrawable = UIUtils.tintDrawable(drawable, ColorStateList.valueOf(Color.WHITE));

        // Rows of the previous category are dropped before the new ones are added.
        mInfoLayout.removeAllViews();

        for (int i = 0; i < poiSearchSingleResultBeen.size(); i++) {
            PoiInfo poiInfo = poiSearchSingleResultBeen.get(i).poiInfo;
            // Entries without place info get neither a marker nor a row.
            if (poiInfo == null) {
                continue;
            }
            String name = poiInfo.name;
            SensitiveDataMonitor.monitor(name);
            tvBubble.setText(name);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tvBubble.setBackground(tintDrawable);
            }

            BitmapDescriptor poiBitmapDescriptor = BitmapDescriptorFactory.fromView(view);
            // A failed bitmap ends the whole refresh, so later places in the category get no
            // marker and no row.
            if (poiBitmapDescriptor == null) {
                return;
            }

            // Using i as z index draws later places above earlier ones.
            MarkerOptions markerOptions = new MarkerOptions().position(poiInfo.location).icon(poiBitmapDescriptor).zIndex(i);
            Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
            mPoiMarkers.add(marker);
            mPoiBitmapDescriptor.add(poiBitmapDescriptor);

            // Only list indexes 0 to 2 get a text row, so at most three rows appear; a skipped
            // entry among them leaves fewer.
            if (i < 3) {
                View infoItem = View.inflate(getContext(), R.layout.hc_house_detail_location_around_item, null);
                TextView localTextView = (TextView) infoItem.findViewById(R.id.tv_local);
                String poiInfName = poiInfo.name;
                SensitiveDataMonitor.monitor(poiInfName);
                localTextView.setText(poiInfName);

                TextView tvDetail = (TextView) infoItem.findViewById(R.id.tv_detail);
                String address = getContext().getResources().getString(R.string.hc_nearby_des_detail, poiInfo.address);
                SensitiveDataMonitor.monitor(address);
                tvDetail.setText(address);

                TextView tvDistance = infoItem.findViewById(R.id.tv_distance);
                String mDistance = getDistance(poiSearchSingleResultBeen.get(i).distance);
                SensitiveDataMonitor.monitor(mDistance);
                tvDistance.setText(mDistance);

                // The address line is shown only for the two keywords compared here and is hidden
                // for every other category.
                if ("地铁".equals(poiSearchBean.keyword) || "公交".equals(poiSearchBean.keyword)) {
                    tvDetail.setVisibility(View.VISIBLE);
                } else {
                    tvDetail.setVisibility(View.GONE);
                }

                mInfoLayout.addView(infoItem);
            }
        }
    }

    //返回距离，大于999米时返回km单位
    private String getDistance(double distance) {
        // Distances above 999 m switch to kilometres with two decimals, for example 1500 gives
        // "1.50km" and 1000 gives "1.00km"; shorter ones are truncated, so 999.9 gives "999m".
        String returnStr;
        int distanceInt = (int) distance;
        if (distanceInt > 999) {
            DecimalFormat df = new DecimalFormat("#.00");
            returnStr = df.format(distance / 1000f) + "km";
        } else {
            returnStr = distanceInt + "m";
        }
        return returnStr;
    }

    /**
     * mBaiduMap.clear() drops every overlay, including the place markers, but only the center
     * bitmaps are recycled here; place bitmaps are left to clearMarkers.
     */
    private void clearMap() {
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }

        for (BitmapDescriptor descriptor : mMapBitmapDescriptor) {
            if (descriptor != null) {
                descriptor.recycle();
            }
        }
        if (mMapBitmapDescriptor != null) {
            mMapBitmapDescriptor.clear();
        }
    }

    private void clearMarkers() {
        if (mPoiMarkers != null) {
            for (Marker marker : mPoiMarkers) {
                if (marker != null) {
                    marker.remove();
                }
            }
            mPoiMarkers.clear();
        }

        // Place bitmaps are recycled only after their markers have been removed above.
        for (BitmapDescriptor descriptor : mPoiBitmapDescriptor) {
            if (descriptor != null) {
                descriptor.recycle();
            }
        }
        if (mPoiBitmapDescriptor != null) {
            mPoiBitmapDescriptor.clear();
        }
    }

    /**
     * Adapter for the horizontal category strip; ViewHolder is its only holder type.
     */
    class TitleAdapter extends AbsRecyclerViewAdapter<PoiSearchBean> {

        public TitleAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindVHLayoutId(List list) {
            list.add(ViewHolder.class);
        }
    }

    static class ViewHolder extends AbsRecycleViewHolder<PoiSearchBean> {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int requestLayoutId() {
            return R.layout.hc_item_house_detail_around_title;
        }

        @BindView(R2.id.tv_around_title)
        TextView titleTextView;

        @Override
        protected void bindView(PoiSearchBean poiSearchBean, int position, Context context) {
            // For example, keyword "Bank" with totalPoNum 12 shows "Bank(12)"; the text color
            // marks whether the tab is chosen.
            String title = poiSearchBean.keyword + "(" + poiSearchBean.totalPoNum + ")";
            SensitiveDataMonitor.monitor(title);
            titleTextView.setText(title);

            int colorId = poiSearchBean.isChoosed ? R.color.theme_color_app_base_color : R.color.color_9297A6;
            titleTextView.setTextColor(getContext().getResources().getColor(colorId));
        }
    }
}
