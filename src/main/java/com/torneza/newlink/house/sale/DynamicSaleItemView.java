/*
 * Renders one floor row of a unit listing: a header with building and unit name, a floor caption,
 * and a grid of house cells fed by a nested adapter. The constructor inflates the layout, binds
 * the fields and attaches the adapter once. After that, update() pushes a bean's text and house
 * list into the grid, and showUnitTitle() switches between the unit header and a plain spacer.
 * Each house cell is styled by its sell status: status "1" gets one filled color scheme, and any
 * other value gets a white background with dark and gray text.
 */
package com.torneza.newlink.house.sale;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.house.model.DynamicSaleBean;
import com.torneza.newlink.libcore.view.SpreadGridView;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:单元
 */
public class DynamicSaleItemView extends LinearLayout {


    /**
     * These fields are package-private because the binding class in the same package assigns them
     * directly, and they stay null until ButterKnife.bind runs in initView.
     */
    @BindView(R.id.floor_space)
    LinearLayout mFloorSpace;
    @BindView(R.id.unit_title)
    CommonTextView mUnitTitle;
    @BindView(R.id.floor_title)
    CommonTextView mFloorTitle;
    @BindView(R.id.room_container)
    SpreadGridView mRoomContainer;
    @BindView(R.id.unit_title_layout)
    LinearLayout mUnitTitleLayout;

    /**
     * Created once per item view and kept across update calls; only its data list is swapped.
     */
    private SingleHouseAdapter mSingleHouseAdapter;

    public DynamicSaleItemView(Context context) {
        this(context, null);
    }

    public DynamicSaleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicSaleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflation must come before binding, because the binding looks up the annotated ids among the
     * children this call adds.
     */
    private void initView() {
        inflate(getContext(), R.layout.dynamic_sale_listitem_layout, this);
        ButterKnife.bind(this);
        mSingleHouseAdapter = new SingleHouseAdapter(getContext());
        mRoomContainer.setAdapter(mSingleHouseAdapter);
    }

    /**
     * A null bean returns at once and leaves whatever the view showed before untouched.
     */
    public void update(DynamicSaleBean bean) {
        if (bean == null) return;
        mUnitTitle.setText(bean.ban_name + bean.unit);
        // The floor value is inserted into the resblock_floor_title format string.
        mFloorTitle.setText(getResources().getString(R.string.resblock_floor_title, bean.floor));
        // A null or empty house list clears the previous rows, so a recycled item view never
        // shows another unit's houses.
        if (bean.house != null && bean.house.size() > 0)
            mSingleHouseAdapter.setData(bean.house);
        else
            mSingleHouseAdapter.setData(new ArrayList<DynamicSaleBean.HouseBean>());
    }

    /**
     * The unit header and the floor spacer are mutually exclusive: true shows the header and
     * removes the spacer from layout, false does the reverse.
     */
    public void showUnitTitle(boolean isShow) {
        if (isShow) {
            mFloorSpace.setVisibility(GONE);
            mUnitTitleLayout.setVisibility(VISIBLE);
        } else {
            mFloorSpace.setVisibility(VISIBLE);
            mUnitTitleLayout.setVisibility(GONE);
        }
    }

    /**
     * Static, so it holds only the Context and no reference to the enclosing item view.
     */
    public static class SingleHouseAdapter extends BaseAdapter {

        private Context mContext;
        /**
         * Starts as an empty list, so getCount is 0 before the first setData call.
         */
        private List<DynamicSaleBean.HouseBean> houses = new ArrayList<>();

        public SingleHouseAdapter(Context context) {
            mContext = context;
        }

        /**
         * Keeps the caller's list reference as is, so a null argument would make getCount throw;
         * update always passes a non-null list.
         */
        public void setData(List<DynamicSaleBean.HouseBean> data) {
            houses = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return houses.size();
        }

        @Override
        public Object getItem(int position) {
            return houses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder reuse: a cell layout is inflated only when there is no recycled view,
            // and its holder is stored in the tag for later calls.
            HouseHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.single_house_layout, null);
                holder = new HouseHolder(convertView);
                convertView.setTag(holder);
            } else
                holder = (HouseHolder) convertView.getTag();
            updateHouse((DynamicSaleBean.HouseBean) getItem(position), holder);
            return convertView;
        }

        /**
         * Every field and color is set on every call, and an empty area or price becomes empty
         * text, so a recycled cell never keeps the previous house's values or styling.
         */
        private void updateHouse(DynamicSaleBean.HouseBean bean, HouseHolder holder) {
            holder.mHouseNum.setText(bean.name);
            holder.mHouseRoom.setText(bean.frame_style);
            holder.mHouseArea.setText(TextUtils.isEmpty(bean.area)?"":mContext.getResources().getString(R.string.dynamic_sale_area_unit, bean.area));
            holder.mHousePrice.setText(!TextUtils.isEmpty(bean.price) ?
                    mContext.getResources().getString(R.string.dynamic_sale_price_unit, bean.price) : "");
            // Calling equals on the literal makes a null sell_status fall into the else branch.
            if("1".equals(bean.sell_status)) {
                holder.mHouseRoot.setBackgroundColor(mContext.getResources().getColor(R.color.color_00beb3));
                holder.mHouseNum.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                holder.mHouseRoom.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                holder.mHouseArea.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                holder.mHousePrice.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));

            }
            else {
                holder.mHouseRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.mHouseNum.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                holder.mHouseRoom.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.mHouseArea.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.mHousePrice.setTextColor(mContext.getResources().getColor(R.color.color_999999));

            }
        }

        /**
         * Caches the cell's child views so findViewById runs once per inflated cell instead of on
         * each bind.
         */
        private class HouseHolder {


            public LinearLayout mHouseRoot;
            public CommonTextView mHouseNum;
            public View mHouseSpace;
            public CommonTextView mHouseRoom;
            public CommonTextView mHouseArea;
            public CommonTextView mHousePrice;

            public HouseHolder(View view) {
                mHouseRoot = (LinearLayout) view.findViewById(R.id.house_root);
                mHouseNum = (CommonTextView) view.findViewById(R.id.house_num);
                mHouseSpace= view.findViewById(R.id.house_space);
                mHouseRoom = (CommonTextView) view.findViewById(R.id.house_room);
                mHouseArea = (CommonTextView) view.findViewById(R.id.house_area);
                mHousePrice = (CommonTextView) view.findViewById(R.id.house_price);
            }
        }
    }
}
