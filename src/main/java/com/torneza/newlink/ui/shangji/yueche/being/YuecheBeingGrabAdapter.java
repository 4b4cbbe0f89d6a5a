/*
 * Shows each pending opportunity as a card with its push time, a nested key/value list, an
 * optional warning, a minute:second countdown and a grab button. Countdown values come from
 * mLocalRecordDatas, a chance_id-keyed map that is replaced whole on each update, not from the
 * list items. updataGrabCountDownTime repaints every holder recorded in mHolders in place, using
 * the position each holder last bound. The button sends a grab request through the presenter only
 * when the list item's countdown is zero, at most once per two seconds per holder.
 */
package com.torneza.newlink.ui.shangji.yueche.being;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.shangji.model.YuecheBean;
import com.torneza.newlink.ui.shangji.yueche.YuecheContentAdapter;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YuecheBeingGrabAdapter extends BaseListPageAdapter<YuecheBean, YuecheBeingGrabAdapter.BeingGrabHolder> {

    private YuecheBeingGrabPresenter mPresenter;

    /**
     * Collects each bound holder once; cleared by resetHolderList before a new list loads.
     */
    private List<BeingGrabHolder> mHolders = new ArrayList<>();

    /**
     * Keyed by chance_id; items with no entry keep whatever timer text they already show.
     */
    private Map<Integer, YuecheBean> mLocalRecordDatas = new HashMap<>();

    public void setPresenter(YuecheBeingGrabPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public BeingGrabHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_yueche_being_layout, parent, false);
        BeingGrabHolder beingGrabHolder = new BeingGrabHolder(view);
        return beingGrabHolder;
    }

    @Override
    protected void convert(BeingGrabHolder holder, int position, YuecheBean bean) {
        holder.bindPosition(position);
        // RecyclerView reuses holders, so this list grows only with the number of holders created.
        if (!mHolders.contains(holder)) {
            mHolders.add(holder);
        }
        holder.mBeingPushTime.setText(mContext.getString(R.string.yueche_push_time, bean.push_time));
        // A new inner adapter is made on every bind for that item's chance_info.
        YuecheContentAdapter adapter = new YuecheContentAdapter(mContext, bean.chance_info);
        holder.mBeingContentRecycler.setAdapter(adapter);
        updateBeingGrabState(holder, bean.chance_id);
        if (!TextUtils.isEmpty(bean.warning_msg)) {
            holder.mBeingWaring.setVisibility(View.VISIBLE);
            holder.mBeingWaring.setText(bean.warning_msg);
        } else {
            holder.mBeingWaring.setVisibility(View.GONE);
        }
    }

    public void updataGrabCountDownTime(Map<Integer, YuecheBean> map) {
        mLocalRecordDatas.clear();
        mLocalRecordDatas.putAll(map);
        // Skips repainting when more holders are recorded than rows exist; the new map is still
        // stored either way.
        if (mHolders == null || mHolders.size() > mData.size()) {
            return;
        }
        for (int i = 0; i < mHolders.size(); i++) {
            BeingGrabHolder holder = mHolders.get(i);
            // Uses the position saved at the holder's last bind, not its current adapter position.
            int chanceId = mData.get(holder.mPosition).chance_id;
            updateBeingGrabState(holder, chanceId);
        }
    }

    public void setLocalRecordData(Map<Integer, YuecheBean> map) {
        mLocalRecordDatas.clear();
        mLocalRecordDatas.putAll(map);
    }

    public void resetHolderList() {
        if (mHolders != null) {
            mHolders.clear();
        }
    }

    private void updateBeingGrabState(BeingGrabHolder holder, int chanceId) {
        YuecheBean yuecheBean = mLocalRecordDatas.get(chanceId);
        if (yuecheBean == null) return;
        int recall_deadline = yuecheBean.recall_deadline;
        int panning_countdown = yuecheBean.panning_countdown;
        // A zero panning_countdown means grabbing is open: the text and themed background switch,
        // and the timer shows recall_deadline instead.
        if (panning_countdown == 0) {
            holder.mBeingState.setText(mContext.getString(R.string.yueche_recycle_grab));
            holder.mBeingButton.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_button_bg));
            panning_countdown = recall_deadline;
        } else {
            holder.mBeingState.setText(mContext.getString(R.string.yueche_begin_grab));
            holder.mBeingButton.setBackground(mContext.getResources().getDrawable(R.drawable.bg_yueche_ungrab_shape));
        }
        // Seconds split into minute and second, e.g. panning 0 with recall 125 shows "02" and
        // "05"; panning 9 shows "00" and "09".
        holder.mBeingMinute.setText(addZeroByTime(String.valueOf((panning_countdown / 60))));
        holder.mBeingSecond.setText(addZeroByTime(String.valueOf((panning_countdown % 60))));
    }

    /**
     * Pads single digits only: "5" becomes "05", while "125" stays "125".
     */
    private String addZeroByTime(String time) {
        StringBuilder stringBuilder = new StringBuilder();
        if (time.length() < 2) {
            stringBuilder.append("0");
        }
        stringBuilder.append(time);
        return stringBuilder.toString();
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
         * Set by bindPosition on every bind; Onclick and countdown repaints index mData with it.
         */
        private int mPosition;

        /**
         * Minimum gap in milliseconds between two grab requests from the same holder.
         */
        private static final int CLICK_DELAY_TIME = 2000;
        /**
         * Starts at 0, so the first click always passes the gap check.
         */
        private long mCurrentTime = 0L;

        public BeingGrabHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mBeingContentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        }

        public void bindPosition(int position) {
            mPosition = position;
        }

        @OnClick(R.id.being_grab_button)
        public void Onclick(View button) {
            // Guards against clicks arriving after the list was emptied.
            if (CollectionUtil.isEmpty(mData)) return;
            YuecheBean yuecheBean = mData.get(mPosition);
            // Checks the list item's panning_countdown from mData, not the ticking value in
            // mLocalRecordDatas.
            if (yuecheBean.panning_countdown == 0) {
                long time = System.currentTimeMillis();
                // E.g. a click at t sends; another at t+1500 is ignored; one at t+2001 sends
                // again.
                if (time - mCurrentTime > CLICK_DELAY_TIME) {
                    mCurrentTime = time;
                    mPresenter.requestGrab(yuecheBean.chance_id, yuecheBean.chance_type);
                }
            }
        }
    }
}
