/*
 * Fills the rows of a list of TaojinBean items in one of three layouts chosen by mType (0, 1 or 2)
 * and reports button clicks to an OnItemEventListener. Each bind runs initViewByType first, which
 * sets the visibility and colors that depend only on the type, and then bindData, which applies
 * the item's own fields. In type 0 every bound holder is cached, and its countdown is read from a
 * separate map of local records keyed by chance_id. Callers supply that map with setLocalDatas or
 * notifyCountDownTime and drop the cached holders with resetHolderListData. setType must be called
 * before rows are bound, because both binding steps branch on it.
 */
package com.torneza.newlink.ui.shangji.taojin;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.shangji.model.TaojinBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 淘金列表Adapter
 */
public class TaojinAdapter extends BaseListPageAdapter<TaojinBean, TaojinAdapter.TaojinHolder> {

    /**
     * Receives row button clicks; when it is null the clicks are ignored, except that the grab
     * button in type 0 still shows a toast.
     */
    private OnItemEventListener mEventListener;
    // 淘金大厅、我的淘金
    private int mType;
    // 缓存的倒计时holder列表
    private List<TaojinHolder> mHolderList = new ArrayList<>();
    // 缓存的本地记录数据
    private Map<Integer, TaojinBean> mLocalRecordDatas = new HashMap<>();

    /**
     * Every row uses the same item layout, whatever viewType is.
     */
    @Override
    public TaojinHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new TaojinHolder(getItemView(R.layout.item_taojin_content_layout, parent));
    }

    /**
     * Order matters: initViewByType first resets views that a recycled holder may have changed for
     * another item, then bindData overrides them per item. For example, in type 2 bindData hides
     * the IM button for recall_type 2 after initViewByType has made it visible.
     */
    @Override
    protected void convert(TaojinHolder holder, int position, TaojinBean item) {
        initViewByType(holder);
        bindData(holder, position, item);
    }

    /**
     * Sets each view from the item, branching first on chance_type (712 shows the customer-source
     * row) and then on mType. The type 2 branch handles the contact buttons, status icon and
     * recall tips; types 0 and 1 fill the grab countdown.
     */
    private void bindData(final TaojinHolder holder, final int position, final TaojinBean item) {
        // OnClick and notifyCountDownTime later use this stored position to find the item in the
        // data list.
        holder.bindDataPosition(position);
        // Only type 0 rows are cached for countdown refresh; the contains check keeps a recycled
        // holder from being added twice, so the list holds at most one entry per holder.
        if (mType == 0 && !mHolderList.contains(holder)) {
            mHolderList.add(holder);
        }
        String customerName = item.customer_name;
        // A null or empty customer_name falls back to a default name string.
        customerName = TextUtils.isEmpty(customerName) ? mContext.getString(R.string.taojin_default_name) : customerName;
        holder.mTaojinProjectNameTv.setText(customerName);
        // For chance_type 712 the intent row lists intention_bizcircles. Any other chance type
        // shows intention_project or, if that is empty, intention_district.
        if (item.chance_type == 712) {
            holder.llCustomerSource.setVisibility(View.VISIBLE);
            // Only type 2 turns the customer-source text into a blue link that opens report_url in
            // a web page and shows the mask and tip texts; a click with an empty report_url does
            // nothing.
            if (mType == 2) {
                holder.tvCustomerSource.setTextColor(mContext.getResources().getColor(R.color.color_0984F9));
                holder.tvMask.setVisibility(View.VISIBLE);
                holder.tvTips.setVisibility(View.VISIBLE);
                holder.tvCustomerSource.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(item.report_url)) {
                            CommonWebActivity.startActivity(mContext, item.report_url, "");
                        }
                    }
                });
                holder.tvSourceTitle.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            } else {
                //其他两个类型，直接显示
                if (mType == 0) {
                    holder.tvSourceTitle.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
                } else {
                    holder.tvSourceTitle.setTextColor(mContext.getResources().getColor(R.color.color_9297A6));
                }
                // Cleared here because a recycled holder may still carry the link listener set for
                // a type 2 row.
                holder.tvCustomerSource.setOnClickListener(null);
                holder.tvCustomerSource.setTextColor(LibConfig.getResources().getColor(R.color.black));
                holder.tvMask.setVisibility(View.GONE);
                holder.tvTips.setVisibility(View.GONE);
            }
            //意向商圈
            if (item.intention_bizcircles != null && item.intention_bizcircles.size() > 0) {
                holder.mTaojinIntentLayout.setVisibility(View.VISIBLE);
                holder.mTaojinProjectIntentTv.setText(combineContent(item.intention_bizcircles));
                holder.mTaojinIntentTipTv.setText("意向商圈：");
            } else {
                holder.mTaojinIntentLayout.setVisibility(View.GONE);
            }
        } else {
            //隐藏客户来源
            holder.llCustomerSource.setVisibility(View.GONE);
            //其他的显示意向项目或意向区域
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

        // A null or empty demand list hides the whole demand row.
        if (item.demands != null && item.demands.size() > 0) {
            holder.mTaojinDemandLayout.setVisibility(View.VISIBLE);
            holder.mTaojinProjectDemandTv.setText(combineDemandLabel(item.demands));
        } else {
            holder.mTaojinDemandLayout.setVisibility(View.GONE);
        }

        holder.mTaojinCustomerTypeTv.setText(item.chance_name);
        // push_time is passed unchanged as a format argument to the template string.
        holder.mTaojinSendDateTv.setText(mContext.getString(R.string.taojin_push_time, item.push_time));

        if (mType == 1) {
            // status 1 shows the intercept icon; any other value shows the invalid icon.
            holder.mTaojinStatusImg.setImageResource(item.status == 1 ? R.drawable.icon_intercept : R.drawable.icon_invalid);
        } else if (mType == 2) {
            // Text and background are set again on each bind because in types 0 and 1 the same
            // view becomes the grab button, whose background depends on the countdown.
            holder.mTaojinPhoneTv.setText(mContext.getString(R.string.phone));
            holder.mTaojinPhoneTv.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_drawable_submit));
            // recall_type 1 shows only the IM button, 2 shows only the phone button, and any other
            // value shows both.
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
            // 根据机会状态显示状态图标
            if (item.chance_status == 2) {
                holder.mTaojinStatusImg.setImageResource(R.drawable.icon_recycle);
                holder.mTaojinContactLayout.setVisibility(View.GONE);
            } else if (item.chance_status == 5) {
                holder.mTaojinStatusImg.setImageResource(R.drawable.icon_add_private);
                holder.mTaojinContactLayout.setVisibility(View.GONE);
            } else if (item.chance_status == 6) {
                holder.mTaojinStatusImg.setImageResource(R.drawable.icon_me_invaild);
                holder.mTaojinContactLayout.setVisibility(View.GONE);
            } else {
                holder.mTaojinStatusImg.setImageBitmap(null);
                holder.mTaojinContactLayout.setVisibility(View.VISIBLE);
            }
            // 如果有操作按钮，展示加入私客、无效按钮
            if (holder.mTaojinContactLayout.getVisibility() == View.VISIBLE && item.show_button == 1) {
                final int contactLayoutLeft = holder.mTaojinContactLayout.getLeft();
                // A left of 0 means the contact row has not been laid out yet, so the name width
                // is set after the next layout pass. Otherwise it is applied at once: for example,
                // a left of 300 px gives a maximum name width of 290 px.
                if (contactLayoutLeft == 0) {
                    holder.mTaojinContactLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            holder.mTaojinProjectNameTv.setMaxWidth(holder.mTaojinContactLayout.getLeft() - 10);
                            // Removing itself keeps this listener from running on every later
                            // layout of the row.
                            holder.mTaojinContactLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                } else {
                    holder.mTaojinProjectNameTv.setMaxWidth(contactLayoutLeft - 10);
                }
                holder.mTaojinAddPrivateTv.setVisibility(View.VISIBLE);
                holder.mTaojinMarkInvalidTv.setVisibility(View.VISIBLE);
            } else {
                // Without the buttons, the name gets a fixed maximum width of 120 dp converted to
                // pixels.
                holder.mTaojinProjectNameTv.setMaxWidth(DensityUtil.dip2px(mContext, 120));
                holder.mTaojinAddPrivateTv.setVisibility(View.GONE);
                holder.mTaojinMarkInvalidTv.setVisibility(View.GONE);
            }

            long currentTimeStamp = System.currentTimeMillis();
            // The tips row shows only when recall_time is non-empty and is_callback is not 1.
            if (!TextUtils.isEmpty(item.recall_time) && (TextUtils.isEmpty(item.recall_time) || item.is_callback != 1)) {
                // recall_time is parsed with the pattern yyyy/MM/dd HH:mm:ss. The before-callback
                // text shows only while the current time is earlier than that and is_callback is
                // 2; every other case, such as a past recall_time or is_callback 0, shows the
                // recycled text.
                if ((currentTimeStamp < DateUtil.getDateMillisecond(item.recall_time, DateUtil.getSafeSimpleDateFormat("yyyy/MM/dd HH:mm:ss")))
                        && item.is_callback == 2) {
                    // 屏蔽回访前
                    holder.mTaojinTipsLayout.setVisibility(View.VISIBLE);
                    holder.mTaojinTipsTv.setText(mContext.getString(R.string.taojin_mine_callback_befor_time_tips, item.recall_time));
                } else {
                    // 已回收
                    holder.mTaojinTipsLayout.setVisibility(View.VISIBLE);
                    holder.mTaojinTipsTv.setText(mContext.getString(R.string.taojin_mine_has_recycle_tips, item.recall_time));
                }
            } else {
                holder.mTaojinTipsLayout.setVisibility(View.GONE);
            }

        } else {
            // Types 0 and 1 turn the phone view into the grab button and take the countdown from
            // the local record for the item's chance_id.
            holder.mTaojinPhoneTv.setVisibility(View.VISIBLE);
            holder.mTaojinPhoneTv.setText(mContext.getString(R.string.qiangdan));
            updataTaojinGrabStatus(holder, item.chance_id);
            holder.mTaojinTipsTv.setText(mContext.getString(R.string.taojin_default_tips));
        }
    }

    /**
     * 用、拼接内容
     */
    private String combineContent(List<String> data) {
        // Joins the entries with 、 and adds nothing after the last one, e.g. ["A","B","C"] gives
        // A、B、C; an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            sb.append(data.get(i));
            if (i != data.size() - 1) {
                sb.append("、");
            }
        }
        return sb.toString();
    }

    /**
     * 拼接需求内容
     */
    private String combineDemandLabel(List<String> data) {
        // Wraps each entry in curly quotes with no separator, e.g. ["a","b"] gives “a”“b”.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            sb.append("“").append(data.get(i)).append("”");
        }
        return sb.toString();
    }

    /**
     * Sets visibility, backgrounds and colors that depend only on mType. An mType other than 0, 1
     * or 2 changes nothing except clearing the phone view's drawable.
     */
    private void initViewByType(TaojinHolder holder) {
        // Stays null for types 0 and 1, so the final call also removes a phone icon that a
        // recycled type 2 row may have set.
        Drawable drawable = null;
        if (mType == 0) {
            holder.mTaojinCountDownLayout.setVisibility(View.VISIBLE);
            holder.mTaojinContactLayout.setVisibility(View.VISIBLE);
            holder.mTaojinIMTv.setVisibility(View.GONE);
            holder.mTaojinTipsLayout.setVisibility(View.VISIBLE);
            // The tips background follows the current app theme: one gradient for AppTheme_Link
            // and another for every other theme.
            holder.mTaojinTipsLayout.setBackgroundResource(ThemeHelper.getCurrentAppTheme() == R.style.AppTheme_Link ? R.drawable.bg_gradient_link : R.drawable.bg_gradient_deyou);
            holder.mTaojinTipsTv.setTextColor(mContext.getResources().getColor(R.color.color_9297a6));
            holder.mTaojinTipsTipTv.setTextColor(mContext.getResources().getColor(R.color.color_9297A6));
            holder.mTaojinIntentTipTv.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            holder.mTaojinDemandTipTv.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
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
            // 电话图标
            drawable = mContext.getResources().getDrawable(R.drawable.icon_white_phone);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // first set to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTaojinTipsLayout.setVisibility(View.VISIBLE);
            holder.mTaojinTipsLayout.setBackgroundResource(R.drawable.bg_gradient_warning);
            holder.mTaojinTipsTv.setTextColor(mContext.getResources().getColor(R.color.color_FF614C));
            holder.mTaojinTipsTipTv.setTextColor(mContext.getResources().getColor(R.color.color_FF614C));
            holder.mTaojinIntentTipTv.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            holder.mTaojinDemandTipTv.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            holder.mTaojinStatusImg.setVisibility(View.VISIBLE);
        }
        holder.mTaojinPhoneTv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Read on every bind, so a change applies to rows as they are next bound.
     */
    public void setType(int type) {
        mType = type;
    }

    /***
     * 刷新淘金列表数据
     */
    public void notifyCountDownTime(final Map<Integer, TaojinBean> localRecordDatas) {
        // Replaces the local records and then redraws only the countdown views of cached holders,
        // without notifying the adapter of any change.
        mLocalRecordDatas.clear();
        mLocalRecordDatas.putAll(localRecordDatas);
        // Skipped entirely when more holders are cached than there are items; holders whose stored
        // position lies past the end of the data are skipped one by one.
        if (mHolderList != null && mHolderList.size() <= mData.size()) {
            LogUtil.e("taojin", "刷新数据");
            for (int i = 0; i < mHolderList.size(); i++) {
                if (mHolderList.get(i).mPosition >= mData.size()) {
                    continue;
                }
                // Uses the chance_id of the item at the holder's stored position, so each holder
                // shows the record for the item it was last bound to.
                updataTaojinGrabStatus(mHolderList.get(i), mData.get(mHolderList.get(i).mPosition).chance_id);
            }
        }
    }

    /**
     * 初始化本地缓存数据
     */
    public void setLocalDatas(Map<Integer, TaojinBean> localRecordDatas) {
        // Replaces the records without refreshing any row; rows read them the next time they are
        // bound.
        mLocalRecordDatas.clear();
        mLocalRecordDatas.putAll(localRecordDatas);
    }

    /************************************
     * 根据本地记录刷新淘金的状态
     */

    private void updataTaojinGrabStatus(TaojinHolder holder, int id) {
        // When a chance_id has no local record, the method returns here and leaves the countdown
        // views unchanged.
        TaojinBean mCountDownLocalEntity = mLocalRecordDatas.get(id);
        if (mCountDownLocalEntity == null) {
            return;
        }
        long panningLeftTime = mCountDownLocalEntity.panning_countdown;
        long recallLeftTime = mCountDownLocalEntity.recall_deadline;
        // A grab countdown of 0 switches the display to the recall countdown from recall_deadline,
        // with black boxes and the submit background on the button. Otherwise the grab countdown
        // is shown in red boxes with a disabled-looking button.
        if (panningLeftTime == 0) {
            holder.mTaojinCountDownType.setText(mContext.getString(R.string.taojin_second_recycle));
            holder.mTaojinCountDownMinuteTv.setBackgroundResource(R.drawable.bg_black_round_corner);
            holder.mTaojinCountDownSecondTv.setBackgroundResource(R.drawable.bg_black_round_corner);
            holder.mTaojinPhoneTv.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_drawable_submit));
            panningLeftTime = recallLeftTime;
        } else {
            holder.mTaojinCountDownType.setText(mContext.getString(R.string.taojin_second_grab));
            holder.mTaojinCountDownSecondTv.setBackgroundResource(R.drawable.bg_red_round_corner);
            holder.mTaojinCountDownMinuteTv.setBackgroundResource(R.drawable.bg_red_round_corner);
            holder.mTaojinPhoneTv.setBackgroundResource(R.drawable.newhouse_btn_disable);
        }
        // The value is split as seconds into minutes and seconds, e.g. 125 gives 02 and 05, and 90
        // gives 01 and 30.
        holder.mTaojinCountDownMinuteTv.setText(addZeroByTime(String.valueOf(panningLeftTime / 60)));
        holder.mTaojinCountDownSecondTv.setText(addZeroByTime(String.valueOf(panningLeftTime % 60)));

    }

    /**
     * 重置需要刷新的数据
     */
    public void resetHolderListData() {
        // Empties the cache that bindData fills; holders are added again as rows are bound in type
        // 0.
        if (mHolderList != null) {
            mHolderList.clear();
        }
    }

    /**
     * Left-pads a single character with 0: "5" becomes "05", while "12" and "123" come back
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

    /**
     * Its views are bound in the constructor, and it also stores the position of the last item
     * bound to it.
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
        // 加入私客按钮
        @BindView(R.id.taojin_add_private_tv)
        CommonTextView mTaojinAddPrivateTv;
        // 标记无效按钮
        @BindView(R.id.taojin_mark_invalid_tv)
        CommonTextView mTaojinMarkInvalidTv;
        /**
         * Set by bindDataPosition on each bind; OnClick and notifyCountDownTime use it instead of
         * the adapter position.
         */
        private int mPosition;

        public void bindDataPosition(int position) {
            mPosition = position;
        }

        /**
         * ButterKnife.bind performs the view lookups and click wiring, so every view field is set
         * before the adapter binds any data.
         */
        public TaojinHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.taojin_phone_tv, R.id.taojin_im_tv, R.id.taojin_add_private_tv, R.id.taojin_mark_invalid_tv})
        public void OnClick(View view) {
            int id = view.getId();
            // A stored position beyond the current data is ignored, so the lookup below cannot go
            // out of range.
            if (mPosition >= getData().size()) {
                return;
            }
            TaojinBean taojinBean = getData().get(mPosition);
            if (id == R.id.taojin_phone_tv) { // 抢单或电话
                // In type 0 the grab event fires only when the bean's own panning_countdown is 0,
                // read from the list data rather than the local records. In every other case,
                // including when no listener is set, a not-started toast appears.
                if (mType == 0) {
                    if (mEventListener != null && taojinBean.panning_countdown == 0) {
                        mEventListener.onGrabEvent(taojinBean.chance_id, taojinBean.chance_type);
                    } else {
                        ToastUtil.toast(mContext, mContext.getString(R.string.taojin_no_begin));
                    }
                } else {
                    // Types 1 and 2 send a phone contact event instead.
                    if (mEventListener != null) {
                        mEventListener.onPhoneContactEvent(taojinBean.chance_id);
                    }
                }
            } else if (id == R.id.taojin_im_tv) {
                if (mEventListener != null) {
                    mEventListener.onIMContactEvent(taojinBean.chance_id, taojinBean.project_name, taojinBean.uc_id, taojinBean.recall_text);
                }
            } else if (id == R.id.taojin_mark_invalid_tv) { // 标记无效
                if (mEventListener != null) {
                    mEventListener.markInvalid(taojinBean.chance_type, taojinBean.chance_id);
                }
            } else if (id == R.id.taojin_add_private_tv) { // 加入私客
                if (mEventListener != null) {
                    mEventListener.addPrivateCustomer(taojinBean.chance_id);
                }
            }

        }
    }

    public void setOnEventListener(OnItemEventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Callbacks for the row buttons; each receives the chance_id of the clicked row plus any other
     * fields that action needs.
     */
    public interface OnItemEventListener {
        void onPhoneContactEvent(int chanceId);

        void onGrabEvent(int chanceId, int chanceType);

        void onIMContactEvent(int chanceId, String projectName, String ucId, String recall_text);

        void markInvalid(int chanceType, int chanceId);

        void addPrivateCustomer(int chanceId);
    }
}
