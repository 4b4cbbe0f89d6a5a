/*
 * Shows the bottom card for one selected project on the house map: name, business-circle line,
 * subway line, a navigation button, an optional nearby button and an optional compare block. The
 * constructors build the child views. bindData then fills them from a MapProjectCardVo and stores
 * the card and the navigation listener in fields that the click handlers read later. The compare
 * block is built from the card's resblock_compare. When tapped, it opens a web page and then
 * notifies the listener set through setOnMapCompareCloseListener. getPkLocation gives the caller
 * the compare block's position on screen.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapProjectCardVo;
import com.torneza.business_house_center.house.hosue_map_v2.logic.IMapCompareCloseListener;
import com.torneza.business_house_center.house.map_near.MapNearByActivity;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.MultiClickUtil;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.imageloader2.loader.LJImageLoader;

public class MapBottomHouseView extends RelativeLayout {
    private TextView mHouseNameView;
    private TextView mHouseSubNameView;
    private TextView mAddressView;
    private View mPkContainerView;
    private Context mContext;
    private ImageView mPkHotImgView;
    private ImageView mPkImageView;
    private TextView mPkNameView;
    /**
     * Last non-null card passed to bindData, read at click time by the navigation and nearby
     * handlers; it stays null until the first non-null bind.
     */
    private MapProjectCardVo mMapBottomHouse;
    private OnClickListener mOnNavigatorClickListener;
    /**
     * Optional; it is null-checked before use, so leaving it unset only skips the close callback.
     */
    private IMapCompareCloseListener mMapCompareCloseListener;
    private View mNavigatorView;
    private View mNearByView;
    private View mNearNavLineView;
    private View mNearNavPlaceView;

    /**
     * Every constructor inflates the layout, so the child views are ready before bindData.
     */
    public MapBottomHouseView(Context context) {
        super(context);
        initView(context);
    }

    public MapBottomHouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MapBottomHouseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Stores the context, inflates the card layout, caches every child view and wires the fixed
     * click handlers before attaching the layout to this view.
     */
    private void initView(Context context) {
        mContext = context;
        // Inflating with a null root ignores the layout root's own size params, so the size given
        // to addView below decides the card's width and height.
        View view = LayoutInflater.from(LibConfig.getContext()).inflate(R.layout.hc_map_bottom_house_detail, null);
        mNavigatorView = view.findViewById(R.id.map_navigation_container);
        mNearByView = view.findViewById(R.id.near_navigation_container);
        mHouseNameView = (TextView) view.findViewById(R.id.map_bottom_drawer_house_name);
        mHouseSubNameView = (TextView) view.findViewById(R.id.map_bottom_drawer_house_sub_name);
        mNearNavLineView = view.findViewById(R.id.map_nav_near_line);
        mNearNavPlaceView = view.findViewById(R.id.map_nav_near_place);
        mAddressView = (TextView) view.findViewById(R.id.map_bottom_drawer_house_address);
        mPkContainerView = view.findViewById(R.id.map_pk_container);
        mPkHotImgView = (ImageView) view.findViewById(R.id.map_pk_hot_img);
        mPkImageView = (ImageView) view.findViewById(R.id.map_pk_img);
        mPkNameView = (TextView) view.findViewById(R.id.map_pk_name);
        // Consume clicks so they do not reach the map underneath
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The navigation listener gets the card through the clicked view's tag, so the tag is set
        // just before the call; nothing happens until bindData supplies a listener.
        mNavigatorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnNavigatorClickListener != null) {
                    v.setTag(mMapBottomHouse);
                    mOnNavigatorClickListener.onClick(v);
                }
            }
        });
        mNearByView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any bind there is no project id to open, so the tap is ignored; a
                // repeated tap reported by MultiClickUtil also returns early.
                if (mMapBottomHouse != null) {
                    if (MultiClickUtil.isMultiClick())
                        return;
                    MapNearByActivity.startMapNearActivity(LibConfig.getContext(), mMapBottomHouse.resblock_id,mMapBottomHouse.position);
                }
            }
        });
        // Full width, height wrapping the content, matching the null-root inflate above.
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * A null card only hides the view and keeps the previous card and listener fields, so a later
     * tap still uses the earlier data.
     */
    public void bindData(final MapProjectCardVo mapBottomHouse, final OnClickListener onNavigatorClickListener) {
        if (null == mapBottomHouse) {
            setVisibility(GONE);
            return;
        }
        mMapBottomHouse = mapBottomHouse;
        mOnNavigatorClickListener = onNavigatorClickListener;
        setVisibility(VISIBLE);
        // Each string goes through SensitiveDataMonitor before it is shown; empty strings hide
        // their TextView.
        SensitiveDataMonitor.monitor(mapBottomHouse.resblock_name);
        mHouseNameView.setText(mapBottomHouse.resblock_name);
        SensitiveDataMonitor.monitor(mapBottomHouse.bizcircle_addr);
        mHouseSubNameView.setText(mapBottomHouse.bizcircle_addr);
        SensitiveDataMonitor.monitor(mapBottomHouse.subway_addr);
        mAddressView.setText(mapBottomHouse.subway_addr);
        mHouseNameView.setVisibility(TextUtils.isEmpty(mapBottomHouse.resblock_name)? GONE :VISIBLE);
        mHouseSubNameView.setVisibility(TextUtils.isEmpty(mapBottomHouse.bizcircle_addr)? GONE :VISIBLE);
        mAddressView.setVisibility(TextUtils.isEmpty(mapBottomHouse.subway_addr)?GONE:VISIBLE);
        // Only the exact string "1" counts as a match, and null or other values fall through to
        // GONE. The nearby button and its divider line share this test, and the placeholder gets
        // the opposite value, so either the nearby button or the placeholder fills that slot.
        mNearByView.setVisibility(TextUtils.equals(mMapBottomHouse.exist_around_match,"1")?VISIBLE:GONE);
        mNearNavLineView.setVisibility(TextUtils.equals(mMapBottomHouse.exist_around_match,"1")?VISIBLE:GONE);
        mNearNavPlaceView.setVisibility(TextUtils.equals(mMapBottomHouse.exist_around_match,"1")?GONE:VISIBLE);
        initCompareInfoView(mapBottomHouse);
    }

    /**
     * Returns the compare block's x and y on screen as a two-element array, or null only when that
     * view was not found; the values are meaningful only once the view is laid out.
     */
    public int[] getPkLocation(){
        if (mPkContainerView != null){
            int[] location=new int[2];
            mPkContainerView.getLocationOnScreen(location);
            return location;
        }
        return null;
    }

    private void initCompareInfoView(final MapProjectCardVo mapBottomHouse) {
        // The block shows only when a compare object exists and exist_resblock_compare is exactly
        // 1; any other value, including 0, hides it.
        if (mapBottomHouse == null || mapBottomHouse.resblock_compare == null || mapBottomHouse.resblock_compare.exist_resblock_compare != 1) {
            mPkContainerView.setVisibility(GONE);
            return;
        }
        // The handler captures this bind's card, so a tap uses the data from the bind that set it
        // up. An empty schema makes the tap do nothing. Otherwise it records the event, opens the
        // schema in a web view and then calls the close listener.
        mPkContainerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mapBottomHouse.resblock_compare.schema)) {
                    // The user_role value is picked by AgentConfig.isFjhChannel().
                    DigStatisticsManager.saveEvent("55925", "AppClick", "newhouse/project/new_map", new DigActionParams.Builder().put("user_role", AgentConfig.isFjhChannel()?"外渠":"内渠").build());
                    BusUtil.goToWebViewActivity(LibConfig.getContext(), mapBottomHouse.resblock_compare.schema);
                    if (mMapCompareCloseListener != null){
                        mMapCompareCloseListener.onCompareClose();
                    }
                }
            }
        });
        mPkContainerView.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(mapBottomHouse.resblock_compare.desc)) {
            SensitiveDataMonitor.monitor(mapBottomHouse.resblock_compare.desc);
            mPkNameView.setText(mapBottomHouse.resblock_compare.desc);
        }

        // Empty icon URLs skip the load, so the ImageView keeps whatever it showed before.
        if (!TextUtils.isEmpty(mapBottomHouse.resblock_compare.icon)) {
            LJImageLoader.with(LibConfig.getContext()).url(mapBottomHouse.resblock_compare.icon).scale(3).into(mPkImageView);
        }
        // The hot tip image is shown only when a tips_icon URL is present and hidden otherwise.
        if (!TextUtils.isEmpty(mapBottomHouse.resblock_compare.tips_icon)) {
            mPkHotImgView.setVisibility(VISIBLE);
            LJImageLoader.with(LibConfig.getContext()).url(mapBottomHouse.resblock_compare.tips_icon).scale(3).into(mPkHotImgView);
        } else {
            mPkHotImgView.setVisibility(GONE);
        }
    }

    public void setOnMapCompareCloseListener(IMapCompareCloseListener mapCompareCloseListener) {
        this.mMapCompareCloseListener = mapCompareCloseListener;
    }
}
