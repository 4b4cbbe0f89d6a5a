/*
 * A three-column map filter panel: a middle list of groups, a right list for the chosen group and
 * a multi-select left list of bizcircle or station items, each filled by LiveData from a
 * MapFilterViewModel. Taps on the middle and right columns record pending ("action") positions and
 * ask the view model for the next column's data. Confirmed positions are kept apart: the sure
 * button and H5 events copy pending positions to confirmed ones and pass the getAreaFilterRequest
 * result to the FilterClickListener, while reset and setVisibility roll the lists back.
 * setViewModel must run before any click, because the handlers use mViewModel without a null
 * check.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.bean.H5BlockParamBean;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapNewHouseFilterBean;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.vm.MapFilterViewModel;
import com.torneza.newlink.house.house_list.view.filter.FilterClickListener;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.List;

/**
 * 描述：地图区/板块/地铁筛选页
 */
public class MapAreaFilterView extends LinearLayout {
    private Context mContext;
    /**
     * Set only in setViewModel; the click handlers and the restore branch of setVisibility use it
     * directly.
     */
    private MapFilterViewModel mViewModel;
    private RecyclerView lv_group;
    /**
     * Left column; shown or hidden by the bizcircle observer depending on whether its list is
     * empty.
     */
    private RecyclerView lv_bizcircle;
    private RecyclerView lv_area;
    //中间列表
    private AreaAdapter middleAdapter;
    /**
     * The only adapter driven in multi-select mode and the only one that shows select icons.
     */
    private AreaAdapter bizcircleAdapter;
    //右侧列表
    private AreaAdapter rightAdapter;
    private TextView tv_filter_reset;
    private TextView tv_filter_sure;
    /**
     *上次确认选择的中间列表position
     */
    private int mConfirmedMiddleSelectPositon;
    /**
     *上次确认选择的右列表position
     */
    private int mConfirmedRightSelectPositon;
    /**
     * 当前未确认选择的中间列表position
     */
    private int mActionMiddleSelectPositon;
    /**
     * 当前未确认选择的右侧列表position
     */
    private int mActionRightSeclectPosition;
    /**
     * Receives the request string on confirm or on an H5 change; may be null, so callers check it.
     */
    private FilterClickListener mClickListener;

    public MapAreaFilterView(Context context) {
        this(context, null);
    }

    public MapAreaFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Passing this as the root attaches the inflated layout to this LinearLayout, so the
        // findViewById calls on rootView find its children.
        View rootView = View.inflate(context, R.layout.hc_map_view_area_filter_view, this);
        //初始化左侧列表
        lv_bizcircle = rootView.findViewById(R.id.lv_bizcircle);
        lv_bizcircle.setLayoutManager(new LinearLayoutManager(context));
        //初始化中间列表
        lv_group = rootView.findViewById(R.id.lv_group);
        lv_group.setLayoutManager(new LinearLayoutManager(context));
        //初始化右侧列表
        lv_area = rootView.findViewById(R.id.lv_area);
        lv_area.setLayoutManager(new LinearLayoutManager(context));
        //中间adapter颜色
        middleAdapter = new AreaAdapter(context);
        // Values are color resource ids, not ARGB values; AreaViewHolder resolves them with
        // getColor at bind time.
        middleAdapter.setBgColor(R.color.color_f0f0f0);
        middleAdapter.setItemSelectedColor(R.color.color_f8f8f8);
        //右侧adapter颜色
        rightAdapter = new AreaAdapter(context);
        rightAdapter.setBgColor(R.color.color_f8f8f8);
        rightAdapter.setItemSelectedColor(R.color.white);
        //左侧adapter颜色
        bizcircleAdapter = new AreaAdapter(context);
        bizcircleAdapter.setBgColor(R.color.white);
        bizcircleAdapter.setItemSelectedColor(R.color.white);
        bizcircleAdapter.showSelectIcon();

        lv_group.setAdapter(middleAdapter);
        lv_area.setAdapter(rightAdapter);
        lv_bizcircle.setAdapter(bizcircleAdapter);


        tv_filter_reset = (TextView) rootView.findViewById(R.id.tv_filter_reset);
        tv_filter_sure = (TextView) rootView.findViewById(R.id.tv_filter_sure);

        // Must run last, because the listeners reference the adapters and buttons created above.
        initListener();
    }

    private void initListener() {
        middleAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<MapNewHouseFilterBean>() {
            @Override
            public void onItemClick(MapNewHouseFilterBean item, View view, int position) {


                // Only the pending position changes here; confirmed positions move only on sure or
                // an H5 event.
                mActionMiddleSelectPositon = position;
                //右侧默认选择第一项
                mActionRightSeclectPosition = 0;
                //刷新选中状态
                middleAdapter.refreshItem(position);
                //请求右侧数据
                mViewModel.getAreaRightData(position);

            }
        });


        rightAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<MapNewHouseFilterBean>() {
            @Override
            public void onItemClick(MapNewHouseFilterBean item, View view, int position) {

                //刷新当前行为选中状态
                rightAdapter.refreshItem(position);
                mActionRightSeclectPosition = position;
                // Calling equals on the literal means a null group_type takes the station branch
                // instead of throwing.
                if ("区域".equals(item.group_type)) {
                    //获取左侧板块位置
                    mViewModel.getAreaBizcircleData(item.group_type,position);
                } else {
                    //获取左侧地铁线路位置
                    mViewModel.getAreaStationData(item.group_type,position);
                }
            }
        });

        bizcircleAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<MapNewHouseFilterBean>() {
            @Override
            public void onItemClick(MapNewHouseFilterBean item, View view, int position) {
                // Toggles within multi-select mode; no position field is updated, so this
                // selection lives only in the items' selected flags.
                bizcircleAdapter.refreshItem(position, true);
            }
        });

        // resetStatus zeroes all four positions first, so every call below uses 0 for the middle
        // and right columns; the request string is discarded here and the listener is not
        // notified.
        tv_filter_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //重置设置点击上次确认 已选择状态置空
                resetStatus();

                //获取index静默查询

                mViewModel.getAreaFilterRequest(mConfirmedMiddleSelectPositon, mConfirmedRightSelectPositon);
                //重新请求中间右侧数据
                mViewModel.initMiddleRightData();
                //重置中右侧为默认
                mViewModel.getAreaRightData(mConfirmedMiddleSelectPositon);
                // The literal "不限" is passed as the group type, with position 0, for both the
                // bizcircle and station lookups.
                mViewModel.getAreaBizcircleData("不限",0);
                mViewModel.getAreaStationData("不限",0);

                //清空重置板块数据
                mViewModel.resetSelectBizcircleData();
                //清除地铁线路position
                mViewModel.resetSelectStationData();


                //刷新 中右侧为确认项
                middleAdapter.refreshItem(mConfirmedMiddleSelectPositon);
                // Highlights row 0 in both columns, matching the zeroed confirmed positions.
                rightAdapter.refreshItem(mConfirmedRightSelectPositon);
            }
        });
        tv_filter_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Commits the pending selection; for example, pending middle 2 and right 3 become
                // confirmed 2 and 3, and getAreaFilterRequest(2, 3) builds the string sent to the
                // listener.
                mConfirmedMiddleSelectPositon = mActionMiddleSelectPositon;
                mConfirmedRightSelectPositon  = mActionRightSeclectPosition;

                String params = mViewModel.getAreaFilterRequest(mConfirmedMiddleSelectPositon, mConfirmedRightSelectPositon);

                if (mClickListener != null) {
                    mClickListener.onFilterClick(params);
                }
            }
        });

    }

    public void setFilterClickListener(FilterClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Each observer is tied to owner's lifecycle; calling this again adds another set of observers
     * rather than replacing the old ones.
     */
    public void setViewModel(LifecycleOwner owner, MapFilterViewModel mViewModel) {
        this.mViewModel = mViewModel;
        mViewModel.getMiddleAreaList().observe(owner, new Observer<List<MapNewHouseFilterBean>>() {
            @Override
            public void onChanged(List<MapNewHouseFilterBean> mapNewHouseFilterBeans) {
                // Empty updates are skipped, so the adapter keeps showing its previous rows.
                if (!CollectionUtil.isEmpty(mapNewHouseFilterBeans)) {
                    middleAdapter.initList(mapNewHouseFilterBeans);
                }
            }
        });

        mViewModel.getRightAreaList().observe(owner, new Observer<List<MapNewHouseFilterBean>>() {
            @Override
            public void onChanged(List<MapNewHouseFilterBean> mapNewHouseFilterBeans) {
                if (!CollectionUtil.isEmpty(mapNewHouseFilterBeans)) {
                    rightAdapter.initList(mapNewHouseFilterBeans);
                }
            }
        });

        mViewModel.getBizcircleList().observe(owner, new Observer<List<MapNewHouseFilterBean>>() {
            @Override
            public void onChanged(List<MapNewHouseFilterBean> mapNewHouseFilterBeans) {
                // Unlike the other two columns, an empty list hides the left column rather than
                // keeping old rows.
                if (!CollectionUtil.isEmpty(mapNewHouseFilterBeans)) {
                lv_bizcircle.setVisibility(VISIBLE);

                bizcircleAdapter.initList(mapNewHouseFilterBeans);
            } else {
                lv_bizcircle.setVisibility(GONE);
            }



            }
        });
        mViewModel.getH5BlockChangeLv().observe(owner, new Observer<H5BlockParamBean>() {
            @Override
            public void onChanged(H5BlockParamBean h5BlockParamBean) {
                // Only events flagged isFromH5 act; the adapters are not refreshed here, only
                // positions are stored and a query is fired.
                if(h5BlockParamBean!=null&&h5BlockParamBean.isFromH5){
                    mActionMiddleSelectPositon = h5BlockParamBean.leftPosition;
                    mActionRightSeclectPosition  = h5BlockParamBean.areaPosition;

                    // Making confirmed equal to pending means the next setVisibility(VISIBLE)
                    // finds nothing to roll back.
                    mConfirmedMiddleSelectPositon = mActionMiddleSelectPositon;
                    mConfirmedRightSelectPositon  = mActionRightSeclectPosition;

                    //触发查询
                    String params = mViewModel.getAreaFilterRequest(mConfirmedMiddleSelectPositon, mConfirmedRightSelectPositon);
                    if (mClickListener != null) {
                        mClickListener.onFilterClick(params);
                    }
                }

            }
        });
    }



    /**
     * 区域筛选列表adapter
     */
    class AreaAdapter extends AbsRecyclerViewAdapter<MapNewHouseFilterBean> {
        private int mBgColor;
        private int mItemSelectedColor;
        private boolean isShowSelectIcon = false;

        public AreaAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<MapNewHouseFilterBean>>> list) {
            // Every row uses the same holder type.
            list.add(AreaViewHolder.class);
        }

        public void setBgColor(int bgColor) {
            mBgColor = bgColor;
        }

        public void setItemSelectedColor(int itemSelectedColor) {
            mItemSelectedColor = itemSelectedColor;
        }

        /**
         * Single-select mode: exactly the matching row ends up selected.
         */
        public void refreshItem(int position) {
            refreshItem(position, false);
        }

        public void showSelectIcon() {
            isShowSelectIcon = true;
        }

        /**
         * Rows are matched by the bean's position field, not by list index. In single mode every
         * other row is cleared, so a position that matches no bean clears them all. In multi mode,
         * tapping an unselected "不限" row selects it and clears all others; tapping another
         * unselected row clears row 0 when that row is named "不限". Tapping a selected row
         * deselects it. For example, with rows [不限 selected, A, B], tapping A (position 1) gives
         * A=1 and 不限=0.
         */
        public void refreshItem(int position, boolean isMultiSelect) {
            if (isMultiSelect) {
                for (MapNewHouseFilterBean item : getList()) {
                    if (position == item.position) {
                        //该item不是选中状态
                        if (item.selected != 1) {
                            item.selected = 1;
                            //设置选中不限时取消其他选中状态
                            if (item.name.equals("不限")) {
                                for (MapNewHouseFilterBean item1 : getList()) {
                                    if (position != item1.position) {
                                        item1.selected = 0;
                                    }
                                }
                            } else {
                                //选中其他选项，取消不限选中状态
                                MapNewHouseFilterBean tempItem = getList().get(0);
                                if (tempItem.name.equals("不限")) {
                                    tempItem.selected = 0;
                                }
                            }
                        } else {
                            //该item为选中状态则取消
                            item.selected = 0;
                        }
                    }
                }
            } else {
                for (MapNewHouseFilterBean item : getList()) {
                    if (position == item.position) {
                        item.selected = 1;
                    } else {
                        item.selected = 0;
                    }
                }
            }
            // A full refresh is needed because one tap can change several rows.
            notifyDataSetChanged();
        }
    }

    /**
     * Reads its colors and icon flag from the owning adapter at bind time via a cast, so it works
     * only inside an AreaAdapter.
     */
    static class AreaViewHolder extends AbsRecycleViewHolder<MapNewHouseFilterBean> {
        TextView areaTextView;
        ImageView ivSelect;

        @Override
        public int requestLayoutId() {
            return R.layout.hc_map_item_filter_area_view;
        }

        public AreaViewHolder(View itemView) {
            super(itemView);
            areaTextView = (TextView) itemView.findViewById(R.id.tv_filter_area_text);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_selectbox);
        }

        @Override
        protected void bindView(MapNewHouseFilterBean areaModel, int position, Context context) {
            // Colors are read on every bind, so setter changes take effect on the next notify.
            int bgColor = ((AreaAdapter) getAdapter()).mBgColor;
            int itemSelectedColor = ((AreaAdapter) getAdapter()).mItemSelectedColor;
            boolean isShowSelectIcon = ((AreaAdapter) getAdapter()).isShowSelectIcon;
            String name = areaModel.name;
            SensitiveDataMonitor.monitor(name);
            areaTextView.setText(name);
            // Selected rows get the theme text color and the selected background; others get the
            // plain text color and the column's normal background. When icons are enabled, the
            // icon stays visible in both states and only its drawable changes between check and
            // unchecked.
            if (areaModel.selected == 1) {
                areaTextView.setTextColor(context.getResources().getColor(R.color.theme_color_app_base_color));
                areaTextView.setBackgroundColor(context.getResources().getColor(itemSelectedColor));
                if (isShowSelectIcon) {
                    ivSelect.setVisibility(View.VISIBLE);
                    ivSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_online_select_check));
                } else {
                    ivSelect.setVisibility(View.GONE);
                }

            } else {
                areaTextView.setTextColor(context.getResources().getColor(R.color.color_333333));
                areaTextView.setBackgroundColor(context.getResources().getColor(bgColor));
                if (isShowSelectIcon) {
                    ivSelect.setVisibility(View.VISIBLE);
                    ivSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_radiobutton_unchecked));
                } else {
                    ivSelect.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * 显示时恢复到上次确认的选择状态
     */
    @Override
    public void setVisibility(int visibility) {

        // Rolls back only when the middle position differs. For example, confirmed 1 and pending 3
        // reload the right data for group 1, highlight middle row 1 and the confirmed right row,
        // and set pending back to 1. If only the right position differs, nothing is restored.
        if(visibility==VISIBLE&&mConfirmedMiddleSelectPositon!=mActionMiddleSelectPositon){//恢复到上次确认布局
            mViewModel.initMiddleRightData();
            mViewModel.getAreaRightData(mConfirmedMiddleSelectPositon);
            middleAdapter.refreshItem(mConfirmedMiddleSelectPositon);
            rightAdapter.refreshItem(mConfirmedRightSelectPositon);
            mActionMiddleSelectPositon=mConfirmedMiddleSelectPositon;
            mActionRightSeclectPosition=mConfirmedRightSelectPositon;
        }
        // The visibility change is applied whether or not a rollback happened.
        super.setVisibility(visibility);

    }
    /**
     * 重置选择状态
     */
    public void resetStatus() {
        // Clears positions only; it does not refresh adapters or request data, which the reset
        // button does itself after calling this.
        mConfirmedMiddleSelectPositon=0;
        mConfirmedRightSelectPositon = 0;
        mActionMiddleSelectPositon = 0;
        mActionRightSeclectPosition = 0;
    }
}
