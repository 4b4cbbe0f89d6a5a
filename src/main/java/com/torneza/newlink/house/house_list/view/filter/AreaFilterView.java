/*
 * Three-column area picker whose left, middle and right RecyclerViews are each filled by an
 * AreaAdapter from LiveData on NewHouseListViewModel. A tap in the left or middle column only
 * records a tentative "action" position and asks the view model for the next columns' data, which
 * comes back through the observers registered in setViewModel. A tap in the right column copies
 * the action positions into the confirmed ones and passes the view model's request string for
 * those three indexes to the listener. Reopening the panel restores the confirmed selection if the
 * user moved away without confirming. setViewModel must run before any click, because every
 * handler dereferences mViewModel.
 */
package com.torneza.newlink.house.house_list.view.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_list.view.NewHouseListViewModel;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.List;

public class AreaFilterView extends LinearLayout {

    private Context mContext;
    /**
     * lv_city shows the left column, lv_group the middle and lv_area the right.
     */
    private RecyclerView lv_group,lv_area,lv_city;
    private FilterClickListener mClickListener;
    /**
     * cityAdapter feeds the left column, middleAdapter the middle and rightAdapter the right.
     */
    private AreaAdapter cityAdapter,middleAdapter,rightAdapter;
    private NewHouseListViewModel mViewModel;

    /**
     * Action positions follow taps in the left and middle columns; confirmed positions change only
     * on a right-column click or a left-list load. The right column has no action field because a
     * tap there confirms at once.
     */
    private int mConfirmedLeftSelectPositon, mActionLeftSelectPositon;
    private int mConfirmedMiddleSelectPositon,mActionMiddleSelectPositon;
    private int mConfirmedRightSelectPositon;
    public AreaFilterView(Context context) {
        this(context, null);
    }

    public AreaFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // The layout is inflated with this view as its root, so the lookups below find the three
        // lists inside this LinearLayout.
        View view = View.inflate(mContext, R.layout.view_area_filter_view, this);
        lv_group = view.findViewById(R.id.lv_group);
        lv_group.setLayoutManager(new LinearLayoutManager(mContext));
        lv_area = view.findViewById(R.id.lv_area);
        lv_area.setLayoutManager(new LinearLayoutManager(mContext));
        lv_city = view.findViewById(R.id.lv_city);
        lv_city.setLayoutManager(new LinearLayoutManager(mContext));
        cityAdapter = new AreaAdapter(context);
        // setBgColor takes a color resource id, which bindView resolves only for unselected rows;
        // the three shades set the columns apart.
        cityAdapter.setBgColor(R.color.color_f0f0f0);
        middleAdapter = new AreaAdapter(context);
        middleAdapter.setBgColor(R.color.color_f8f8f8);
        rightAdapter = new AreaAdapter(context);
        rightAdapter.setBgColor(R.color.white);
        lv_city.setAdapter(cityAdapter);
        lv_group.setAdapter(middleAdapter);
        lv_area.setAdapter(rightAdapter);
        initListener();
    }

    private void initListener() {
        cityAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<NewHouseFilterBean>() {
            @Override
            public void onItemClick(NewHouseFilterBean item, View itemView, int position) {
                mActionLeftSelectPositon = position;
                // A new left choice reloads the middle list, so the middle action goes back to its
                // first row; the confirmed positions stay as they were.
                mActionMiddleSelectPositon = 0;
                // refreshItem matches each bean's position field, not the adapter index, so this
                // highlights the tapped row only while the two agree.
                cityAdapter.refreshItem(position);
                // The loaded middle and right lists reach the adapters through the observers in
                // setViewModel, not through a return value.
                mViewModel.getAreaMiddleRightData(position);
            }
        });

        middleAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<NewHouseFilterBean>() {
            @Override
            public void onItemClick(NewHouseFilterBean item, View itemView, int position) {
                mActionMiddleSelectPositon = position;
                middleAdapter.refreshItem(position);
                mViewModel.getAreaRightData(position);
            }
        });

        rightAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<NewHouseFilterBean>() {
            @Override
            public void onItemClick(NewHouseFilterBean item, View itemView, int position) {
                rightAdapter.refreshItem(position);
                // Example: taps on left 2, then middle 1, then right 3 give confirmed positions 2,
                // 1 and 3, and the request is built from those three.
                mConfirmedLeftSelectPositon = mActionLeftSelectPositon;
                mConfirmedMiddleSelectPositon = mActionMiddleSelectPositon;
                mConfirmedRightSelectPositon = position;
                String areaFilterRequest = mViewModel.getAreaFilterRequest(mConfirmedLeftSelectPositon, mConfirmedMiddleSelectPositon, mConfirmedRightSelectPositon);
                if (mClickListener!=null){
                    mClickListener.onFilterClick(areaFilterRequest);
                }
            }
        });
    }

    public void setFilterClickListener(FilterClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Starts the first area load and then observes the three lists; the LiveData observers stop
     * when lifecycleOwner is destroyed.
     */
    public void setViewModel(LifecycleOwner lifecycleOwner, NewHouseListViewModel viewModel) {
        mViewModel = viewModel;
        mViewModel.getAreaListData();
        mViewModel.getAreaLeftLiveData().observe(lifecycleOwner, new Observer<List<NewHouseFilterBean>>() {
            @Override
            public void onChanged(List<NewHouseFilterBean> newHouseFilterBeans) {
                // A null or empty list is ignored, and the column keeps its previous rows.
                if (!CollectionUtil.isEmpty(newHouseFilterBeans)){
                    cityAdapter.initList(newHouseFilterBeans);
                    // The last row flagged selected wins: flags 0,1,0,1 give a confirmed left
                    // position of 3. If no row is flagged, the old value stays. The action
                    // position is not updated here, so a preselected row other than 0 makes the
                    // next setVisibility(VISIBLE) reload and highlight it.
                    for (int i=0;i<newHouseFilterBeans.size();i++){
                        if (newHouseFilterBeans.get(i).selected==1){
                            mConfirmedLeftSelectPositon = i;
                        }
                    }
                }
            }
        });

        mViewModel.getMiddleAreaList().observe(lifecycleOwner, new Observer<List<NewHouseFilterBean>>() {
            @Override
            public void onChanged(List<NewHouseFilterBean> newHouseFilterBeans) {
                if (!CollectionUtil.isEmpty(newHouseFilterBeans)){
                    middleAdapter.initList(newHouseFilterBeans);
                }
            }
        });

        mViewModel.getRightAreaList().observe(lifecycleOwner, new Observer<List<NewHouseFilterBean>>() {
            @Override
            public void onChanged(List<NewHouseFilterBean> newHouseFilterBeans) {
                if (!CollectionUtil.isEmpty(newHouseFilterBeans)){
                    rightAdapter.initList(newHouseFilterBeans);
                }
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        //不同面板关闭再打开后,返回确定值
        if (visibility == View.VISIBLE) {
            // This runs only when the left or middle taps differ from what was confirmed. Example:
            // confirmed left 1, then a tap on left 3 and closing the panel leaves action 3;
            // reopening reloads the data for left 1 and middle 0.
            if (mConfirmedLeftSelectPositon != mActionLeftSelectPositon || mConfirmedMiddleSelectPositon != mActionMiddleSelectPositon) {
                // This loads the confirmed left row's middle and right data first, then the right
                // data for the confirmed middle row.
                mViewModel.getAreaMiddleRightData(mConfirmedLeftSelectPositon);
                mViewModel.getAreaRightData(mConfirmedMiddleSelectPositon);
                // These highlights apply to the lists the adapters hold now. The lists requested
                // above arrive later through the observers, and initList replaces them with the
                // flags the view model supplies.
                cityAdapter.refreshItem(mConfirmedLeftSelectPositon);
                middleAdapter.refreshItem(mConfirmedMiddleSelectPositon);
                rightAdapter.refreshItem(mConfirmedRightSelectPositon);
                mActionLeftSelectPositon = mConfirmedLeftSelectPositon;
                mActionMiddleSelectPositon = mConfirmedMiddleSelectPositon;
            }
        }
        super.setVisibility(visibility);
    }

    /**
     * Only zeroes the stored positions. It changes no highlight and no adapter data, and makes no
     * view model call.
     */
    public void resetStatus() {
        mConfirmedLeftSelectPositon = 0;
        mConfirmedMiddleSelectPositon =0;
        mConfirmedRightSelectPositon=0;
        mActionLeftSelectPositon = 0;
        mActionMiddleSelectPositon =0;
    }

    /**
     * Adapter for one column. It holds that column's background resource id for its rows and can
     * mark one row as selected by its bean position.
     */
    class AreaAdapter extends AbsRecyclerViewAdapter<NewHouseFilterBean> {

        private int mBgColor;

        public AreaAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<NewHouseFilterBean>>> list) {
            list.add(AreaViewHolder.class);
        }

        public void setBgColor(int color){
            mBgColor = color;
        }

        /**
         * Marks the beans whose position field equals the argument and clears all others, then
         * rebinds every row. If no bean matches, no row is marked selected.
         */
        public void refreshItem(int position) {
            for (NewHouseFilterBean NewHouseFilterBean : getList()) {
                if (position == NewHouseFilterBean.position) {
                    NewHouseFilterBean.selected = 1;
                } else {
                    NewHouseFilterBean.selected = 0;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Row holder shared by the three columns. It reads the background from the AreaAdapter it is
     * bound to.
     */
    static class AreaViewHolder extends AbsRecycleViewHolder<NewHouseFilterBean> {

        @BindView(R.id.tv_filter_area_text)
        TextView areaTextView;

        public AreaViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(NewHouseFilterBean item, int viewIndex, Context context) {
            // The cast assumes the holder is only ever used by AreaAdapter, which is the only
            // adapter registering it here.
            int bgColor = ((AreaAdapter)getAdapter()).mBgColor;
            areaTextView.setText(item.name);
            // Selected rows show theme-colored text on white; other rows show dark text on the
            // column's own background.
            if (item.selected == 1) {
                areaTextView.setTextColor(context.getResources().getColor(R.color.theme_color_app_base_color));
                areaTextView.setBackgroundColor(Color.WHITE);
            } else {
                areaTextView.setTextColor(context.getResources().getColor(R.color.color_333333));
                areaTextView.setBackgroundColor(context.getResources().getColor(bgColor));
            }
        }

        @Override
        public int requestLayoutId() {
            return R.layout.item_filter_area_view;
        }
    }
}
