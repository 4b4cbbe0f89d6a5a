/*
 * Shows grab records as cards whose labels, buttons, icons and countdown depend on each record's
 * chance_status, and turns button taps into presenter requests or screen launches. convert fills a
 * recycled OwnerHolder from one YuecheBean and records the holder in mHolders. A separate map
 * keyed by chance_id holds the remaining recall seconds, and updateOwnerCountDownTime rewrites
 * them on every registered holder without a full rebind. Each holder remembers its bound position,
 * so its click handler reads the matching record from the adapter's data. setPresenter has to run
 * before any click that goes through the presenter.
 */
package com.torneza.newlink.ui.shangji.yueche.owner;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.customer.invalid.MarkInvalidationActivity;
import com.torneza.newlink.ui.house.model.ReportRequestInfo;
import com.torneza.newlink.ui.shangji.model.YuecheBean;
import com.torneza.newlink.ui.shangji.yueche.YuecheContentAdapter;
import com.torneza.newlink.ui.shangji.yueche.evaluate.ServiceEvaluateActivity;
import com.torneza.newlink.ui.work.report.NewReportActivity;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YuecheOwnerGrabAdapter extends BaseListPageAdapter<YuecheBean, YuecheOwnerGrabAdapter.OwnerHolder> {
    /**
     * Every holder bound so far, with one entry per holder, so countdown updates can reach the
     * rows on screen. Only resetHolders clears it.
     */
    private List<OwnerHolder> mHolders = new ArrayList<>();
    /**
     * Receives the add, recall-check and record-check requests from clicks. It is null until
     * setPresenter runs.
     */
    private YuecheOwnerGrabPresenter mPresenter;
    /**
     * Latest countdown records keyed by chance_id. updateOwnerTime reads recall_deadline from
     * here, not from the record bound to the row.
     */
    private Map<Integer, YuecheBean> mLocalRecordDatas = new HashMap<>();

    public void setPresenter(YuecheOwnerGrabPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public OwnerHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.item_yueche_owner_grab_layout, parent, false);
        return new OwnerHolder(view);
    }

    @Override
    protected void convert(OwnerHolder holder, int position, YuecheBean data) {
        // The position is stored first because clicks and countdown updates use it to look up the
        // record.
        holder.bindPosition(position);
        // A recycled holder is already in the list, so this check keeps one entry per holder.
        if (!mHolders.contains(holder)) {
            mHolders.add(holder);
        }

        int chance_status = data.chance_status;
        // Stays null for statuses other than 0, 1 and 4. That null clears any icon left on the
        // title by an earlier binding of this holder.
        Drawable ic_vistor = null;
        if (chance_status == 0 ||
                chance_status == 1 ||
                chance_status == 4) {
            ic_vistor = mContext.getResources().getDrawable(R.drawable.icon_visit_award);
            // setCompoundDrawables needs explicit bounds, so the icon is sized to its own minimum
            // width and height.
            ic_vistor.setBounds(0, 0, ic_vistor.getMinimumWidth(), ic_vistor.getMinimumHeight());
            holder.mOwnerRecycleTimeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mOwnerRecycleTimeLayout.setVisibility(View.GONE);
        }
        holder.mOwnerTitle.setCompoundDrawables(null, null, ic_vistor, null);

        //客户管理状态
        holder.mOwnerManageState.setVisibility(View.VISIBLE);
        if (chance_status == 5) {
            holder.mOwnerManageState.setText(mContext.getString(R.string.yueche_has_private));
        } else if (chance_status == 7) {
            holder.mOwnerManageState.setText(mContext.getString(R.string.yueche_has_report));
        } else if (chance_status == 8) {
            holder.mOwnerManageState.setText(mContext.getString(R.string.yueche_has_record_visit));
        } else {
            holder.mOwnerManageState.setVisibility(View.GONE);
        }

        // The row and all three buttons are made visible first because a recycled holder may still
        // have GONE from a previous status. Each branch then hides only what its status does not
        // use; for example, status 7 hides button one and keeps two and three.
        holder.mOwnerButtonLayout.setVisibility(View.VISIBLE);
        holder.mOwnerButtonOne.setVisibility(View.VISIBLE);
        holder.mOwnerButtonTwo.setVisibility(View.VISIBLE);
        holder.mOwnerButtonThree.setVisibility(View.VISIBLE);
        if (chance_status == 0) {
            holder.mOwnerButtonOne.setVisibility(View.GONE);
            holder.mOwnerButtonTwo.setVisibility(View.GONE);
            holder.mOwnerButtonThree.setText(mContext.getString(R.string.yueche_phone_connection));
            holder.mOwnerButtonThree.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_stroke_button_bg));
            holder.mOwnerButtonThree.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
        } else if (chance_status == 1 ||
                chance_status == 4) {
            holder.mOwnerButtonOne.setText(mContext.getString(R.string.add_private_customer2));
            holder.mOwnerButtonTwo.setText(mContext.getString(R.string.yueche_mark_invalid));
            holder.mOwnerButtonThree.setText(mContext.getString(R.string.yueche_phone_connection));
            holder.mOwnerButtonOne.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_stroke_button_bg));
            holder.mOwnerButtonTwo.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_stroke_button_bg));
            holder.mOwnerButtonThree.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_button_bg));
            holder.mOwnerButtonOne.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            holder.mOwnerButtonTwo.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            holder.mOwnerButtonThree.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
        } else if (chance_status == 5) {
            // For status 5, button two (the comment action) shows only when is_cooperate equals 2.
            // This matches the click handler, which does nothing for status 5 otherwise.
            if (data.is_cooperate == 2) {
                holder.mOwnerButtonTwo.setVisibility(View.VISIBLE);
            } else {
                holder.mOwnerButtonTwo.setVisibility(View.GONE);
            }
            holder.mOwnerButtonOne.setText(mContext.getString(R.string.yueche_to_report));
            holder.mOwnerButtonTwo.setText(mContext.getString(R.string.yueche_to_comment));
            holder.mOwnerButtonThree.setText(mContext.getString(R.string.yueche_phone_connection));
            holder.mOwnerButtonOne.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_stroke_button_bg));
            holder.mOwnerButtonTwo.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_stroke_button_bg));
            holder.mOwnerButtonThree.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_button_bg));
            holder.mOwnerButtonOne.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            holder.mOwnerButtonTwo.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            holder.mOwnerButtonThree.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
        } else if (chance_status == 7) {
            holder.mOwnerButtonOne.setVisibility(View.GONE);
            holder.mOwnerButtonTwo.setText(mContext.getString(R.string.record_visitation));
            holder.mOwnerButtonThree.setText(mContext.getString(R.string.yueche_no_record_visit_comment));
            holder.mOwnerButtonTwo.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_stroke_button_bg));
            holder.mOwnerButtonThree.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_stroke_button_bg));
            holder.mOwnerButtonTwo.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            holder.mOwnerButtonThree.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
        } else if (chance_status == 8) {
            holder.mOwnerButtonOne.setVisibility(View.GONE);
            holder.mOwnerButtonTwo.setVisibility(View.GONE);
            holder.mOwnerButtonThree.setText(mContext.getString(R.string.yueche_comment));
            holder.mOwnerButtonThree.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_stroke_button_bg));
            holder.mOwnerButtonThree.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
        } else {
            // Statuses without actions, such as 2, 6 or 9, hide the whole button row.
            holder.mOwnerButtonLayout.setVisibility(View.GONE);
        }

        // The state icon and the reason block are reset here because holders are recycled. Status
        // 6 then shows the reason block with invalid_reason, and statuses without an icon hide the
        // icon again.
        holder.mOwnerState.setVisibility(View.VISIBLE);
        //邀约状态
        holder.mOwnerInvalidReasonLayout.setVisibility(View.GONE);
        if (chance_status == 2) {
            // 回收图标
            holder.mOwnerState.setImageResource(R.drawable.icon_yueche_recycle);
        } else if (chance_status == 6) {
            // 失效图标
            holder.mOwnerState.setImageResource(R.drawable.icon_yueche_invalid);
            holder.mOwnerInvalidReasonLayout.setVisibility(View.VISIBLE);
            holder.mOwnerInvalidReason.setText(data.invalid_reason);
        } else if (chance_status == 9) {
            holder.mOwnerState.setImageResource(R.drawable.icon_serve);
        } else if (chance_status == 10) {
            holder.mOwnerState.setImageResource(R.drawable.icon_no_serve);
        } else if (chance_status == 11) {
            // 取消图标
            holder.mOwnerState.setImageResource(R.drawable.icon_yueche_cancel);
        } else {
            holder.mOwnerState.setVisibility(View.GONE);
        }

        holder.mOwnerPushTime.setText(mContext.getString(R.string.yueche_push_time, data.push_time));
        // A new content adapter is set on every bind. The layout manager was already set once in
        // the holder constructor.
        holder.mOwnerContentRecycler.setAdapter(new YuecheContentAdapter(mContext, data.chance_info));
        if (TextUtils.isEmpty(data.warning_msg)) {
            holder.mOwnerWaring.setVisibility(View.GONE);
        } else {
            holder.mOwnerWaring.setVisibility(View.VISIBLE);
            holder.mOwnerWaring.setText(data.warning_msg);
        }
        // Fills minute and second from the countdown map. If the map has no entry for this
        // chance_id, the texts keep whatever they showed before.
        updateOwnerTime(holder, data.chance_id);
    }

    /**
     * After clearing, holders are registered again only as convert binds them.
     */
    public void resetHolders() {
        mHolders.clear();
    }

    /**
     * Replaces the countdown map without touching any views. The new values appear when rows are
     * next bound.
     */
    public void setLocalRecordData(Map<Integer, YuecheBean> data) {
        mLocalRecordDatas.clear();
        mLocalRecordDatas.putAll(data);
    }

    /**
     * Replaces the countdown map, then rewrites the minute and second texts of every registered
     * holder in place.
     */
    public void updateOwnerCountDownTime(Map<Integer, YuecheBean> data) {
        mLocalRecordDatas.clear();
        mLocalRecordDatas.putAll(data);
        // The refresh is skipped entirely when more holders are registered than records exist.
        // Otherwise each holder's stored position picks its record's chance_id.
        if (mHolders.size() <= mData.size()) {
            for (int i = 0; i < mHolders.size(); i++) {
                OwnerHolder holder = mHolders.get(i);
                updateOwnerTime(holder, mData.get(holder.mPosition).chance_id);
            }
        }

    }

    /**
     * Splits recall_deadline seconds into two padded parts. For example, 125 gives 125 / 60 = 2
     * and 125 % 60 = 5, shown as "02" and "05".
     */
    private void updateOwnerTime(OwnerHolder holder, int chance_id) {
        YuecheBean ownerLocalRecordData = mLocalRecordDatas.get(chance_id);
        if (ownerLocalRecordData != null) {
            holder.mOwnerMinute.setText(addZeroByTime(String.valueOf(ownerLocalRecordData.recall_deadline / 60)));
            holder.mOwnerSecond.setText(addZeroByTime(String.valueOf(ownerLocalRecordData.recall_deadline % 60)));
        }
    }

    /**
     * Left-pads a one-character value with "0": "5" becomes "05", while "12" and "120" stay
     * unchanged.
     */
    private String addZeroByTime(String time) {
        StringBuilder sb = new StringBuilder();
        if (time.length() < 2) {
            sb.append("0");
        }
        sb.append(time);
        return sb.toString();
    }

    public class OwnerHolder extends RecyclerView.ViewHolder {
        /**
         * Minimum gap in milliseconds between handled clicks on one holder.
         */
        private static final int CLICK_DELAY_TIME = 3000;
        /**
         * Time of the last handled click. Starting at 0 lets the first click through.
         */
        private long mCurrentTime = 0;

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
         * Adapter position of the bound record, set by convert through bindPosition.
         */
        private int mPosition;

        public OwnerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The inner list's layout manager is set once here, so convert only has to swap the
            // adapter.
            mOwnerContentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        }

        public void bindPosition(int position) {
            mPosition = position;
        }

        @OnClick({R.id.owner_grab_button_one, R.id.owner_grab_button_two, R.id.owner_grab_button_three})
        public void onClick(View view) {
            int id = view.getId();
            // The record is read from the adapter's data at the position stored by the last bind.
            final YuecheBean resultBean = (YuecheBean) mData.get(mPosition);
            final int chance_status = resultBean.chance_status;
            long currentTimeMillis = System.currentTimeMillis();
            // Clicks within three seconds of the last handled click on this holder are dropped,
            // whichever of the three buttons is tapped. The time is recorded before dispatch, so
            // even a tap with no action for the current status starts a new window.
            if (currentTimeMillis - mCurrentTime < CLICK_DELAY_TIME) {
                return;
            }
            mCurrentTime = currentTimeMillis;

            // Button one adds a private customer for status 1 or 4. For any other status it opens
            // the report screen, prefilled with the customer's name, a one-item phone list and the
            // customer id; since button one is visible only for 1, 4 and 5, that status is 5.
            if (id == R.id.owner_grab_button_one) {
                if (chance_status == 1 || chance_status == 4) {
                    mPresenter.requestAddPrivateCustomer(resultBean.chance_id);
                } else {
                    Bundle data = new Bundle();
                    ReportRequestInfo reportRequestInfo = new ReportRequestInfo();
                    reportRequestInfo.name = resultBean.customer_name;
                    ArrayList<String> phones = new ArrayList<>();
                    phones.add(resultBean.customer_phone);
                    reportRequestInfo.phones = phones;
                    reportRequestInfo.customerId = resultBean.customer_id;
                    data.putSerializable("data", reportRequestInfo);
                    IntentUtil.goToOthersInPlugin(mContext, NewReportActivity.class, data);
                }
            } else if (id == R.id.owner_grab_button_two) {
                // Button two opens the invalidation screen for status 1 or 4, passing invalid_type
                // 5 and the ids as strings. For status 5 it opens evaluation type 3 when
                // is_cooperate is 2, and for status 7 it asks the presenter to check the record
                // state.
                if (chance_status == 1 || chance_status == 4) {
                    Bundle data = new Bundle();
                    data.putInt("invalid_type", 5);
                    data.putString("chance_type", String.valueOf(resultBean.chance_type));
                    data.putString("chance_id", String.valueOf(resultBean.chance_id));
                    IntentUtil.goToOthers(mContext, MarkInvalidationActivity.class, data);
                } else if (chance_status == 5) {
                    if (resultBean.is_cooperate == 2) {
                        ServiceEvaluateActivity.launch(mContext, 3, resultBean.chance_id, resultBean.customer_phone);
                    }
                } else if (chance_status == 7) {
                    mPresenter.requestCheckRecordState(resultBean.customer_id);
                }
            } else {
                // Any id other than buttons one and two is button three. Statuses 0, 1, 4 and 5
                // request a recall-state check, while 7 and 8 open the evaluation screen with
                // types 1 and 2.
                if (chance_status == 0 ||
                        chance_status == 1 ||
                        chance_status == 4 ||
                        chance_status == 5) {
                    mPresenter.requestCheckReCallState(resultBean.chance_id);
                } else if (chance_status == 7) {
                    ServiceEvaluateActivity.launch(mContext, 1, resultBean.chance_id, resultBean.customer_phone);
                } else if (chance_status == 8) {
                    ServiceEvaluateActivity.launch(mContext, 2, resultBean.chance_id, resultBean.customer_phone);
                }
            }
        }
    }
}
