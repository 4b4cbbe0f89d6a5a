/*
 * Renders each item of the grab list from a YuecheBean, choosing the status label, the button set
 * and a status icon by chance_status, and turns button clicks into presenter requests or other
 * screens. convert binds a holder, records it in mHolders, and finishes by filling the countdown
 * from mLocalRecordDatas, keyed by chance_id. updateOwnerCountDownTime replaces that map and
 * repaints the countdown on every tracked holder, using each holder's stored position to find its
 * chance_id in mData. The presenter must be set before a click reaches a branch that calls it.
 */
package com.torneza.newlink.shangji.yueche.owner;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.invalid.MarkInvalidationActivity;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.shangji.model.YuecheBean;
import com.torneza.newlink.shangji.yueche.YuecheContentAdapter;
import com.torneza.newlink.shangji.yueche.evaluate.ServiceEvaluateActivity;
import com.torneza.newlink.work.report.NewReportActivity;
import com.torneza.newlink.work.report.NewReportParams;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YuecheOwnerGrabAdapter extends BaseListPageAdapter<YuecheBean,
        YuecheOwnerGrabAdapter.OwnerHolder> {

    /**
     * Holders bound at least once. A holder is added only on its first bind, so a reused holder is
     * listed once, and its mPosition is used later to repaint the countdown.
     */
    private List<OwnerHolder> mHolders = new ArrayList<>();
    private YuecheOwnerGrabPresenter mPresenter;
    /**
     * Countdown beans keyed by chance_id. The map is cleared and refilled on every update, so an
     * item whose id is missing keeps the minute and second text it already shows.
     */
    private Map<Integer, YuecheBean> mLocalRecordDatas = new HashMap<>();

    public void setPresenter(YuecheOwnerGrabPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public OwnerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_yueche_owner_grab_layout, parent, false);
        return new OwnerHolder(view);
    }

    @Override
    protected void convert(OwnerHolder holder, int position, YuecheBean data) {
        // The position is stored so onClick and the countdown refresh can find this item's bean in
        // mData later.
        holder.bindPosition(position);
        if (!mHolders.contains(holder)) {
            mHolders.add(holder);
        }
        int chanceStatus = data.chance_status;
        Drawable right = null;
        // Statuses 0, 1 and 4 get an icon at the title's right and the countdown row; for every
        // other status right stays null, so setCompoundDrawables clears any icon from the holder's
        // previous item.
        if (chanceStatus == 0 || chanceStatus == 1 || chanceStatus == 4) {
            right = mContext.getResources().getDrawable(R.drawable.icon_visit_award);
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to the icon's own size first.
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            holder.mOwnerRecycleTimeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mOwnerRecycleTimeLayout.setVisibility(View.GONE);
        }
        holder.mOwnerTitle.setCompoundDrawables(null, null, right, null);
        // Visibility is reset on every bind because holders are reused; without this, a label
        // hidden for an earlier item would stay hidden.
        holder.mOwnerManageState.setVisibility(View.VISIBLE);
        if (chanceStatus == 5) {
            holder.mOwnerManageState.setText(mContext.getString(R.string.yueche_has_private));
        } else if (chanceStatus == 7) {
            holder.mOwnerManageState.setText(mContext.getString(R.string.yueche_has_report));
        } else if (chanceStatus == 8) {
            holder.mOwnerManageState.setText(mContext.getString(R.string.yueche_has_record_visit));
        } else {
            holder.mOwnerManageState.setVisibility(View.GONE);
        }
        // All buttons are shown first and each status branch hides what it doesn't use: 0 keeps
        // only the call button, 1 and 4 keep all three, 7 drops button one, 8 keeps only button
        // three, and any other status hides the whole row.
        holder.mOwnerButtonLayout.setVisibility(View.VISIBLE);
        holder.mOwnerButtonOne.setVisibility(View.VISIBLE);
        holder.mOwnerButtonTwo.setVisibility(View.VISIBLE);
        holder.mOwnerButtonThree.setVisibility(View.VISIBLE);
        if (chanceStatus == 0) {
            holder.mOwnerButtonOne.setVisibility(View.GONE);
            holder.mOwnerButtonTwo.setVisibility(View.GONE);
            holder.mOwnerButtonThree.setText(mContext.getString(R.string.yueche_phone_connection));
            holder.mOwnerButtonThree.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_5_corner_stroke_shape));
            holder.mOwnerButtonThree.setTextColor(mContext.getResources().getColor(R.color.theme_color_base_color_two));
        } else if (chanceStatus == 1 || chanceStatus == 4) {
            holder.mOwnerButtonOne.setText(mContext.getString(R.string.add_private_customer2));
            holder.mOwnerButtonTwo.setText(mContext.getString(R.string.yueche_mark_invalid));
            holder.mOwnerButtonThree.setText(mContext.getString(R.string.yueche_phone_connection));
            holder.mOwnerButtonOne.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_5_corner_stroke_shape));
            holder.mOwnerButtonTwo.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_5_corner_stroke_shape));
            holder.mOwnerButtonThree.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_5_corner_shape));
            holder.mOwnerButtonOne.setTextColor(mContext.getResources().getColor(R.color.theme_color_base_color_two));
            holder.mOwnerButtonTwo.setTextColor(mContext.getResources().getColor(R.color.theme_color_base_color_two));
            holder.mOwnerButtonThree.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
        } else if (chanceStatus == 5) {
            // For status 5 the comment button appears only when is_cooperate is 2, the same test
            // onClick applies before opening the evaluation screen.
            if (data.is_cooperate == 2) {
                holder.mOwnerButtonTwo.setVisibility(View.VISIBLE);
            } else {
                holder.mOwnerButtonTwo.setVisibility(View.GONE);
            }
            holder.mOwnerButtonOne.setText(mContext.getString(R.string.yueche_to_report));
            holder.mOwnerButtonTwo.setText(mContext.getString(R.string.yueche_to_comment));
            holder.mOwnerButtonThree.setText(mContext.getString(R.string.yueche_phone_connection));

            holder.mOwnerButtonOne.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_5_corner_stroke_shape));
            holder.mOwnerButtonTwo.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_5_corner_stroke_shape));
            holder.mOwnerButtonThree.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_5_corner_shape));
            holder.mOwnerButtonOne.setTextColor(mContext.getResources().getColor(R.color.theme_color_base_color_two));
            holder.mOwnerButtonTwo.setTextColor(mContext.getResources().getColor(R.color.theme_color_base_color_two));
            holder.mOwnerButtonThree.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
        } else if (chanceStatus == 7) {
            holder.mOwnerButtonOne.setVisibility(View.GONE);
            holder.mOwnerButtonTwo.setText(mContext.getString(R.string.record_visitation));
            holder.mOwnerButtonThree.setText(mContext.getString(R.string.yueche_no_record_visit_comment));

            holder.mOwnerButtonTwo.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_5_corner_stroke_shape));
            holder.mOwnerButtonThree.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_5_corner_stroke_shape));
            holder.mOwnerButtonTwo.setTextColor(mContext.getResources().getColor(R.color.theme_color_base_color_two));
            holder.mOwnerButtonThree.setTextColor(mContext.getResources().getColor(R.color.theme_color_base_color_two));
        } else if (chanceStatus == 8) {
            holder.mOwnerButtonOne.setVisibility(View.GONE);
            holder.mOwnerButtonTwo.setVisibility(View.GONE);
            holder.mOwnerButtonThree.setText(mContext.getString(R.string.yueche_comment));

            holder.mOwnerButtonThree.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_5_corner_stroke_shape));
            holder.mOwnerButtonThree.setTextColor(mContext.getResources().getColor(R.color.theme_color_base_color_two));
        } else {
            holder.mOwnerButtonLayout.setVisibility(View.GONE);
        }

        // The icon is shown and the invalid reason hidden before the checks, so only status 6
        // shows a reason. Statuses 2, 6, 9, 10 and 11 get an icon; any other status hides it.
        holder.mOwnerState.setVisibility(View.VISIBLE);
        holder.mOwnerInvalidReasonLayout.setVisibility(View.GONE);
        if (chanceStatus == 2) {
            holder.mOwnerState.setImageResource(R.drawable.icon_yueche_recycle);
        } else if (chanceStatus == 6) {
            holder.mOwnerState.setImageResource(R.drawable.icon_yueche_invalid);
            holder.mOwnerInvalidReasonLayout.setVisibility(View.VISIBLE);
            holder.mOwnerInvalidReason.setText(data.invalid_reason);
        } else if (chanceStatus == 9) {
            holder.mOwnerState.setImageResource(R.drawable.icon_serve);
        } else if (chanceStatus == 10) {
            holder.mOwnerState.setImageResource(R.drawable.icon_no_serve);
        } else if (chanceStatus == 11) {
            holder.mOwnerState.setImageResource(R.drawable.icon_yueche_cancel);
        } else {
            holder.mOwnerState.setVisibility(View.GONE);
        }

        holder.mOwnerPushTime.setText(mContext.getString(R.string.yueche_push_time, data.push_time));
        // A new content adapter is built from chance_info on every bind; the layout manager was
        // set once in the holder's constructor.
        YuecheContentAdapter contentAdapter = new YuecheContentAdapter(mContext, data.chance_info);
        holder.mOwnerContentRecycler.setAdapter(contentAdapter);
        if (TextUtils.isEmpty(data.warning_msg)) {
            holder.mOwnerWaring.setVisibility(View.GONE);
        } else {
            holder.mOwnerWaring.setVisibility(View.VISIBLE);
            holder.mOwnerWaring.setText(data.warning_msg);
        }

        // Filled last from the local map; without an entry for this chance_id, the minute and
        // second texts keep their previous values.
        updateOwnerTime(holder, data.chance_id);
    }

    /**
     * Empties the tracked holders; convert adds each holder again when it is next bound.
     */
    public void resetHolders() {
        mHolders.clear();
    }

    /**
     * The entries are copied into the adapter's own map, so later changes to the caller's map
     * don't alter it, though the beans themselves are shared.
     */
    public void setLocalRecordData(Map<Integer, YuecheBean> localRecordData) {
        this.mLocalRecordDatas.clear();
        this.mLocalRecordDatas.putAll(localRecordData);
    }

    public void updateOwnerCountDownTime(Map<Integer, YuecheBean> newRecordData) {
        this.mLocalRecordDatas.clear();
        this.mLocalRecordDatas.putAll(newRecordData);
        // Repaints only when there are no more tracked holders than items, then reads each
        // holder's item at its stored position.
        if (mHolders.size() <= mData.size()) {
            for (int i = 0; i < mHolders.size(); i++) {
                OwnerHolder holder = mHolders.get(i);
                updateOwnerTime(holder, mData.get(holder.mPosition).chance_id);
            }
        }
    }

    // Shows the remaining recall time (in seconds) of the given chance as mm:ss.
    private void updateOwnerTime(OwnerHolder holder, int chanceId) {
        // recall_deadline is in seconds. Example: 125 gives 125 / 60 = 2 shown as "02" and 125 %
        // 60 = 5 shown as "05", so 02:05. Values of 6000 seconds or more give three-digit minutes
        // such as "100".
        YuecheBean bean = mLocalRecordDatas.get(chanceId);
        if (null != bean) {
            String minute = addZeroByTime(String.valueOf(bean.recall_deadline / 60));
            holder.mOwnerMinute.setText(minute);
            String second = addZeroByTime(String.valueOf(bean.recall_deadline % 60));
            holder.mOwnerSecond.setText(second);
        }
    }

    /**
     * Pads to at least two characters: "5" becomes "05", while "12" and longer strings pass
     * through unchanged.
     */
    private String addZeroByTime(String time) {
        StringBuilder builder = new StringBuilder();
        if (time.length() < 2) {
            builder.append("0");
        }
        return builder.append(time).toString();
    }

    /**
     * The holder is an inner class, so it reads the adapter's mContext, mData and mPresenter
     * directly.
     */
    public class OwnerHolder extends RecyclerView.ViewHolder {

        /**
         * In milliseconds: a click on this holder within 3000 ms of its last accepted click is
         * dropped.
         */
        private static final int CLICK_DELAY_TIME = 3000;
        @BindView(R.id.owner_grab_title)
        CommonTextView mOwnerTitle;
        @BindView(R.id.owner_grab_manage_state)
        CommonTextView mOwnerManageState;
        @BindView(R.id.owner_grab_push_time)
        CommonTextView mOwnerPushTime;
        @BindView(R.id.owner_grab_recycle_time_down_layout)
        LinearLayout mOwnerRecycleTimeLayout;
        @BindView(R.id.owner_grab_minute)
        CommonTextView mOwnerMinute;
        @BindView(R.id.owner_grab_second)
        CommonTextView mOwnerSecond;
        @BindView(R.id.owner_grab_content_recycler)
        RecyclerView mOwnerContentRecycler;
        @BindView(R.id.owner_grab_button_layout)
        LinearLayout mOwnerButtonLayout;
        @BindView(R.id.owner_grab_button_one)
        Button mOwnerButtonOne;
        @BindView(R.id.owner_grab_button_two)
        Button mOwnerButtonTwo;
        @BindView(R.id.owner_grab_button_three)
        Button mOwnerButtonThree;
        @BindView(R.id.owner_grab_waring)
        CommonTextView mOwnerWaring;
        @BindView(R.id.owner_grab_invalid_reason_layout)
        FrameLayout mOwnerInvalidReasonLayout;
        @BindView(R.id.owner_grab_invalid_reason)
        CommonTextView mOwnerInvalidReason;
        @BindView(R.id.owner_grab_state)
        ImageView mOwnerState;

        /**
         * Position from the last bind; onClick and the countdown refresh use it as an index into
         * mData.
         */
        private int mPosition;
        /**
         * Time of the last accepted click. Starting at 0 lets the first click pass.
         */
        private long mCurrentTime = 0L;

        public OwnerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder, because convert replaces only the adapter.
            mOwnerContentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        }

        public void bindPosition(int position) {
            this.mPosition = position;
        }

        /**
         * One handler serves all three buttons. The action depends on the button and the item's
         * chance_status, using the same grouping convert uses to label the buttons.
         */
        @OnClick({R.id.owner_grab_button_one, R.id.owner_grab_button_two, R.id.owner_grab_button_three})
        public void onClick(View view) {
            int id = view.getId();
            // The bean is read by the stored position before the throttle check.
            YuecheBean bean = mData.get(mPosition);
            int chanceType = bean.chance_status;
            long time = System.currentTimeMillis();
            // Ignore repeated clicks within the delay window
            if (time - mCurrentTime < CLICK_DELAY_TIME) {
                return;
            }
            // The timestamp moves only on an accepted click. Example: clicks at 0, 2000 and 3500
            // ms give the second a gap of 2000 < 3000, so it is dropped, and the third a gap of
            // 3500 from the first, so it is accepted.
            mCurrentTime = time;
            if (id == R.id.owner_grab_button_one) {
                // For statuses 1 and 4 the presenter adds a private customer. Every other status
                // opens the report screen, prefilled with the customer's name, one phone number
                // and the customer id.
                if (chanceType == 1 || chanceType == 4) {
                    mPresenter.requestAddPrivateCustomer(bean.chance_id);
                } else {
                    NewReportParams params = new NewReportParams();
                    params.customerName = bean.customer_name;
                    ArrayList<String> phones = new ArrayList<>();
                    phones.add(bean.customer_phone);
                    params.phone = phones;
                    params.customerId = bean.customer_id;
                    NewReportActivity.startNewReportActivity(mContext, params);
                }
            } else if (id == R.id.owner_grab_button_two) {
                if (chanceType == 1 || chanceType == 4) {
                    Bundle bundle = new Bundle();
                    // The invalid-marking screen gets invalid_type 5, and chance type and id are
                    // passed as strings.
                    bundle.putInt("invalid_type", 5);
                    bundle.putString("chance_type", String.valueOf(bean.chance_type));
                    bundle.putString("chance_id", String.valueOf(bean.chance_id));
                    IntentUtil.goToOthers(mContext, MarkInvalidationActivity.class, bundle);
                } else if (chanceType == 5) {
                    if (bean.is_cooperate == 2) {
                        ServiceEvaluateActivity.launch(mContext, 3, bean.chance_id, bean.customer_phone);
                    }
                } else if (chanceType == 7) {
                    // For status 7 the presenter checks the customer's record state by
                    // customer_id.
                    mPresenter.requestCheckRecordState(bean.customer_id);
                }
            } else {
                // Statuses 0, 1, 4 and 5 ask the presenter to check the call state. Statuses 7 and
                // 8 open the evaluation screen with 1 and 2, while button two uses 3.
                if (chanceType == 0 || chanceType == 1 || chanceType == 4 || chanceType == 5) {
                    mPresenter.requestCheckReCallState(bean.chance_id);
                } else if (chanceType == 7) {
                    ServiceEvaluateActivity.launch(mContext, 1, bean.chance_id, bean.customer_phone);
                } else if (chanceType == 8) {
                    ServiceEvaluateActivity.launch(mContext, 2, bean.chance_id, bean.customer_phone);
                }
            }
        }
    }
}
