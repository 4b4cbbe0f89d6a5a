/*
 * Turns a paged list of TaojinBean records into RecyclerView rows. Row layout and behavior depend
 * on mType (0, 1 or 2), which should be set with setType before binding. convert first resets the
 * visibility and colors for the current type in initViewByType, then bindData fills in text and
 * applies per-record rules on top. In mType 0 every bound holder is remembered in mHolderList, so
 * notifyCountDownTime can redraw countdowns without rebinding rows; it reads them from
 * mLocalRecordDatas, a map keyed by chance_id that the caller refreshes. Clicks go through the
 * holder's OnClick to an OnItemEventListener registered with setOnEventListener.
 */
package com.torneza.newlink.shangji.taojin;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.shangji.model.TaojinBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaojinAdapter extends BaseListPageAdapter<TaojinBean, TaojinAdapter.TaojinHolder> {

    /**
     * Holders seen while mType is 0. RecyclerView reuses holders, so each entry's mPosition tracks
     * whatever row it last bound. Only resetHolderListData removes entries.
     */
    private List<TaojinHolder> mHolderList = new ArrayList<>();
    /**
     * Latest countdown records keyed by chance_id. setLocalDatas and notifyCountDownTime replace
     * the whole map, and only updataTaojinGrabStatus reads it.
     */
    private Map<Integer, TaojinBean> mLocalRecordDatas = new HashMap<>();
    /**
     * May be null; every dispatch in OnClick checks it first.
     */
    private OnItemEventListener mEventListener;
    /**
     * Row mode, 0 until setType is called. For values other than 0, 1 and 2, initViewByType
     * changes nothing except clearing the phone icon.
     */
    private int mType;

    @Override
    public TaojinHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new TaojinHolder(getItemView(R.layout.item_taojin_content_layout, parent));
    }

    @Override
    protected void convert(final TaojinHolder holder, int position, final TaojinBean item) {
        // Order matters here: bindData overrides some visibilities that initViewByType sets, such
        // as the contact and tips layouts in mType 2.
        initViewByType(holder);
        bindData(holder, position, item);
    }

    private void bindData(final TaojinHolder holder, int position, final TaojinBean item) {
        // The position is stored so OnClick and notifyCountDownTime can find this row's record
        // later.
        holder.bindDataPosition(position);
        // The contains check keeps a reused holder from being added twice.
        if (mType == 0 && !mHolderList.contains(holder)) {
            mHolderList.add(holder);
        }
        String projectName = item.customer_name;
        // A null or empty customer_name falls back to a default string resource.
        if (TextUtils.isEmpty(projectName)) {
            projectName = mContext.getString(R.string.taojin_default_name);
        }
        holder.mTaojinProjectNameTv.setText(projectName);
        // chance_type 712 shows the customer-source row and takes its intent text from
        // intention_bizcircles. Every other type hides that row and uses intention_project,
        // falling back to intention_district.
        if (item.chance_type == 712) {
            holder.llCustomerSource.setVisibility(View.VISIBLE);
            // Only mType 2 makes the source text clickable. The else branch clears the listener
            // and hides mask and tips, because a reused view may still carry them from an earlier
            // bind.
            if (mType == 2) {
                holder.tvCustomerSource.setTextColor(mContext.getResources().getColor(R.color.color_0984F9));
                holder.tvMask.setVisibility(View.VISIBLE);
                holder.tvTips.setVisibility(View.VISIBLE);
                holder.tvCustomerSource.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click when report_url is empty does nothing.
                        if (!TextUtils.isEmpty(item.report_url)) {
                            BusUtil.goToWebViewActivity(mContext, item.report_url, "");
                        }
                    }
                });
                holder.tvSourceTitle.setTextColor(mContext.getResources().getColor(R.color.theme_color_base_color_two));
            } else {
                if (mType == 0) {
                    holder.tvSourceTitle.setTextColor(mContext.getResources().getColor(R.color.theme_color_base_color_two));
                } else {
                    holder.tvSourceTitle.setTextColor(mContext.getResources().getColor(R.color.color_9297A6));
                }
                holder.tvCustomerSource.setOnClickListener(null);
                holder.tvCustomerSource.setTextColor(LibConfig.getResources().getColor(R.color.black));
                holder.tvMask.setVisibility(View.GONE);
                holder.tvTips.setVisibility(View.GONE);
            }

            if (item.intention_bizcircles != null && item.intention_bizcircles.size() > 0) {
                holder.mTaojinIntentLayout.setVisibility(View.VISIBLE);
                holder.mTaojinProjectIntentTv.setText(combineContent(item.intention_bizcircles));
                // The label here is a literal, while the other intent branches use string
                // resources.
                holder.mTaojinIntentTipTv.setText("意向商圈：");
            } else {
                holder.mTaojinIntentLayout.setVisibility(View.GONE);
            }
        } else {
            holder.llCustomerSource.setVisibility(View.GONE);
            // intention_project wins when both lists are non-empty. For example, project [A] with
            // district [B] shows A under the project label.
            if (item.intention_project != null && item.intention_project.size() > 0) {
                holder.mTaojinIntentLayout.setVisibility(View.VISIBLE);
                holder.mTaojinProjectIntentTv.setText(combineContent(item.intention_project));
                holder.mTaojinIntentTipTv.setText(mContext.getString(R.string.taojin_intent_project));
            } else if (item.intention_district != null && item.intention_district.size() > 0) {
                holder.mTaojinIntentLayout.setVisibility(View.VISIBLE);
                holder.mTaojinProjectIntentTv.setText(combineContent(item.intention_district));
                holder.mTaojinIntentTipTv.setText(mContext.getString(R.string.taojin_intent_district));
            } else {
                holder.mTaojinIntentLayout.setVisibility(View.GONE);
            }
        }
        // Demands are joined by combineDemandLabel, which quotes each item.
        if (item.demands != null && item.demands.size() > 0) {
            holder.mTaojinDemandLayout.setVisibility(View.VISIBLE);
            holder.mTaojinProjectDemandTv.setText(combineDemandLabel(item.demands));
        } else {
            holder.mTaojinDemandLayout.setVisibility(View.GONE);
        }
        holder.mTaojinCustomerTypeTv.setText(item.chance_name);
        holder.mTaojinSendDateTv.setText(mContext.getString(R.string.taojin_push_time, item.push_time));
        // In mType 1 the status icon comes from status: 1 gives icon_intercept, and any other
        // value gives icon_invalid.
        if (mType == 1) {
            holder.mTaojinStatusImg.setImageResource(item.status == 1 ?
                    R.drawable.icon_intercept : R.drawable.icon_invalid);
        } else if (mType == 2) {
            // The phone button's text and background are set on every bind, so state left on a
            // reused view by the grab path is overwritten.
            holder.mTaojinPhoneTv.setText(mContext.getString(R.string.phone));
            holder.mTaojinPhoneTv.setBackground(mContext.getResources().getDrawable(R.drawable.newhouse_btn_green_normal_2));

            // recall_type 1 shows only IM, 2 shows only phone, and any other value shows both.
            if (item.recall_type == 1) {
                holder.mTaojinIMTv.setVisibility(View.VISIBLE);
                holder.mTaojinPhoneTv.setVisibility(View.GONE);
            } else if (item.recall_type == 2) {
                holder.mTaojinIMTv.setVisibility(View.GONE);
                holder.mTaojinPhoneTv.setVisibility(View.VISIBLE);
            } else {
                holder.mTaojinIMTv.setVisibility(View.VISIBLE);
                holder.mTaojinPhoneTv.setVisibility(View.VISIBLE);
            }

            // chance_status 2, 5 and 6 each show their own icon and hide the contact buttons.
            // Other values clear the icon and show the contact layout, overriding initViewByType.
            if (item.chance_status == 2) {
                holder.mTaojinStatusImg.setImageResource(R.drawable.icon_recycle);
                holder.mTaojinContactLayout.setVisibility(View.GONE);
            } else if (item.chance_status == 5) {
                holder.mTaojinStatusImg.setImageResource(R.drawable.icon_add_private);
                holder.mTaojinContactLayout.setVisibility(View.GONE);
            }else if (item.chance_status == 6) {
                holder.mTaojinStatusImg.setImageResource(R.drawable.icon_me_invaild);
                holder.mTaojinContactLayout.setVisibility(View.GONE);
            } else {
                holder.mTaojinStatusImg.setImageBitmap(null);
                holder.mTaojinContactLayout.setVisibility(View.VISIBLE);
            }

            // Add-private and mark-invalid appear only when the contact layout is visible and
            // show_button is 1. The name's max width is then capped 10 px left of the contact
            // layout, so that left 300 gives 290.
            if (holder.mTaojinContactLayout.getVisibility() == View.VISIBLE && item.show_button == 1) {

                int left = holder.mTaojinContactLayout.getLeft();

                // getLeft is 0 before the first layout pass, and also when the layout really sits
                // at x 0; either case takes this path. The listener removes itself after its first
                // call, so the width is applied once.
                if (left == 0) {
                    // Not laid out yet: limit the name width once the contact layout has a position
                    holder.mTaojinContactLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            holder.mTaojinProjectNameTv.setMaxWidth(holder.mTaojinContactLayout.getLeft() - 10);
                            holder.mTaojinContactLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });

                } else {
                    holder.mTaojinProjectNameTv.setMaxWidth(left - 10);
                }
                holder.mTaojinAddPrivateTv.setVisibility(View.VISIBLE);
                holder.mTaojinMarkInvalidTv.setVisibility(View.VISIBLE);

            } else {
                // Otherwise the name is capped at 120 dp, converted to pixels for the device.
                holder.mTaojinProjectNameTv.setMaxWidth(DensityUtil.dip2px(mContext, 120));
                holder.mTaojinAddPrivateTv.setVisibility(View.GONE);
                holder.mTaojinMarkInvalidTv.setVisibility(View.GONE);
            }
            // Tips show only when recall_time is non-empty and is_callback is not 1. recall_time
            // is parsed with the pattern yyyy/MM/dd HH:mm:ss.
            long curTime = System.currentTimeMillis();
            long recallTime = 0;
            if (!TextUtils.isEmpty(item.recall_time) && (TextUtils.isEmpty(item.recall_time) || item.is_callback != 1)) {
                recallTime = DateUtil.getDateMillisecond(item.recall_time, DateUtil.getSafeSimpleDateFormat("yyyy/MM/dd HH:mm:ss"));
                // The before-time message needs both a recall time still in the future and
                // is_callback equal to 2. A past recall time, or any other is_callback, shows the
                // recycled message instead.
                if (curTime < recallTime && item.is_callback == 2) {
                    holder.mTaojinTipsLayout.setVisibility(View.VISIBLE);
                    holder.mTaojinTipsTv.setText(mContext.getString(R.string.taojin_mine_callback_befor_time_tips, item.recall_time));
                } else {
                    holder.mTaojinTipsLayout.setVisibility(View.VISIBLE);
                    holder.mTaojinTipsTv.setText(mContext.getString(R.string.taojin_mine_has_recycle_tips, item.recall_time));
                }
            } else {
                holder.mTaojinTipsLayout.setVisibility(View.GONE);
            }
        } else {
            // Reached for mType 0 and any value other than 1 or 2: the phone button becomes the
            // grab button, and its countdown is drawn from the local records.
            holder.mTaojinPhoneTv.setVisibility(View.VISIBLE);
            holder.mTaojinPhoneTv.setText(mContext.getString(R.string.qiangdan));
            // Returns without touching the countdown if mLocalRecordDatas has no entry for this
            // chance_id yet.
            updataTaojinGrabStatus(holder, item.chance_id);
            holder.mTaojinTipsTv.setText(mContext.getString(R.string.taojin_default_tips));
        }
    }

    /**
     * Puts the separator only between items, so [A, B, C] gives A、B、C; an empty list gives an
     * empty string.
     */
    private String combineContent(List<String> items) {
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            content.append(items.get(i));
            if (i != items.size() - 1) {
                content.append("、");
            }
        }
        return content.toString();
    }

    /**
     * Wraps each item in curly quotes with no separator, so [A, B] gives “A”“B”.
     */
    private String combineDemandLabel(List<String> items) {
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            content.append("“").append(items.get(i)).append("”");
        }
        return content.toString();
    }

    /**
     * Sets the defaults for the current mType. phoneIcon stays null except in mType 2, so the last
     * call clears any icon left from an earlier bind.
     */
    private void initViewByType(TaojinHolder holder) {
        Drawable phoneIcon = null;
        if (mType == 0) {
            holder.mTaojinCountDownLayout.setVisibility(View.VISIBLE);
            holder.mTaojinContactLayout.setVisibility(View.VISIBLE);
            holder.mTaojinIMTv.setVisibility(View.GONE);
            holder.mTaojinTipsLayout.setVisibility(View.VISIBLE);
            // The tips background follows the app theme that is current at bind time.
            holder.mTaojinTipsLayout.setBackgroundResource(ThemeHelper.getCurrentAppTheme() == R.style.AppTheme_Link ? R.drawable.bg_gradient_link : R.drawable.bg_gradient_deyou);
            holder.mTaojinTipsTv.setTextColor(mContext.getResources().getColor(R.color.color_9297a6));
            holder.mTaojinTipsTipTv.setTextColor(mContext.getResources().getColor(R.color.color_9297A6));
            holder.mTaojinIntentTipTv.setTextColor(mContext.getResources().getColor(R.color.theme_color_base_color_two));
            holder.mTaojinDemandTipTv.setTextColor(mContext.getResources().getColor(R.color.theme_color_base_color_two));
            holder.mTaojinStatusImg.setVisibility(View.GONE);
            holder.mTaojinAddPrivateTv.setVisibility(View.GONE);
            holder.mTaojinMarkInvalidTv.setVisibility(View.GONE);
        } else if (mType == 1) {
            holder.mTaojinCountDownLayout.setVisibility(View.GONE);
            holder.mTaojinContactLayout.setVisibility(View.GONE);
            holder.mTaojinTipsLayout.setVisibility(View.GONE);
            holder.mTaojinIntentTipTv.setTextColor(mContext.getResources().getColor(R.color.color_9297A6));
            holder.mTaojinDemandTipTv.setTextColor(mContext.getResources().getColor(R.color.color_9297A6));
            holder.mTaojinStatusImg.setVisibility(View.VISIBLE);
        } else if (mType == 2) {
            holder.mTaojinCountDownLayout.setVisibility(View.GONE);
            holder.mTaojinContactLayout.setVisibility(View.VISIBLE);
            holder.mTaojinIMTv.setVisibility(View.VISIBLE);
            phoneIcon = mContext.getResources().getDrawable(R.drawable.icon_white_phone);
            // setCompoundDrawables needs explicit bounds, and the drawable's minimum size is used
            // for them.
            phoneIcon.setBounds(0, 0, phoneIcon.getMinimumWidth(), phoneIcon.getMinimumHeight());
            holder.mTaojinTipsLayout.setVisibility(View.VISIBLE);
            holder.mTaojinTipsLayout.setBackgroundResource(R.drawable.bg_gradient_warning);
            holder.mTaojinTipsTv.setTextColor(mContext.getResources().getColor(R.color.color_FF614C));
            holder.mTaojinTipsTipTv.setTextColor(mContext.getResources().getColor(R.color.color_FF614C));
            holder.mTaojinIntentTipTv.setTextColor(mContext.getResources().getColor(R.color.theme_color_base_color_two));
            holder.mTaojinDemandTipTv.setTextColor(mContext.getResources().getColor(R.color.theme_color_base_color_two));
            holder.mTaojinStatusImg.setVisibility(View.VISIBLE);
        }
        holder.mTaojinPhoneTv.setCompoundDrawables(phoneIcon, null, null, null);
    }

    public void setType(int taojinType) {
        mType = taojinType;
    }

    /**
     * Replaces the record map and then redraws only the remembered holders. The map is updated
     * even when the redraw is skipped.
     */
    public void notifyCountDownTime(Map<Integer, TaojinBean> datas) {
        mLocalRecordDatas.clear();
        mLocalRecordDatas.putAll(datas);
        // Skips the redraw when more holders are remembered than rows exist, for example 8 holders
        // for 5 rows after the data shrank; resetHolderListData clears the list.
        if (mHolderList == null || mHolderList.size() > mData.size()) {
            return;
        }
        LogUtil.e("taojin", "刷新数据");
        for (int i = 0; i < mHolderList.size(); i++) {
            // A holder whose last bound position is past the end of the data is skipped.
            if (mHolderList.get(i).mPosition >= mData.size()) {
                continue;
            }
            updataTaojinGrabStatus(mHolderList.get(i), mData.get(mHolderList.get(i).mPosition).chance_id);
        }
    }

    public void setLocalDatas(Map<Integer, TaojinBean> datas) {
        mLocalRecordDatas.clear();
        mLocalRecordDatas.putAll(datas);
    }

    private void updataTaojinGrabStatus(TaojinHolder holder, int chanceId) {
        TaojinBean taojinBean = mLocalRecordDatas.get(chanceId);
        if (taojinBean == null) {
            return;
        }
        long countDown = taojinBean.panning_countdown;
        long secondRecycleDown = taojinBean.recall_deadline;
        // When panning_countdown is 0, the display switches to the recall_deadline countdown with
        // black badges and the enabled button background. A nonzero value shows red badges and the
        // disabled background.
        if (countDown == 0) {
            holder.mTaojinCountDownType.setText(mContext.getString(R.string.taojin_second_recycle));
            holder.mTaojinCountDownMinuteTv.setBackgroundResource(R.drawable.bg_black_round_corner);
            holder.mTaojinCountDownSecondTv.setBackgroundResource(R.drawable.bg_black_round_corner);
            holder.mTaojinPhoneTv.setBackground(mContext.getResources().getDrawable(R.drawable.newhouse_btn_green_normal_2));
            countDown = secondRecycleDown;
        } else {
            holder.mTaojinCountDownType.setText(mContext.getString(R.string.taojin_second_grab));
            holder.mTaojinCountDownSecondTv.setBackgroundResource(R.drawable.bg_red_round_corner);
            holder.mTaojinCountDownMinuteTv.setBackgroundResource(R.drawable.bg_red_round_corner);
            holder.mTaojinPhoneTv.setBackgroundResource(R.drawable.newhouse_btn_disable);
        }
        // The seconds are split into two zero-padded fields. For 125, 125/60 = 2 gives 02 and 125
        // % 60 = 5 gives 05; minutes above 99 print in full, so 6000 gives 100 and 00.
        holder.mTaojinCountDownMinuteTv.setText(addZeroByTime(String.valueOf(countDown / 60)));
        holder.mTaojinCountDownSecondTv.setText(addZeroByTime(String.valueOf(countDown % 60)));
    }

    /**
     * Clears the remembered holders so stale ones stop receiving countdown redraws; binding in
     * mType 0 adds holders back.
     */
    public void resetHolderListData() {
        if (mHolderList != null) {
            mHolderList.clear();
        }
    }

    /**
     * Pads only strings shorter than two characters, so 7 becomes 07 while 12 and 100 stay
     * unchanged.
     */
    private String addZeroByTime(String content) {
        StringBuilder stringBuilder = new StringBuilder();
        if (content.length() < 2) {
            stringBuilder.append("0");
        }
        return stringBuilder.append(content).toString();
    }

    public void setOnEventListener(OnItemEventListener listener) {
        mEventListener = listener;
    }

    /**
     * Callbacks receive values from the record at the clicked row, and chanceId is that record's
     * chance_id.
     */
    public interface OnItemEventListener {
        void onGrabEvent(int chanceId, int type);

        void onPhoneContactEvent(int chanceId);

        void onIMContactEvent(int chanceId, String projectName, String userId, String recallText);

        void addPrivateCustomer(int chanceId);
        void markInvalid(int chanceType, int chanceId);
    }

    /**
     * This is an inner, non-static class, so OnClick can read the adapter's data, mType, listener
     * and context.
     */
    public class TaojinHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.taojin_project_name)
        CommonTextView mTaojinProjectNameTv;
        @BindView(R.id.taojin_count_down_layout)
        LinearLayout mTaojinCountDownLayout;
        @BindView(R.id.taojin_count_down_minute_tv)
        CommonTextView mTaojinCountDownMinuteTv;
        @BindView(R.id.taojin_count_down_second_tv)
        CommonTextView mTaojinCountDownSecondTv;
        @BindView(R.id.taojin_count_down_type)
        CommonTextView mTaojinCountDownType;
        @BindView(R.id.taojin_contact_layout)
        LinearLayout mTaojinContactLayout;
        @BindView(R.id.taojin_im_tv)
        CommonTextView mTaojinIMTv;
        @BindView(R.id.taojin_phone_tv)
        CommonTextView mTaojinPhoneTv;
        @BindView(R.id.taojin_intent_tip_tv)
        CommonTextView mTaojinIntentTipTv;
        @BindView(R.id.taojin_project_intent_tv)
        CommonTextView mTaojinProjectIntentTv;
        @BindView(R.id.taojin_tips_tip)
        CommonTextView mTaojinTipsTipTv;
        @BindView(R.id.taojin_demand_tip_tv)
        CommonTextView mTaojinDemandTipTv;
        @BindView(R.id.taojin_demand_desc_tv)
        CommonTextView mTaojinProjectDemandTv;
        @BindView(R.id.taojin_tips_tv)
        CommonTextView mTaojinTipsTv;
        @BindView(R.id.taojin_customer_type_tv)
        CommonTextView mTaojinCustomerTypeTv;
        @BindView(R.id.taojin_send_date_tv)
        CommonTextView mTaojinSendDateTv;
        @BindView(R.id.taojin_status_img)
        ImageView mTaojinStatusImg;
        @BindView(R.id.taojin_tips_layout)
        LinearLayout mTaojinTipsLayout;
        @BindView(R.id.taojin_demand_layout)
        LinearLayout mTaojinDemandLayout;
        @BindView(R.id.taojin_intent_layout)
        LinearLayout mTaojinIntentLayout;
        @BindView(R.id.taojin_add_private_tv)
        CommonTextView mTaojinAddPrivateTv;
        @BindView(R.id.taojin_mark_invalid_tv)
        CommonTextView mTaojinMarkInvalidTv;

        @BindView(R.id.ll_customer_source)
        LinearLayout llCustomerSource;
        @BindView(R.id.tv_source_title)
        TextView tvSourceTitle;
        @BindView(R.id.tv_customer_source)
        TextView tvCustomerSource;
        @BindView(R.id.tv_mask)
        TextView tvMask;
        @BindView(R.id.tv_tips)
        TextView tvTips;
        /**
         * Adapter position of the record last bound here, set by bindData and used instead of a
         * live adapter position.
         */
        private int mPosition;

        public void bindDataPosition(int position) {
            mPosition = position;
        }

        public TaojinHolder(View itemView) {
            super(itemView);
            // Binding throws if any required id is missing from itemView.
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.taojin_phone_tv, R.id.taojin_im_tv, R.id.taojin_add_private_tv,R.id.taojin_mark_invalid_tv})
        public void OnClick(View v) {
            int viewId = v.getId();
            // Guards against a stored position left over from data that has since shrunk.
            if (mPosition >= getData().size()) {
                return;
            }
            TaojinBean bean = getData().get(mPosition);
            if (viewId == R.id.taojin_phone_tv) {
                // In mType 0 the phone button grabs, allowed only when the record's own
                // panning_countdown is 0, not the one in the local map. A null listener also lands
                // in the toast branch.
                if (mType == 0) {
                    if (mEventListener != null && bean.panning_countdown == 0) {
                        mEventListener.onGrabEvent(bean.chance_id, bean.chance_type);
                    } else {
                        ToastUtil.toast(mContext, mContext.getString(R.string.taojin_no_begin));
                    }
                } else {
                    if (mEventListener != null) {
                        mEventListener.onPhoneContactEvent(bean.chance_id);
                    }
                }
            } else if (viewId == R.id.taojin_im_tv) {
                if (mEventListener != null) {
                    // The record's project_name, uc_id and recall_text are passed through
                    // unchanged.
                    mEventListener.onIMContactEvent(bean.chance_id, bean.project_name, bean.uc_id, bean.recall_text);
                }
            }else if(viewId == R.id.taojin_mark_invalid_tv){
                if(mEventListener != null){
                    mEventListener.markInvalid(bean.chance_type, bean.chance_id);
                }
            } else if (viewId == R.id.taojin_add_private_tv) {
                if (mEventListener != null) {
                    mEventListener.addPrivateCustomer(bean.chance_id);
                }
            }
        }
    }

}
