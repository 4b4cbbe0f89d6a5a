/*
 * Lets the user pick an address on a Baidu map and returns its name and coordinates to the caller
 * through setResult. The address can be the device's current location, a POI tapped on the map, a
 * result from LocationListActivity, or an entry from a list of recently picked places. `init`
 * requests the location permission, reads the launch extras, binds the views, then sets up the
 * map, starts one location request and loads the history from shared preferences. The chosen place
 * is tracked by the flags `mIsCurrentPosiSelected` and `mIsOtherPosiSelected` together with
 * `resultPoi`. `poiInfoQueue` holds the history, kept to ten entries on each add, and `onDestroy`
 * writes it back to preferences.
 */
package com.torneza.newlink.fjh.locationmap.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.torneza.newlink.R;
import com.torneza.newlink.fjh.locationmap.search.LocationListActivity;
import com.torneza.newlink.libbase.permission.PermissionHelper;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the listener for geocoding results, map clicks, history-list clicks, view clicks and
 * location callbacks, so all selection state changes happen in the overrides below.
 */
public class MapSelectPlaceActivity extends BaseTitleActivity implements OnGetGeoCoderResultListener,
        BaiduMap.OnMapStatusChangeListener, OnItemClickListener<PoiInfo>, View.OnClickListener,
        BDLocationUtil.LocationListener, BaiduMap.OnMapClickListener {
    /**
     * 地图相关
     */
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private GeoCoder geoCoder;
    private BDLocationUtil mLocationUtil;
    /**
     * Only the first usable fix moves the camera to the device position; later fixes update just
     * the location dot.
     */
    private boolean isFirstLoc = true; // 是否首次定位

    private ListView poisLL;
    private MapHistoryLocationAdapter poiAdapter;
    /**
     * The same Gson instance both reads history entries in initDatas and writes them in
     * serializePointQueue, so the stored JSON format stays the same both ways.
     */
    private Gson serializationGson = new Gson();

    /**
     * Name of the history entry highlighted by the adapter. It is still null when initDatas builds
     * the adapter, because it is only assigned by the click and result handlers.
     */
    private String mLocation;
    /**
     * Read from the bundle under "lasttime_meet_address"; initDatas highlights any history entry
     * whose name equals it.
     */
    private String mMeetAddr; // 最近一次约见地址
    /**
     * Number of history entries found in preferences at start-up; read again by the
     * location-failure branch.
     */
    private int mMapRecentlyPointCount;

    public static final String KEY_LONGITUDE = "long";//经度
    public static final String KEY_LATITUDE = "lat";//纬度
    /**
     * Used as the key for the stored count and as the prefix of each entry key, "<key>_<index>",
     * for example "newhouse_map_recently_point_count_0".
     */
    public static final String MAP_RECENTLY_SELECTED_POINT_COUNT = "newhouse_map_recently_point_count";//最近定位数量key

    /**
     * FIFO history: the head is the oldest entry, which poll() drops, and offer() appends the
     * newest at the tail.
     */
    private LinkedList<PoiInfo> poiInfoQueue;

    private static final String TAG_CLICK_CHECK = "click_check";

    /**
     * 是否定位成功
     * <p>
     * true 定位成功
     */
    private boolean mIsLocaSucessed = false;
    /**
     * Starts as an empty BDLocation so it is never null before a fix; it is replaced only by a fix
     * whose address string is non-null.
     */
    private BDLocation mBDLocationFisrt = new BDLocation();

    /**
     * 地图中的一些变量
     */
    private TextView mLocaName;
    private TextView mLocaAddrDetail;
    private ImageView mLocaSeleState;
    private RelativeLayout mRlLocaPosi;
    /**
     * Built only on a usable fix. mIsCurrentPosiSelected becomes true only after that point, so
     * serializePointQueue can dereference it whenever that flag is set.
     */
    private PoiInfo mPoiInfoCurrentLoca;

    private boolean mIsCurrentPosiSelected = false; // 是否选择定位的位置
    private boolean mIsOtherPosiSelected = false; // 是否选择定位其他位置
    /**
     * Set once a chosen place has no coordinates and never cleared here; it turns on the removal
     * done by deleteDiyPoi.
     */
    private boolean mIsHasDiyPosi = false;  // 是否有无坐标的自定义位置
    private boolean mIsFistLocateFail = true;
    private PoiInfo resultPoi = null; // 当前选中的地点

    /**
     * Coordinates are added only when both are strictly positive. For example, lat 30.5 with lon
     * -0.1 launches with no extras.
     */
    public static void startMapSelectActivity(int mapSelectRequestCode, Activity activity, double latitude, double longitude) {
        Intent intent = new Intent(activity, MapSelectPlaceActivity.class);
        if ((longitude > 0) & (latitude > 0)) {
            intent.putExtra(KEY_LATITUDE, latitude);
            intent.putExtra(KEY_LONGITUDE, longitude);
        }
        activity.startActivityForResult(intent, mapSelectRequestCode);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        // The SDK is initialised before the GeoCoder below is created.
        SDKInitializer.initialize(getApplicationContext());
        Double lat = null, lon = null;
        // When called from init, this bundle is the launch Intent's extras, not saved state.
        if (null != savedInstanceState) {
            lat = savedInstanceState.getDouble(KEY_LATITUDE);
            lon = savedInstanceState.getDouble(KEY_LONGITUDE);
            mMeetAddr = savedInstanceState.getString("lasttime_meet_address");
        }
        // Must exist before initDraftLocation, which calls reverseGeoCode on it.
        geoCoder = GeoCoder.newInstance();
        if (null != lat && null != lon) {
            initDraftLocation(lat, lon);
        }
    }

    @Override
    protected void init(ViewGroup viewGroup, TitleBar titleBar) {
        titleBar.setTitle("选择门店地址");
        PermissionHelper.requestLocation(this, getString(R.string.location), null);
        // bindViews must run before initView: initView starts location, and the location callbacks
        // write to the views bound there.
        initIntentData(getIntent().getExtras());
        bindViews();
        initView(titleBar);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.cu_activity_map_select_place;
    }

    private void bindViews() {
        findViewById(R.id.rl_search).setOnClickListener(this);
        mLocaName = (TextView) findViewById(R.id.tv_loca_name);
        mLocaAddrDetail = (TextView) findViewById(R.id.tv_loca_addr_detail);
        mRlLocaPosi = (RelativeLayout) findViewById(R.id.rl_loca_pois);
        mLocaSeleState = (ImageView) findViewById(R.id.loca_sele_state);
    }

    private void initView(TitleBar titleBar) {
        titleBar.addAction(new TitleBar.TextAction("确定") {
            @Override
            public void performAction(View view) {
                // 如果没有选择地址 提示让选择地址
                if (!mIsCurrentPosiSelected && null == resultPoi) {
                    ToastUtil.toast(MapSelectPlaceActivity.this, "请选择见面地址");
                } else {
                    Bundle resultData = new Bundle();
                    if (mIsCurrentPosiSelected) {
                        String locationDescribe = mBDLocationFisrt.getLocationDescribe();
                        // Falls back to the full address string when the fix has no short location
                        // description.
                        resultData.putString("name", TextUtils.isEmpty(locationDescribe) ? mBDLocationFisrt.getAddrStr() : locationDescribe);
                        resultData.putDouble(KEY_LATITUDE, mBDLocationFisrt.getLatitude());
                        resultData.putDouble(KEY_LONGITUDE, mBDLocationFisrt.getLongitude());
                    } else {
                        // Other places report their address as the name. Entries without
                        // coordinates return no lat/long extras, so the caller must handle their
                        // absence.
                        resultData.putString("name", resultPoi.address);
                        if (resultPoi.location != null) {
                            resultData.putDouble(KEY_LATITUDE, resultPoi.location.latitude);
                            resultData.putDouble(KEY_LONGITUDE, resultPoi.location.longitude);
                        }
                    }

                    setResult(RESULT_OK, new Intent().putExtras(resultData));
                    finish();
                }
            }
        });

        mMapView = (MapView) findViewById(R.id.main_bdmap); // 获取地图控件引用
        mBaiduMap = mMapView.getMap();
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);

        poisLL = (ListView) findViewById(R.id.main_pois);

        // 设置地图状态
        MapStatusUpdate mapstatus = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(18F).build());
        mBaiduMap.setMapStatus(mapstatus);

        mBaiduMap.setOnMapStatusChangeListener(this);

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapClickListener(this);
        // 设置定位图层配置信息
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                true, null);
        mBaiduMap.setMyLocationConfigeration(config);

        // The location request starts before initDatas, but its failure branch uses poiAdapter and
        // poiInfoQueue, which initDatas creates.
        initLocation();
        initDatas();
    }

    private void initLocation() {
        mLocationUtil = BDLocationUtil.newInstance(MapSelectPlaceActivity.this);
        mLocationUtil.start();
    }

    private void initDatas() {
        poiInfoQueue = new LinkedList<>();
        mMapRecentlyPointCount = BaseSharedPreferences.getInstance().getSpHelper()
                .getInt(MAP_RECENTLY_SELECTED_POINT_COUNT, 0);
        // Entries are read by index in ascending order and appended to the tail, so index 0 ends
        // up as the oldest, matching the poll order used when saving.
        for (int i = 0; i < mMapRecentlyPointCount; i++) {
            String poiInfo = BaseSharedPreferences.getInstance().getSpHelper()
                    .getString(MAP_RECENTLY_SELECTED_POINT_COUNT + "_" + i, null);
            PoiInfo poi = serializationGson.fromJson(poiInfo, PoiInfo.class);
            // Gson returns null for a missing entry, which is skipped.
            if (poi != null) {
                poiInfoQueue.offer(poi);
            }
        }
        // The adapter gets a null array, not an empty one, when there is no history.
        PoiInfo[] pois = null;
        if (0 != poiInfoQueue.size()) {
            pois = poiInfoQueue.toArray(new PoiInfo[poiInfoQueue.size()]);
        }
        poiAdapter = new MapHistoryLocationAdapter(this, pois, this, mLocation);
        poisLL.setAdapter(poiAdapter);

        // 选择的地点高亮显示
        for (PoiInfo e : poiInfoQueue) {
            if (null != mMeetAddr) {
                if (mMeetAddr.equals(e.name)) {
                    mIsOtherPosiSelected = true;
                    poiAdapter.setLocation(e.name);
                    poiAdapter.notifyDataSetChanged();
                    if (e.location != null) {
                        // 移动到指定点
                        MapStatusUpdate statusupdate = MapStatusUpdateFactory.newLatLng(e.location);
                        mBaiduMap.animateMapStatus(statusupdate, 50);
                    }
                }
            }
        }
    }

    /**
     * A fix counts as usable only when it carries an address string; otherwise the
     * current-position row shows a cannot-locate message.
     */
    public void onMyReceiveLocation(BDLocation location) {
        if (location == null || mBaiduMap == null)
            return;
        if (null != location.getAddrStr()) {
            this.mBDLocationFisrt = location;
            mIsLocaSucessed = true;
            // A place the user already picked elsewhere keeps its selection; the current position
            // is preselected only when nothing else is chosen.
            if (!mIsOtherPosiSelected) {
                mIsCurrentPosiSelected = true;
                mLocaSeleState.setVisibility(View.VISIBLE);
            }
            // The current-position row becomes clickable only after a usable fix, and the failure
            // branch removes its listener again.
            mRlLocaPosi.setOnClickListener(this);
            mPoiInfoCurrentLoca = new PoiInfo();
            mPoiInfoCurrentLoca.name = mBDLocationFisrt.getLocationDescribe();
            mPoiInfoCurrentLoca.address = mBDLocationFisrt.getAddrStr();
            mPoiInfoCurrentLoca.location = new LatLng(mBDLocationFisrt.getLatitude(),
                    mBDLocationFisrt.getLongitude());
            mLocaAddrDetail.setText(mBDLocationFisrt.getAddrStr());
            if (null != mBDLocationFisrt.getLocationDescribe()) {
                mLocaName.setText(mBDLocationFisrt.getLocationDescribe() + getResources().getString(R.string.cu_current_position));
            }
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                // 移动到我的位置
                MapStatusUpdate statusupdate = MapStatusUpdateFactory.newLatLngZoom(
                        new LatLng(location.getLatitude(), location.getLongitude()), 18F);
                mBaiduMap.animateMapStatus(statusupdate);
            }
            // Reverse-geocode results reach updataAdapter only once this listener is attached.
            geoCoder.setOnGetGeoCodeResultListener(this);
        } else {
            mRlLocaPosi.setOnClickListener(null);
            mLocaName.setVisibility(View.GONE);
            mLocaAddrDetail.setText(UIUtils.getString(R.string.cu_can_not_loca_posi));
            mIsLocaSucessed = false; // 定位失败
            if (mIsFistLocateFail) {
                mIsFistLocateFail = false; // 首次定位失败
            }

            // mIsLocaSucessed was just set false, so this depends only on the stored count.
            // peekLast() is the newest history entry, which gets highlighted.
            if ((!mIsLocaSucessed) && (mMapRecentlyPointCount > 0)) {
                poiAdapter.setLocation(poiInfoQueue.peekLast().name);
                poiAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Asynchronous: the result arrives later through onGetReverseGeoCodeResult.
     */
    private void initDraftLocation(double latitude, double longitude) {
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(new LatLng(latitude, longitude));
        geoCoder.reverseGeoCode(option);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
        updataAdapter(res);
    }

    public void onGetGeoCodeResult(GeoCodeResult arg0) {
    }

    /**
     * For each history entry, copies the address of the first nearby POI with the same name. For
     * example, a stored "Park" entry takes the address of the first "Park" in the result list. The
     * adapter is refreshed once, and only if at least one address was copied.
     */
    private void updataAdapter(ReverseGeoCodeResult res) {
        if (null != res && null != poiInfoQueue && null != poiAdapter) {
            List<PoiInfo> localPois = res.getPoiList();
            boolean flag = false;
            if (poiInfoQueue.size() > 0 && CollectionUtils.isNotEmpty(localPois)) {
                for (PoiInfo localPoi : poiInfoQueue) {
                    for (PoiInfo localPois1 : localPois) {
                        // TextUtils.equals treats two null names as equal, so nameless entries can
                        // match nameless results.
                        if (TextUtils.equals(localPoi.name, localPois1.name)) {
                            localPoi.address = localPois1.getAddress();
                            flag = true;
                            break;
                        }
                    }
                }
            }
            if (flag) {
                poiAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onMapClick(LatLng arg0) {

    }

    /**
     * Taps on map POIs work like a search result: the tapped place is selected, moved to the tail
     * of the history and reverse-geocoded.
     */
    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
        if (null != mapPoi && null != mapPoi.getPosition()) {
            mIsOtherPosiSelected = true;
            mIsCurrentPosiSelected = false;
            mLocaSeleState.setVisibility(View.GONE);

            PoiInfo poiInfo = new PoiInfo();
            poiInfo.location = mapPoi.getPosition();
            poiInfo.name = mapPoi.getName();
            // A map POI only gives a name and a position, so the name doubles as the address
            // returned on confirm.
            poiInfo.address = mapPoi.getName();
            poiInfo.tag = TAG_CLICK_CHECK;

            resultPoi = poiInfo;
            mLocation = resultPoi.name;
            if (resultPoi.location != null) {
                MapStatusUpdate statusupdate = MapStatusUpdateFactory.newLatLng(resultPoi.location);
                mBaiduMap.animateMapStatus(statusupdate, 50);
            } else {
                mIsHasDiyPosi = true;
                deleteDiyPoi();
            }

            // Empty and same-name entries are removed first, so the size check only evicts when
            // the queue is still full. For example, with 10 entries and "Cafe" already present,
            // removing "Cafe" leaves 9, nothing is polled and the new "Cafe" makes 10 again.
            deleteNullPoi();
            deleteRepeatPoi(mLocation);
            if (poiInfoQueue.size() == 10) {
                poiInfoQueue.poll();
            }
            poiInfoQueue.offer(resultPoi);
            poiAdapter.setLocation(mLocation);
            poiAdapter.updateItems(poiInfoQueue.toArray(new PoiInfo[poiInfoQueue.size()]));

            // The reverse-geocode result for the tapped point can fill in addresses of history
            // entries with matching names.
            initDraftLocation(poiInfo.location.latitude, poiInfo.location.longitude);
        }
    }

    @Override
    public void onMapStatusChange(MapStatus arg0) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus arg0) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // activity 恢复时同时恢复地图控件
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        // activity 暂停时同时暂停地图控件
        super.onPause();
        mMapView.onPause();
    }

    /**
     * A history tap selects that entry without reordering the queue; it only moves to the tail if
     * it is re-added through a map tap or search.
     */
    @Override
    public void onItemClick(int position, PoiInfo poiInfo, View view) {
        mLocaSeleState.setVisibility(View.GONE);
        mIsCurrentPosiSelected = false;
        mIsOtherPosiSelected = true;
        mLocation = poiInfo.name;
        poiAdapter.setLocation(mLocation);
        poiAdapter.notifyDataSetChanged();
        if (poiInfo.location != null) {
            // 移动到指定点
            MapStatusUpdate statusupdate = MapStatusUpdateFactory.newLatLng(poiInfo.location);
            mBaiduMap.animateMapStatus(statusupdate, 50);
        }
        resultPoi = poiInfo;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_search) {
            Bundle bundle = new Bundle();
            // Request code 0 here is the one onActivityResult checks for. The stored city's name
            // is passed under the key "id".
            bundle.putString("id", BaseSharedPreferences.getInstance().getObject("cityCode", CityCodeVo.class).name);
            goToActivityForResult(this, LocationListActivity.class, bundle, 0);
        } else if (id == R.id.rl_loca_pois) {
            // 如果当前定位已经选择 则显示为未选中
            if (mIsCurrentPosiSelected) {
                mLocaSeleState.setVisibility(View.GONE);
                mIsCurrentPosiSelected = false;
            } else { // 当前定位是未选择 则显示为选中
                mLocaSeleState.setVisibility(View.VISIBLE);
                mIsCurrentPosiSelected = true;
                resultPoi = mPoiInfoCurrentLoca;

                // A null location clears the highlight in the history list, so only the current
                // position appears selected.
                poiAdapter.setLocation(null);
                poiAdapter.notifyDataSetChanged();

                // 移动到指定点
                MapStatusUpdate statusupdate = MapStatusUpdateFactory.newLatLng(new LatLng(
                        mBDLocationFisrt.getLatitude(),
                        mBDLocationFisrt.getLongitude()));
                mBaiduMap.animateMapStatus(statusupdate, 50);
            }
        }
    }

    private void goToActivityForResult(Activity context, Class<? extends Activity> clazz, Bundle bundle,
                                       int requestCode) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results from the search screen, request code 0, with RESULT_OK are handled; the
        // place arrives as PoiInfo JSON under "data".
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mIsOtherPosiSelected = true;
            mIsCurrentPosiSelected = false;
            mLocaSeleState.setVisibility(View.GONE);
            String jsonData = intent.getStringExtra("data");

            resultPoi = DataUtil.fromJson(jsonData, PoiInfo.class);
            if (resultPoi == null) return;
            mLocation = resultPoi.name;

            if (resultPoi.location != null) {
                MapStatusUpdate statusupdate = MapStatusUpdateFactory.newLatLng(resultPoi.location);
                mBaiduMap.animateMapStatus(statusupdate, 50);
            } else {
                mIsHasDiyPosi = true;
                deleteDiyPoi();
            }

            // Same dedupe-then-evict sequence as onMapPoiClick, keeping the history at no more
            // than ten entries.
            deleteNullPoi();
            deleteRepeatPoi(mLocation);
            if (this.poiInfoQueue.size() == 10) {
                this.poiInfoQueue.poll();
            }
            this.poiInfoQueue.offer(resultPoi);
            poiAdapter.setLocation(mLocation);
            poiAdapter.updateItems(poiInfoQueue.toArray(new PoiInfo[poiInfoQueue.size()]));
        }
    }

    /**
     * Runs from onDestroy. If the current position is selected it is appended as the newest entry.
     * Location-less entries are then removed when mIsHasDiyPosi is set, and the count followed by
     * each entry is written.
     */
    private void serializePointQueue() {
        int count = 0;

        if (mIsCurrentPosiSelected) {
            deleteNullPoi();
            deleteRepeatPoi(mPoiInfoCurrentLoca.name);
            // Uses >= rather than == so a queue already over ten still loses one entry before the
            // add.
            if (poiInfoQueue.size() >= 10) {
                poiInfoQueue.poll();
            }
            poiInfoQueue.add(mPoiInfoCurrentLoca);
        }

        deleteDiyPoi();
        count = poiInfoQueue.size();
        BaseSharedPreferences.getInstance().getSpHelper().put(MAP_RECENTLY_SELECTED_POINT_COUNT, count);
        for (int i = 0; i < count; i++) {
            // poll() drains the queue head-first, so key index 0 receives the oldest entry and the
            // queue is empty afterwards.
            BaseSharedPreferences.getInstance().getSpHelper().put(MAP_RECENTLY_SELECTED_POINT_COUNT + "_" + i,
                    serializationGson.toJson(poiInfoQueue.poll()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationUtil != null) {
            mLocationUtil.destroy();
        }
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        if (null != mMapView) {
            mMapView.onDestroy();
        }
        if (null != geoCoder) {
            geoCoder.destroy();
        }
        mMapView = null;
        // Saving runs last, after the map and geocoder are released; it uses only the queue and
        // preferences.
        serializePointQueue();
    }

    /**
     * Removes every entry with neither a name nor an address, wherever it sits in the queue.
     */
    public void deleteNullPoi() {
        Iterator<PoiInfo> it = poiInfoQueue.iterator();
        while (it.hasNext()) {
            PoiInfo poi = it.next();
            if (poi.name == null && poi.address == null) {
                it.remove();
            }
        }
    }

    /**
     * Removes every entry whose name equals poiName. A null poiName removes nothing, because
     * equals(null) is false.
     */
    public void deleteRepeatPoi(String poiName) {
        Iterator<PoiInfo> it = poiInfoQueue.iterator();
        while (it.hasNext()) {
            PoiInfo poi = it.next();
            if (poi.name != null && poi.name.equals(poiName)) {
                it.remove();
            }
        }
    }

    /**
     * Does nothing until a coordinate-less place has been picked; after that it removes all
     * entries without a location.
     */
    public void deleteDiyPoi() {
        if (mIsHasDiyPosi) {
            Iterator<PoiInfo> it = poiInfoQueue.iterator();
            while (it.hasNext()) {
                if (it.next().location == null) {
                    it.remove();
                }
            }
        }
    }

    /**
     * The request is stopped on the first callback, so each screen uses at most one fix; a failed
     * fix only shows a toast and leaves the row as it was.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation, boolean isSuccess) {
        if (mLocationUtil != null) {
            mLocationUtil.stop();
        }
        if (isSuccess) {
            onMyReceiveLocation(bdLocation);
        } else {
            ToastUtil.toast(this, "定位失败");
        }

    }

    @Override
    public void onLocationStart() {

    }
}
