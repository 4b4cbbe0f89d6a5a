/*
 * Lets the user pick one salesperson from three lists. The left list holds groups whose data is a
 * SaleManCity, the right list holds that group's SaleMan entries, and an index list scrolls the
 * right list to a matching entry. Two position pairs are kept: the action pair follows taps, and
 * the confirmed pair is set by the sure button and set to -1 by the reset button. updataRightData
 * rebuilds the right and index lists for one left position, and setVisibility(VISIBLE) rebuilds
 * them from the confirmed pair, so unconfirmed taps are dropped when the view is shown again.
 * Results go to a FilterClickListener: the chosen SaleMan on sure, null on reset.
 */
package com.torneza.newlink.storemap.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_list.view.filter.FilterClickListener;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.storemap.filter.bean.SaleMan;
import com.torneza.newlink.storemap.filter.bean.SaleManCity;
import com.torneza.newlink.storemap.filter.bean.StoreFilterBean;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class StorePeopleFilterView extends LinearLayout {
    //左边列表
    private RecyclerView lv_left;
    /**
     * Scrolled through mRightManager when an index entry is tapped.
     */
    private RecyclerView lv_right;

    private LeftAdapter leftAdapter;
    /**
     * Same LeftAdapter class as the left column, given lighter background and selected colours.
     */
    private LeftAdapter rightAdapter;
    private NameFilterAdapter nameFilterAdapter;
    private LinearLayoutManager mRightManager;
    private Context mContext;
    /**
     * Pending left and right positions; the right one indexes the right list as it was last built,
     * and -1 means nothing chosen.
     */
    private int mActionLeftSelectPositon;
    private int mActionRightSeclectPosition;
    /**
     * Positions committed by the sure button; -1, also the starting value, means nothing
     * committed, and setVisibility maps a -1 left position to 0 when it rebuilds.
     */
    private int mConfirmedLeftSelectPositon = -1;
    private int mConfirmedRightSelectPositon = -1;
    /**
     * Gets the SaleMan on sure and null on reset; it may be unset, and both calls check for that.
     */
    private FilterClickListener mClickListener;
    private RecyclerView lv_name_filter;
    private TextView tv_filter_reset;
    private TextView tv_filter_sure;

    public StorePeopleFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StorePeopleFilterView(Context context) {
        this(context, null);
    }

    /**
     * mRightManager is kept in a field so the index list can scroll the right column. initListener
     * runs last because it attaches to all three adapters and both buttons, which must already
     * exist.
     */
    private void initView(Context context) {
        mContext = context;
        View contentView = View.inflate(mContext, R.layout.view_store_people_filter_view, this);
        mRightManager = new LinearLayoutManager(getContext());
        lv_right = (RecyclerView) contentView.findViewById(R.id.lv_right);
        lv_right.setLayoutManager(mRightManager);
        lv_left = (RecyclerView) contentView.findViewById(R.id.lv_left);
        lv_left.setLayoutManager(new LinearLayoutManager(context));
        lv_name_filter = (RecyclerView) contentView.findViewById(R.id.lv_filter);
        lv_name_filter.setLayoutManager(new LinearLayoutManager(context));
        leftAdapter = new LeftAdapter(context);
        leftAdapter.setBgColor(R.color.color_e7e7e7);
        leftAdapter.setItemSelectedColor(R.color.color_f0f0f0);
        rightAdapter = new LeftAdapter(context);
        rightAdapter.setBgColor(R.color.color_f8f8f8);
        rightAdapter.setItemSelectedColor(R.color.white);
        nameFilterAdapter = new NameFilterAdapter(context);
        lv_left.setAdapter(leftAdapter);
        lv_right.setAdapter(rightAdapter);
        lv_name_filter.setAdapter(nameFilterAdapter);
        tv_filter_reset = (TextView) contentView.findViewById(R.id.tv_filter_reset);
        tv_filter_sure = (TextView) contentView.findViewById(R.id.tv_filter_sure);
        initListener();
    }

    /**
     * Loads the left list and shows the first group's people with none chosen; null input or a
     * missing adapter is ignored. The confirmed pair is not touched, so after the first setData it
     * is still -1/-1 and differs from the action pair 0/-1.
     */
    public void setData(List<StoreFilterBean> lefts) {
        if (lefts != null && leftAdapter != null && rightAdapter != null && nameFilterAdapter != null) {
            leftAdapter.initList(lefts);
            mActionLeftSelectPositon = 0;
            mActionRightSeclectPosition = -1;
            //刷新右边数据
            updataRightData(0, -1);
        }
    }

    /**
     * Builds fresh lists on each call rather than editing the old ones. If pos is past the end of
     * the left list, or its data is not a SaleManCity, both lists become empty. Only the upper
     * bound of pos is checked, so pos must not be negative.
     */
    private void updataRightData(int pos, int rightPos) {
        List<StoreFilterBean> lefts = leftAdapter.getList();
        List<StoreFilterBean> rightList = new ArrayList<>();
        List<StoreFilterBean> nameFilterList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(lefts) && pos < lefts.size()) {
            Object leftData = lefts.get(pos).data;
            if (leftData instanceof SaleManCity) {
                SaleManCity saleManCity = (SaleManCity) leftData;
                List<SaleMan> salemans = saleManCity.salemans;
                List<String> salemanIndexs = saleManCity.salemanIndexs;
                if (CollectionUtils.isNotEmpty(salemans)) {
                    for (int i = 0; i < salemans.size(); i++) {
                        StoreFilterBean<SaleMan> showText = new StoreFilterBean<>();
                        SaleMan saleMan = salemans.get(i);
                        // Only the entry at rightPos is marked; -1 or an out-of-range value marks
                        // none.
                        if (i == rightPos) {
                            showText.selected = 1;
                        } else {
                            showText.selected = 0;
                        }
                        showText.data = saleMan;
                        // The label is the name plus the count in parentheses, e.g. name Li with
                        // count 3 gives Li(3); index is copied so a tapped index entry can find
                        // this row.
                        showText.showText = saleMan.name + "(" + saleMan.count + ")";
                        showText.index = saleMan.index;
                        rightList.add(showText);
                    }
                }

                if (CollectionUtils.isNotEmpty(salemanIndexs)) {
                    for (int i = 0; i < salemanIndexs.size(); i++) {
                        StoreFilterBean<SaleMan> nameFilter = new StoreFilterBean<>();
                        String s = salemanIndexs.get(i);
                        // The first index entry always starts highlighted, whatever the right
                        // selection is.
                        if (i == 0) {
                            nameFilter.selected = 1;
                        } else {
                            nameFilter.selected = 0;
                        }
                        nameFilter.title = s;
                        nameFilterList.add(nameFilter);
                    }
                }
            }
        }
        rightAdapter.initList(rightList);
        nameFilterAdapter.initList(nameFilterList);
    }

    private void initListener() {
        // Picking a group highlights only that group and preselects its first person, right
        // position 0.
        leftAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<StoreFilterBean>() {
            @Override
            public void onItemClick(StoreFilterBean data, View itemView, int position) {
                mActionLeftSelectPositon = position;
                mActionRightSeclectPosition = 0;
                leftAdapter.refreshItem(position);
                updataRightData(mActionLeftSelectPositon, mActionRightSeclectPosition);
            }
        });
        rightAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<StoreFilterBean>() {
            @Override
            public void onItemClick(StoreFilterBean data, View itemView, int position) {
                // Only records and highlights the choice; nothing is reported until sure is
                // pressed.
                mActionRightSeclectPosition = position;
                rightAdapter.refreshItem(position);
            }
        });
        nameFilterAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<StoreFilterBean>() {
            @Override
            public void onItemClick(StoreFilterBean data, View itemView, int position) {
                // Highlights the tapped index, then scans the right list for the first entry whose
                // index equals the tapped title and scrolls it to the top with zero offset. If
                // nothing matches, the list stays where it is.
                nameFilterAdapter.refreshItem(position);
                List<StoreFilterBean> rightList = rightAdapter.getList();
                for (int i = 0; i < rightList.size(); i++) {
                    String title = data.title;
                    StoreFilterBean rightBean = rightList.get(i);
                    if (title.equals(rightBean.index)) {
                        mRightManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
        tv_filter_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // resetStatus leaves the action pair at 0/0, so the first group is highlighted and
                // its first person preselected, while the confirmed pair becomes -1/-1; the
                // listener then gets null.
                resetStatus();
                leftAdapter.refreshItem(mActionLeftSelectPositon);
                updataRightData(mActionLeftSelectPositon, mActionRightSeclectPosition);
                if (mClickListener != null) {
                    mClickListener.onFilterClick(null);
                }
            }
        });

        tv_filter_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmed pair is updated even when no callback follows.
                mConfirmedLeftSelectPositon = mActionLeftSelectPositon;
                mConfirmedRightSelectPositon = mActionRightSeclectPosition;
                if (mClickListener != null) {
                    List<StoreFilterBean> rightList = rightAdapter.getList();
                    // The callback fires only for a right position inside the current right list,
                    // so a -1 right position, as left by setData, reports nothing.
                    if (CollectionUtils.isNotEmpty(rightList) && mConfirmedRightSelectPositon < rightList.size() && mConfirmedRightSelectPositon >= 0) {
                        StoreFilterBean rightBean = rightList.get(mConfirmedRightSelectPositon);
                        mClickListener.onFilterClick(rightBean.data);
                    }
                }
            }
        });
    }

    public void setFilterClickListener(FilterClickListener listener) {
        mClickListener = listener;
    }

    //恢复到上次确定好的
    @Override
    public void setVisibility(int visibility) {
        // Only on becoming visible, and only if the two pairs differ, are both lists rebuilt from
        // the confirmed pair and the action pair overwritten. Example: after setData (confirmed
        // -1/-1, action 0/-1), showing the view clears the left highlight, lists group 0's people
        // with none chosen, and sets the action pair to -1/-1.
        if (visibility == View.VISIBLE) {
            if (mConfirmedLeftSelectPositon != mActionLeftSelectPositon || mActionRightSeclectPosition != mConfirmedRightSelectPositon) {
                leftAdapter.refreshItem(mConfirmedLeftSelectPositon);
                // Math.max turns a -1 left position into 0 because updataRightData checks only the
                // upper bound; a right position of -1 simply marks nothing.
                updataRightData(Math.max(mConfirmedLeftSelectPositon, 0), mConfirmedRightSelectPositon);
                nameFilterAdapter.refreshItem(0);
                mActionLeftSelectPositon = mConfirmedLeftSelectPositon;
                mActionRightSeclectPosition = mConfirmedRightSelectPositon;
            }
        }
        // The super call runs for every visibility value, after any rebuild.
        super.setVisibility(visibility);
    }

    /**
     * 搜索条件恢复默认值
     */
    public void resetStatus() {
        // Only changes the stored positions; callers must refresh the adapters themselves, as the
        // reset button does.
        mConfirmedLeftSelectPositon = -1;
        mConfirmedRightSelectPositon = -1;
        mActionLeftSelectPositon = 0;
        mActionRightSeclectPosition = 0;
    }

    /**
     * Reads its colours and icon flag by casting getAdapter() to LeftAdapter, so only LeftAdapter
     * may register it. mBgColor and mItemSelectedColor are colour resource ids, resolved to
     * colours when a row binds.
     */
    static class LeftViewHolder extends AbsRecycleViewHolder<StoreFilterBean> {

        @BindView(R.id.tv_filter_area_text)
        TextView areaTextView;
        @BindView(R.id.iv_selectbox)
        ImageView ivSelect;
        @Override
        public int requestLayoutId() {
            return R.layout.item_filter_area_view;
        }

        public LeftViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(StoreFilterBean data, int position, Context context) {
            int bgColor = ((LeftAdapter) getAdapter()).mBgColor;
            int selectedColor = ((LeftAdapter) getAdapter()).mItemSelectedColor;
            boolean isShow = ((LeftAdapter) getAdapter()).isShowSelectIcon;
            SensitiveDataMonitor.monitor(data.showText);
            areaTextView.setText(data.showText);
            // selected == 1 means chosen, and any other value draws as unchosen. The check or
            // radio icon shows only when isShowSelectIcon is set; otherwise the icon is GONE.
            if (data.selected == 1) {
                areaTextView.setTextColor(context.getResources().getColor(R.color.theme_color_app_base_color));
                areaTextView.setBackgroundColor(context.getResources().getColor(selectedColor));
                if (isShow) {
                    ivSelect.setVisibility(VISIBLE);
                    ivSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_online_select_check));
                } else {
                    ivSelect.setVisibility(GONE);
                }
            } else {
                areaTextView.setTextColor(context.getResources().getColor(R.color.color_333333));
                areaTextView.setBackgroundColor(context.getResources().getColor(bgColor));
                if (isShow) {
                    ivSelect.setVisibility(VISIBLE);
                    ivSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_radiobutton_unchecked));
                } else {
                    ivSelect.setVisibility(GONE);
                }
            }
        }

    }

    /**
     * Serves both columns, each instance with its own colours, which initView sets before any data
     * is loaded.
     */
    class LeftAdapter extends AbsRecyclerViewAdapter<StoreFilterBean> {
        private int mBgColor;
        private int mItemSelectedColor;
        /**
         * Stays false unless showSelectIcon is called; while false, rows hide the icon.
         */
        private boolean isShowSelectIcon = false;

        public LeftAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<StoreFilterBean>>> vhLayoutId) {
            vhLayoutId.add(LeftViewHolder.class);
        }

        public void setBgColor(int color) {
            mBgColor = color;
        }

        public void setItemSelectedColor(int color) {
            mItemSelectedColor = color;
        }

        public void showSelectIcon() {
            isShowSelectIcon = true;
        }

        /**
         * Single selection: marks pos as 1 and every other item 0, so -1 or an out-of-range pos
         * clears all of them. It notifies even when the list is empty or null.
         */
        public void refreshItem(int pos) {
            List<StoreFilterBean> list = getList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < getList().size(); i++) {
                    StoreFilterBean item = getList().get(i);
                    if (i == pos) {
                        item.selected = 1;
                    } else {
                        item.selected = 0;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Index entry row; only its text colour changes, to the app base colour when selected == 1.
     */
    static class NameFilterViewHolder extends AbsRecycleViewHolder<StoreFilterBean> {

        @BindView(R.id.textview)
        TextView textView;
        @Override
        public int requestLayoutId() {
            return R.layout.item_filter_name_index_view;
        }

        public NameFilterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(StoreFilterBean data, int position, Context context) {
            SensitiveDataMonitor.monitor(data.title);
            textView.setText(data.title);
            if (data.selected == 1) {
                textView.setTextColor(context.getResources().getColor(R.color.theme_color_app_base_color));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
        }

    }

    class NameFilterAdapter extends AbsRecyclerViewAdapter<StoreFilterBean> {

        public NameFilterAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<StoreFilterBean>>> vhLayoutId) {
            vhLayoutId.add(NameFilterViewHolder.class);
        }

        /**
         * Same single-selection refresh as LeftAdapter, applied to the index list.
         */
        public void refreshItem(int pos) {
            List<StoreFilterBean> list = getList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < getList().size(); i++) {
                    StoreFilterBean item = getList().get(i);
                    if (i == pos) {
                        item.selected = 1;
                    } else {
                        item.selected = 0;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
}
