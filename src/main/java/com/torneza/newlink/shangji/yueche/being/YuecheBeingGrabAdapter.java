/*
 * Lists grab items and keeps each bound row's countdown and grab state current without rebinding
 * the whole list. Each item comes from the page data (mData). A separate map, keyed by chance_id
 * and replaced wholesale by the presenter, supplies the live countdown values. Every holder that
 * has been bound is remembered with its position, so updataGrabCountDownTime can repaint only the
 * minute, second and state views from that map. A button tap sends a grab request through the
 * presenter set by setPresenter. The tap is sent only when the item's own panning_countdown is 0,
 * and at most once every two seconds per holder.
 */
package com.torneza.newlink.shangji.yueche.being;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.shangji.model.YuecheBean;
import com.torneza.newlink.shangji.yueche.YuecheContentAdapter;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YuecheBeingGrabAdapter extends BaseListPageAdapter<YuecheBean, YuecheBeingGrabAdapter.BeingGrabHolder> {

    /**
     * Every holder bound so far, kept without duplicates. resetHolderList must clear it whenever
     * positions stop matching mData.
     */
    private List<BeingGrabHolder> mHolders = new ArrayList<>();
    /**
     * Maps chance_id to the latest countdown record. A missing id leaves that row's countdown
     * views as they were.
     */
    private Map<Integer, YuecheBean> mLocalRecordDatas = new HashMap<>();

    private YuecheBeingGrabPresenter mPresenter;

    public void setPresenter(YuecheBeingGrabPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void convert(BeingGrabHolder holder, int position, YuecheBean item) {
        holder.bindPosition(position);

        // Holders are recycled, so a holder is added only once and then rebound to new positions.
        if (!mHolders.contains(holder)) {
            mHolders.add(holder);
        }

        holder.mBeingPushTime.setText(mContext.getString(R.string.yueche_push_time, item.push_time));
        // A fresh nested adapter is set on every bind, so the inner rows always match this item's
        // chance_info.
        holder.mBeingContentRecycler.setAdapter(new YuecheContentAdapter(mContext, item.chance_info));
        updateBeingGrabState(holder, item.chance_id);
        if (!TextUtils.isEmpty(item.warning_msg)) {
            holder.mBeingWaring.setVisibility(View.VISIBLE);
            holder.mBeingWaring.setText(item.warning_msg);
        } else {
            holder.mBeingWaring.setVisibility(View.GONE);
        }
    }

    @Override
    public BeingGrabHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_yueche_being_layout, parent, false);
        return new BeingGrabHolder(view);
    }

    public void updataGrabCountDownTime(Map<Integer, YuecheBean> localRecordDatas) {
        // The map is replaced rather than merged. Ids absent from the new map keep whatever their
        // rows last displayed.
        mLocalRecordDatas.clear();
        mLocalRecordDatas.putAll(localRecordDatas);
        // The repaint runs only when there are no more tracked holders than data items.
        if (mHolders != null && mHolders.size() <= mData.size()) {
            for (int i = 0; i < mHolders.size(); i++) {
                BeingGrabHolder holder = mHolders.get(i);
                // The holder's stored position picks the item, and that item's chance_id selects
                // its countdown record.
                int chanceId = mData.get(holder.mPosition).chance_id;
                updateBeingGrabState(holder, chanceId);
            }
        }
    }

    /**
     * Only the map is replaced here. The views pick up the new values on their next bind or
     * countdown update.
     */
    public void setLocalRecordData(Map<Integer, YuecheBean> localRecord) {
        mLocalRecordDatas.clear();
        mLocalRecordDatas.putAll(localRecord);
    }

    /**
     * Clearing the list stops countdown repaints for holders until convert registers them again.
     */
    public void resetHolderList() {
        if (mHolders != null) {
            mHolders.clear();
        }
    }

    private void updateBeingGrabState(BeingGrabHolder holder, int customerSeaId) {
        YuecheBean localTimeBean = mLocalRecordDatas.get(customerSeaId);
        if (localTimeBean != null) {
            int time_initial = localTimeBean.recall_deadline;
            int time_calculation = localTimeBean.panning_countdown;
            // A panning_countdown of 0 means the item can be grabbed again. The display then
            // counts down recall_deadline instead, with a green button.
            if (time_calculation == 0) {    // 可捡回
                holder.mBeingState.setText(mContext.getString(R.string.yueche_recycle_grab));
                holder.mBeingButton.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_5_corner_shape));
                time_calculation = time_initial;
            } else {        // 不可捡回
                holder.mBeingState.setText(mContext.getString(R.string.yueche_begin_grab));
                holder.mBeingButton.setBackground(mContext.getResources().getDrawable(R.drawable.bg_yueche_ungrab_shape));
            }

            // The seconds are split into minutes and remainder. For example, 125 becomes 125/60 =
            // 2 and 125%60 = 5, shown as "02" and "05".
            holder.mBeingMinute.setText(addZeroByTime(String.valueOf(time_calculation / 60)));
            holder.mBeingSecond.setText(addZeroByTime(String.valueOf(time_calculation % 60)));
        }
    }

    private String addZeroByTime(String time) {
        StringBuilder builder = new StringBuilder();
        // Only single-digit values are padded. "7" becomes "07", while "12" and "123" stay as they
        // are.
        if (time.length() < 2) {
            builder.append("0");
        }
        builder.append(time);
        return builder.toString();
    }

    public class BeingGrabHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.being_grab_push_time)
        CommonTextView mBeingPushTime;
        @BindView(R.id.being_grab_minute)
        CommonTextView mBeingMinute;
        @BindView(R.id.being_grab_second)
        CommonTextView mBeingSecond;
        @BindView(R.id.being_grab_state)
        CommonTextView mBeingState;
        @BindView(R.id.being_grab_content_recycler)
        RecyclerView mBeingContentRecycler;
        @BindView(R.id.being_grab_warning)
        CommonTextView mBeingWaring;
        @BindView(R.id.being_grab_button)
        Button mBeingButton;

        /**
         * Holds the time of the last accepted tap. It starts at 0, so the first tap always passes
         * the delay check.
         */
        private long mCurrentTime = 0;
        private static final int CLICK_DELAY_TIME = 2000;
        private int mPosition;

        public BeingGrabHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(BeingGrabHolder.this, itemView);
            // The nested content list gets its vertical layout manager once per holder, not once
            // per bind.
            mBeingContentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        }

        public void bindPosition(int position) {
            this.mPosition = position;
        }

        @OnClick(R.id.being_grab_button)
        public void Onclick(View view) {
            if (CollectionUtil.isEmpty(mData)) {
                return;
            }
            YuecheBean yuecheBean = mData.get(mPosition);
            // This checks the page data's own panning_countdown, not the live map, so taps on
            // items whose value is non-zero do nothing.
            if (yuecheBean.panning_countdown == 0) {
                long currentTime = System.currentTimeMillis();
                // A tap within 2000 ms of the last accepted one is ignored. For example, taps at
                // 10000 and 11500 send one request, and a tap at 12100 sends another. mPresenter
                // must already be set.
                if (currentTime - mCurrentTime > CLICK_DELAY_TIME) {
                    mCurrentTime = currentTime;
                    mPresenter.requestGrab(yuecheBean.chance_id, yuecheBean.chance_type);
                }
            }
        }
    }
}
