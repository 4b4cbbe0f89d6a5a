/*
 * A four-column area picker for the house list filter, with city, middle group, right and
 * bizcircle columns; the bizcircle column allows several rows to be selected at once. Each tap on
 * a row records a pending position in the mAction fields and asks the view model for the next
 * column's data. The LiveData lists observed in setViewModel then refill the adapters. The confirm
 * button copies the pending positions into the mConfirmed fields, builds the request string and
 * hands it to the listener, while the reset button restores defaults. setViewModel must be called
 * before the city, middle or right rows or the reset and confirm buttons are tapped, because those
 * handlers call mViewModel without a null check.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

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

import butterknife.BindView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_list.view.NewHouseListViewModel;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.List;

public class AreaFilterView extends LinearLayout {

    private Context mContext;
    /**
     * Receives the area request string when the confirm button is clicked; it may stay null, in
     * which case confirm only updates the stored positions.
     */
    private FilterClickListener mClickListener;

    /**
     * There is one adapter per column, each with its own background and selected colour; only
     * bizcircleAdapter shows the check icon and toggles its rows independently.
     */
    private AreaAdapter cityAdapter;
    private AreaAdapter middleAdapter;
    private AreaAdapter rightAdapter;
    private AreaAdapter bizcircleAdapter;
    /**
     * Positions last committed by the confirm or reset button; setVisibility restores the columns
     * to these when the pending picks differ. The city value is also taken from the flagged row
     * whenever a new city list arrives.
     */
    private int mConfirmedLeftSelectPositon;
    private int mConfirmedMiddleSelectPositon;
    private int mConfirmedRightSelectPositon;
    /**
     * Supplies column data through LiveData and builds the request string; it stays null until
     * setViewModel runs.
     */
    private NewHouseListViewModel mViewModel;
    /**
     * lv_city and lv_bizcircle are shown one at a time; the two arrow bars and the bizcircle
     * observer switch between them.
     */
    private RecyclerView lv_city;
    private RecyclerView lv_group;
    private RecyclerView lv_area;
    private RecyclerView lv_bizcircle;
    private LinearLayout ll_left_arrow, ll_right_arrow;
    private TextView tv_filter_reset, tv_filter_sure;
    //用户点击的城市、片区和板块
    private int mActionLeftSelectPositon;
    /**
     * These pending positions change on every tap and only become the confirmed ones when the
     * confirm button is clicked.
     */
    private int mActionMiddleSelectPositon;
    private int mActionRightSeclectPosition;

    public AreaFilterView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors reach initView, so the layout is inflated however the view is created.
     */
    public AreaFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Passing this as the root attaches the layout's children to this LinearLayout, which the
        // findViewById lookups below depend on.
        View view = View.inflate(context, R.layout.hc_view_area_filter_view, this);
        ll_left_arrow = (LinearLayout) view.findViewById(R.id.ll_arrow_left);
        ll_right_arrow = (LinearLayout) view.findViewById(R.id.ll_arrow_right);
        lv_bizcircle = view.findViewById(R.id.lv_bizcircle);
        // RecyclerView lays out no rows until it has a layout manager, so each column gets a
        // vertical LinearLayoutManager.
        lv_bizcircle.setLayoutManager(new LinearLayoutManager(mContext));
        lv_group = (RecyclerView) view.findViewById(R.id.lv_group);
        lv_group.setLayoutManager(new LinearLayoutManager(mContext));
        lv_area = (RecyclerView) view.findViewById(R.id.lv_area);
        lv_area.setLayoutManager(new LinearLayoutManager(mContext));
        lv_city = (RecyclerView) view.findViewById(R.id.lv_city);
        lv_city.setLayoutManager(new LinearLayoutManager(mContext));
        // Backgrounds run from e7e7e7 on the left to white on the right, and each column's
        // selected colour equals the background of the column to its right.
        cityAdapter = new AreaAdapter(mContext);
        cityAdapter.setBgColor(R.color.color_e7e7e7);
        cityAdapter.setItemSelectedColor(R.color.color_f0f0f0);
        middleAdapter = new AreaAdapter(mContext);
        middleAdapter.setBgColor(R.color.color_f0f0f0);
        middleAdapter.setItemSelectedColor(R.color.color_f8f8f8);
        rightAdapter = new AreaAdapter(mContext);
        rightAdapter.setBgColor(R.color.color_f8f8f8);
        rightAdapter.setItemSelectedColor(R.color.white);
        bizcircleAdapter = new AreaAdapter(mContext);
        bizcircleAdapter.setBgColor(R.color.white);
        bizcircleAdapter.setItemSelectedColor(R.color.white);
        bizcircleAdapter.showSelectIcon();
        lv_city.setAdapter(cityAdapter);
        lv_group.setAdapter(middleAdapter);
        lv_area.setAdapter(rightAdapter);
        lv_bizcircle.setAdapter(bizcircleAdapter);

        tv_filter_reset = (TextView) view.findViewById(R.id.tv_filter_reset);
        tv_filter_sure = (TextView) view.findViewById(R.id.tv_filter_sure);
        // initListener needs the adapters, arrow bars and buttons above to be assigned first,
        // since it registers listeners on all of them.
        initListener();
    }

    private void initListener() {

        cityAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<NewHouseFilterBean>() {
            @Override
            public void onItemClick(NewHouseFilterBean itemData, View view, int position) {
                // Picking a city resets the pending middle and right picks to the first row,
                // highlights the tapped row and asks the view model to reload the middle and right
                // columns for that city.
                mActionLeftSelectPositon = position;
                mActionMiddleSelectPositon = 0;
                mActionRightSeclectPosition = 0;
                cityAdapter.refreshItem(position);
                mViewModel.getAreaMiddleRightData(position, true);
            }
        });

        middleAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<NewHouseFilterBean>() {
            @Override
            public void onItemClick(NewHouseFilterBean itemData, View view, int position) {
                mActionMiddleSelectPositon = position;
                mActionRightSeclectPosition = 0;
                middleAdapter.refreshItem(position);
                mViewModel.getAreaRightData(position);
                // For any group whose name is not "区域", the bizcircle column and both arrows are
                // hidden and the city column is shown again.
                if (!"区域".equals(itemData.name)) {
                    lv_city.setVisibility(VISIBLE);
                    lv_bizcircle.setVisibility(GONE);
                    ll_left_arrow.setVisibility(GONE);
                    ll_right_arrow.setVisibility(GONE);
                }
            }
        });

        rightAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<NewHouseFilterBean>() {
            @Override
            public void onItemClick(NewHouseFilterBean itemData, View view, int position) {
                rightAdapter.refreshItem(position);
                mActionRightSeclectPosition = position;
                // This branch tests group_type, whereas the middle column tests name: "区域" rows
                // load bizcircle data, and any other type loads station data for the tapped
                // position.
                if ("区域".equals(itemData.group_type)) {
                    mViewModel.getAreaBizcircleData(itemData.group_type, position);
                } else {
                    mViewModel.getAreaStationData(itemData.group_type, position);
                }
            }
        });

        bizcircleAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<NewHouseFilterBean>() {
            @Override
            public void onItemClick(NewHouseFilterBean itemData, View view, int position) {
                // Bizcircle rows toggle in multi-select mode. No position is stored here, so the
                // chosen set exists only in the beans' selected flags.
                bizcircleAdapter.refreshItem(position, true);
            }
        });

        ll_left_arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left arrow returns from the bizcircle column to the city column; the right
                // arrow does the reverse, and each arrow hides itself and shows the other.
                if (lv_bizcircle != null) {
                    lv_bizcircle.setVisibility(GONE);
                }
                if (lv_city != null) {
                    lv_city.setVisibility(VISIBLE);
                }

                ll_left_arrow.setVisibility(GONE);
                ll_right_arrow.setVisibility(VISIBLE);
            }
        });

        ll_right_arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lv_bizcircle != null) {
                    lv_bizcircle.setVisibility(VISIBLE);
                }
                if (lv_city != null) {
                    lv_city.setVisibility(GONE);
                }

                ll_left_arrow.setVisibility(VISIBLE);
                ll_right_arrow.setVisibility(GONE);
            }
        });

        tv_filter_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // All positions are zeroed first, then the view model's default city replaces the
                // left one, while middle and right stay 0. The string from getAreaFilterRequest is
                // not used here, and the listener is not called on reset.
                resetStatus();
                mConfirmedLeftSelectPositon = mViewModel.getDefaultLeftSelectPosition();//获取默认选择城市的position
                mActionLeftSelectPositon = mConfirmedLeftSelectPositon;
                mViewModel.getAreaFilterRequest(mConfirmedLeftSelectPositon, mConfirmedMiddleSelectPositon, mConfirmedRightSelectPositon);
                mViewModel.getSelectedAreaGroup(mConfirmedMiddleSelectPositon);
                mViewModel.getAreaMiddleRightData(mConfirmedLeftSelectPositon, true);
                mViewModel.getAreaRightData(mConfirmedMiddleSelectPositon);
                // Bizcircle and station data are both reloaded as "不限" at position 0, and the view
                // model's stored bizcircle and station selections are cleared.
                mViewModel.getAreaBizcircleData("不限", 0);
                mViewModel.getAreaStationData("不限", 0);
                mViewModel.resetSelectBizcircleData();
                mViewModel.resetSelectStationData();
                // The highlights are redrawn last, so that the three columns show the default
                // positions.
                cityAdapter.refreshItem(mConfirmedLeftSelectPositon);
                middleAdapter.refreshItem(mConfirmedMiddleSelectPositon);
                rightAdapter.refreshItem(mConfirmedRightSelectPositon);
            }
        });

        tv_filter_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending positions become confirmed before the request is built, so the
                // request and getSelectedAreaGroup both see the committed picks.
                mConfirmedLeftSelectPositon = mActionLeftSelectPositon;
                mConfirmedMiddleSelectPositon = mActionMiddleSelectPositon;
                mConfirmedRightSelectPositon = mActionRightSeclectPosition;
                String requestStr = mViewModel.getAreaFilterRequest(mConfirmedLeftSelectPositon, mConfirmedMiddleSelectPositon, mConfirmedRightSelectPositon);
                mViewModel.getSelectedAreaGroup(mConfirmedMiddleSelectPositon);
                if (mClickListener != null) {
                    mClickListener.onFilterClick(requestStr);
                }
            }
        });
    }

    /**
     * Column adapter whose colour and icon settings are read by AreaViewHolder.bindView through
     * getAdapter(). Selection is kept in each bean's selected flag, 1 for selected and 0
     * otherwise, and rows are matched by bean.position rather than by list index.
     */
    class AreaAdapter extends AbsRecyclerViewAdapter<NewHouseFilterBean> {
        private int mBgColor;
        private int mItemSelectedColor;
        private boolean isShowSelectIcon = false;

        public AreaAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<NewHouseFilterBean>>> list) {
            list.add(AreaViewHolder.class);
        }

        public void setBgColor(int mColorID) {
            this.mBgColor = mColorID;
        }

        public void setItemSelectedColor(int mColorID) {
            this.mItemSelectedColor = mColorID;
        }

        /**
         * Single-select refresh: only the row whose position matches stays selected.
         */
        public void refreshItem(int position) {
            refreshItem(position, false);
        }

        public void showSelectIcon() {
            this.isShowSelectIcon = true;
        }

        /**
         * Multi-select example with rows 不限 (0, selected), A (1) and B (2): tapping 1 selects A
         * and clears 不限, tapping 2 adds B, and tapping 0 selects 不限 and clears A and B. Tapping a
         * row that is already selected only deselects it, so every row can end up unselected.
         */
        public void refreshItem(int position, boolean isMulti) {
            if (isMulti) {
                for (NewHouseFilterBean bean : getList()) {
                    if (position == bean.position) {
                        if (bean.selected == 1) {
                            bean.selected = 0;
                        } else {
                            bean.selected = 1;
                            if (bean.name.equals("不限")) {
                                for (NewHouseFilterBean bean2 : getList()) {
                                    if (position != bean2.position) {
                                        bean2.selected = 0;
                                    }
                                }
                            } else {
                                //若其他选项有选中，将第一项（不限）置为0
                                if (getList().get(0).name.equals("不限")) {
                                    getList().get(0).selected = 0;
                                }
                            }
                        }
                    }
                }
            } else {
                // Every row is rewritten, so if no bean has a matching position, no row remains
                // selected.
                for (NewHouseFilterBean bean : getList()) {
                    int selected = 0;
                    if (position == bean.position) {
                        selected = 1;
                    }
                    bean.selected = selected;
                }
            }
            // Rebinds every row so that text colours, backgrounds and icons follow the new flags.
            notifyDataSetChanged();
        }
    }

    /**
     * Fields are filled by AreaFilterView$AreaViewHolder_ViewBinding. bindView casts getAdapter()
     * to AreaAdapter, so this holder works only inside an AreaAdapter.
     */
    static class AreaViewHolder extends AbsRecycleViewHolder<NewHouseFilterBean> {

        @BindView(R.id.tv_filter_area_text)
        TextView areaTextView;
        @BindView(R.id.iv_selectbox)
        ImageView ivSelect;

        public AreaViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int requestLayoutId() {
            return R.layout.hc_item_filter_area_view;
        }

        @Override
        protected void bindView(NewHouseFilterBean itemData, int position, Context context) {
            int bgColor = ((AreaAdapter) getAdapter()).mBgColor;
            int itemSelectedColor = ((AreaAdapter) getAdapter()).mItemSelectedColor;
            boolean showSelectIcon = ((AreaAdapter) getAdapter()).isShowSelectIcon;
            String screenName = itemData.name;
            SensitiveDataMonitor.monitor(screenName);
            areaTextView.setText(screenName);
            // A selected row gets the theme text colour and the adapter's selected background;
            // other rows get 333333 text on the column background. The icon shows a checked or
            // unchecked image only when the adapter enabled it, and is otherwise gone.
            if (itemData.selected == 1) {
                areaTextView.setTextColor(context.getResources().getColor(R.color.theme_color_app_base_color));
                areaTextView.setBackgroundColor(context.getResources().getColor(itemSelectedColor));
                if (showSelectIcon) {
                    ivSelect.setVisibility(VISIBLE);
                    ivSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_online_select_check));
                } else {
                    ivSelect.setVisibility(GONE);
                }
            } else {
                areaTextView.setTextColor(context.getResources().getColor(R.color.color_333333));
                areaTextView.setBackgroundColor(context.getResources().getColor(bgColor));
                if (showSelectIcon) {
                    ivSelect.setVisibility(VISIBLE);
                    ivSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_radiobutton_unchecked));
                } else {
                    ivSelect.setVisibility(GONE);
                }
            }
        }
    }



    public void setFilterClickListener(FilterClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Requests the area list, then observes four lists tied to the owner's lifecycle. An empty
     * list is ignored for the city, middle and right columns, but an empty bizcircle list hides
     * that column and both arrows and shows the city column.
     */
    public void setViewModel(LifecycleOwner owner, NewHouseListViewModel viewModel) {
        this.mViewModel = viewModel;
        mViewModel.getAreaListData();
        mViewModel.getAreaLeftLiveData().observe(owner, new Observer<List<NewHouseFilterBean>>() {
            @Override
            public void onChanged(List<NewHouseFilterBean> newHouseFilterBeen) {
                if (!CollectionUtil.isEmpty(newHouseFilterBeen)) {
                    cityAdapter.initList(newHouseFilterBeen);
                    // The confirmed city becomes the last row flagged as selected; for example,
                    // flags [0, 1, 0] give 1. If no row is flagged, the previous value is kept.
                    for (int i = 0; i < newHouseFilterBeen.size(); i++) {
                        if (newHouseFilterBeen.get(i).selected == 1) {
                            mConfirmedLeftSelectPositon = i;
                        }
                    }


                }
            }
        });
        mViewModel.getMiddleAreaList().observe(owner, new Observer<List<NewHouseFilterBean>>() {
            @Override
            public void onChanged(List<NewHouseFilterBean> newHouseFilterBeen) {
                if (!CollectionUtil.isEmpty(newHouseFilterBeen)) {
                    middleAdapter.initList(newHouseFilterBeen);
                }
            }
        });
        mViewModel.getRightAreaList().observe(owner, new Observer<List<NewHouseFilterBean>>() {
            @Override
            public void onChanged(List<NewHouseFilterBean> newHouseFilterBeen) {
                if (!CollectionUtil.isEmpty(newHouseFilterBeen)) {
                    rightAdapter.initList(newHouseFilterBeen);
                }
            }
        });
        mViewModel.getBizcircleList().observe(owner, new Observer<List<NewHouseFilterBean>>() {
            @Override
            public void onChanged(List<NewHouseFilterBean> newHouseFilterBeen) {
                // A non-empty list swaps the city column for the bizcircle column and shows the
                // left arrow, which leads back to the cities.
                if (!CollectionUtil.isEmpty(newHouseFilterBeen)) {
                    ll_left_arrow.setVisibility(VISIBLE);
                    lv_city.setVisibility(GONE);
                    lv_bizcircle.setVisibility(VISIBLE);
                    bizcircleAdapter.initList(newHouseFilterBeen);
                } else {
                    ll_right_arrow.setVisibility(GONE);
                    ll_left_arrow.setVisibility(GONE);
                    lv_city.setVisibility(VISIBLE);
                    lv_bizcircle.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * When the view is shown and the pending city or group differs from the confirmed one, the
     * columns are reloaded and highlighted for the confirmed positions, discarding taps that were
     * never confirmed. For example, confirmed (2, 1) with pending (3, 0) reloads city 2, group 1
     * and sets the pending values to (2, 1). Hiding the view skips this.
     */
    @Override
    public void setVisibility(int visibility) {

        if (visibility == VISIBLE) {
            int leftSelect = mConfirmedLeftSelectPositon;
            int middleSelect = mConfirmedMiddleSelectPositon;
            if (leftSelect != mActionLeftSelectPositon || middleSelect != mActionMiddleSelectPositon) {//点击的条件未确认，恢复为已确认的条件
                mViewModel.getAreaMiddleRightData(leftSelect, true);
                mViewModel.getAreaRightData(middleSelect);
                cityAdapter.refreshItem(mConfirmedLeftSelectPositon);
                middleAdapter.refreshItem(middleSelect);
                rightAdapter.refreshItem(mConfirmedRightSelectPositon);

                mActionLeftSelectPositon = mConfirmedLeftSelectPositon;
                mActionMiddleSelectPositon = middleSelect;
            }
        }
        // The restore above runs before the visibility change, so the view appears with the
        // restored columns.
        super.setVisibility(visibility);
    }

    /**
     * Zeroes both the confirmed and pending positions without touching the adapters or the view
     * model; the reset button follows it with its own reloads and refreshes.
     */
    public void resetStatus() {
        this.mConfirmedLeftSelectPositon = 0;
        this.mConfirmedMiddleSelectPositon = 0;
        this.mConfirmedRightSelectPositon = 0;

        mActionLeftSelectPositon = 0;
        mActionMiddleSelectPositon = 0;
        mActionRightSeclectPosition = 0;
    }
}
