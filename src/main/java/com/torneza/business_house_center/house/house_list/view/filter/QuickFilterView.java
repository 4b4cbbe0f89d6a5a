/*
 * Shows quick filter options as a horizontal row of chips and keeps the view's own copy of their
 * state in quickList. simpleCopyData replaces that list, creates the ListAdapter on first use and
 * attaches the inner listeners to it. A tap in a ViewHolder flips the option's isCheck, redraws
 * the chip and calls the inner listener, which writes the option back into quickList and passes a
 * copy of the list to the outer listener. Options keyed "ai_pick_project" are never toggled and go
 * to the special listener instead. updateView and resetStatus both refresh through simpleCopyData
 * with position -1.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torneza.business_house_center.R;
import com.torneza.newlink.house.house_list.view.filter.QuickFilterOption;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * des: Quick filter的自定义view
 */
public class QuickFilterView extends RecyclerView {

    /**
     * Gets the tapped index and a fresh copy of the whole list; index -1 means simpleCopyData
     * replaced the list and no chip was tapped.
     */
    public interface OnQuickFilterClickListener {
        void onQuickFilterDataChange(int position, List<QuickFilterOption> data);
    }

    /**
     * Called only for the "ai_pick_project" option, whose checked state stays as it was.
     */
    public interface OnSpecialQuickFilterClickListener {
        void onSpecialFilterDataClick(int position, QuickFilterOption data);
    }

    public interface OnInnerQuickFilterClickListener {
        void onQuickFilterDataChange(int position, QuickFilterOption data);
    }

    private OnQuickFilterClickListener mListener;

    private OnSpecialQuickFilterClickListener mSpecialListener;

    /**
     * Never null. getQuickData hands out this same list, so changes made by callers alter the
     * view's state.
     */
    private List<QuickFilterOption> quickList = new ArrayList<>();

    public QuickFilterView(Context context) {
        this(context, null);
    }

    public QuickFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    public void setOnQuickFilterClickListener(OnQuickFilterClickListener listener) {
        mListener = listener;
    }

    public void setOnSpecialQuickFilterClickListener(OnSpecialQuickFilterClickListener listener) {
        mSpecialListener = listener;
    }

    private ListAdapter adapter;

    public List<QuickFilterOption> getQuickData() {
        return quickList;
    }

    /**
     * newData must be a different list object. quickList is cleared before the copy, so passing
     * quickList itself would leave it empty, which is why resetStatus passes a copy. Null or empty
     * input leaves the view with no chips.
     */
    public void simpleCopyData(int position, List<QuickFilterOption> newData) {
        this.quickList.clear();
        if (null != newData && !newData.isEmpty()) {
            this.quickList.addAll(newData);
        }
        // The inner click listeners live on this view's ListAdapter, so they are installed once,
        // when the adapter is made, and point at this view.
        if (adapter == null) {
            adapter = new ListAdapter(getContext());
            notifyInitListener();
        }
        adapter.clearList();
        adapter.addList(this.quickList);
        // The adapter is attached on the first call only; later calls redraw through
        // notifyDataSetChanged.
        if (getAdapter() == null) {
            setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Only refreshes with a negative position report to the listener. For example, updateView
        // and resetStatus pass -1, but a caller passing 2 gets no callback here.
        if (mListener != null && position <= -1) {
            mListener.onQuickFilterDataChange(-1, new ArrayList<>(quickList));
        }
    }

    /**
     * Fields on this view's adapter hold listeners that capture this view; clearListener drops
     * the reference.
     */
    public void notifyInitListener() {
        // Does nothing before the adapter exists; simpleCopyData calls it right after creating
        // one.
        if (adapter == null) {
            return;
        }
        adapter.sOnQuickFilterClickListener = new OnInnerQuickFilterClickListener() {
            @Override
            public void onQuickFilterDataChange(int position, QuickFilterOption data) {
                // Ignores positions outside the list, for example a tap bound at index 3 after the
                // list has shrunk to 3 items.
                if(position >= quickList.size() || position < 0){
                    return;
                }
                quickList.set(position, data);

                if (null != mListener) {
                    // A copy is passed so the listener cannot change quickList.
                    mListener.onQuickFilterDataChange(position, new ArrayList<>(quickList));
                }
            }
        };
        adapter.sOnQuickSpecialFilterClickListener = new OnInnerQuickFilterClickListener() {
            @Override
            public void onQuickFilterDataChange(int position, QuickFilterOption data) {
                if (null != mSpecialListener) {
                    mSpecialListener.onSpecialFilterDataClick(position, data);
                }
            }
        };
    }

    /**
     * After this, taps still flip isCheck and redraw the chip, but quickList and the outer
     * listeners hear nothing until notifyInitListener is called again. simpleCopyData will not
     * reinstall them, because the adapter already exists.
     */
    public void clearListener() {
        if (adapter == null) {
            return;
        }
        adapter.sOnQuickFilterClickListener = null;
        adapter.sOnQuickSpecialFilterClickListener = null;
    }

    public static class ListAdapter extends AbsRecyclerViewAdapter<QuickFilterOption> {
        /**
         * Set only by the enclosing view. Either may be null, and each click checks before
         * calling.
         */
        OnInnerQuickFilterClickListener sOnQuickFilterClickListener;
        OnInnerQuickFilterClickListener sOnQuickSpecialFilterClickListener;

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindVHLayoutId(List list) {
            // Registers the single holder type; requestViewType returns the same class for every
            // position.
            list.add(ViewHolder.class);
        }

        @Override
        protected Class requestViewType(int position, QuickFilterOption data) {
            return ViewHolder.class;
        }

        static class ViewHolder extends AbsRecycleViewHolder<QuickFilterOption> {
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.iv_before_icon)
            ImageView mIvBeforeIcon;
            @BindView(R.id.tv_name_container)
            RelativeLayout tvNameContainer;
            @BindView(R.id.iv_icon)
            ImageView mIvICon;
            @BindView(R.id.frame_content)
            FrameLayout frameLayout;

            public ViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public int requestLayoutId() {
                return R.layout.hc_item_quick_filter_view;
            }

            @Override
            protected void bindView(final QuickFilterOption data, final int position, final Context context) {
                // The position captured here is the one reported on click, so it is only as
                // current as the last bind.
                updateView(context, data);
                frameLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ListAdapter owner = (ListAdapter) getAdapter();
                        if(TextUtils.equals(data.key,"ai_pick_project")){
                            //特殊项交给外部处理，不切换选中状态
                            if(null != owner.sOnQuickSpecialFilterClickListener){
                                owner.sOnQuickSpecialFilterClickListener.onQuickFilterDataChange(position, data);
                            }
                            return;
                        }
                        // Flipped before redrawing and notifying, so the chip and the listener
                        // both see the new state.
                        data.isCheck = !data.isCheck;
                        updateView(context, data);
                        if (null != owner.sOnQuickFilterClickListener) {
                            owner.sOnQuickFilterClickListener.onQuickFilterDataChange(position, data);
                        }
                    }
                });
            }

            private void updateView(Context context, QuickFilterOption data) {
                // Each icon is shown only when its URL is non-empty; otherwise its view is hidden,
                // so a recycled row keeps no old image.
                mIvICon.setVisibility(TextUtils.isEmpty(data.icon) ? GONE : VISIBLE);
                if (!TextUtils.isEmpty(data.icon)) {
                    LJImageLoader.with(getContext())
                            .url(data.icon).into(mIvICon);
                }

                if(!TextUtils.isEmpty(data.optionIcon)){
                    mIvBeforeIcon.setVisibility(VISIBLE);
                    LJImageLoader.with(getContext())
                            .url(data.optionIcon).into(mIvBeforeIcon);
                }else {
                    mIvBeforeIcon.setVisibility(GONE);
                }
                SensitiveDataMonitor.monitor(data.name);
                tvName.setText(data.name);

                // Clicks on this option return before updateView is reached, so this exposure
                // event is saved only when the row is bound.
                if(TextUtils.equals(data.key,"ai_pick_project")){
                    DigStatisticsManager.saveExposureEvent(itemView, "86627", "AppElementExpo", "xfzc_ai_agent",
                            new DigActionParams.Builder().build());
                }
                // Checked chips get the selected background and the theme text colour; unchecked
                // chips get the unselected background and color_222222.
                if (data.isCheck) {
                    tvNameContainer.setBackgroundResource(R.drawable.bg_filter_multi_selected);
                    tvName.setTextColor(context.getResources().getColor(R.color.theme_color_app_base_color));
                } else {
                    tvNameContainer.setBackgroundResource(R.drawable.bg_filter_multi_unselected);
                    tvName.setTextColor(context.getResources().getColor(R.color.color_222222));
                }
            }

        }

    }

    public void updateView(List<QuickFilterOption> newData) {
        // Compares the lists element by element with each option's equals; an equal list skips
        // both the redraw and the listener callback.
        if (Objects.equals(newData, quickList)) {
            return;
        }
        simpleCopyData(-1, newData);
    }

    /**
     * 重置快筛的状态
     */
    public void resetStatus() {
        // quickList starts non-null, so only the empty case returns early here.
        if (null == quickList || quickList.isEmpty()) {
            return;
        }

        for (int i = 0; i < quickList.size(); i++) {
            QuickFilterOption qf = quickList.get(i);
            // Clears in place, so quickList already equals the copy made below; the refresh
            // below therefore skips the equality check in updateView.
            qf.isCheck = false;
        }
        simpleCopyData(-1, new ArrayList<>(quickList));
    }



}
