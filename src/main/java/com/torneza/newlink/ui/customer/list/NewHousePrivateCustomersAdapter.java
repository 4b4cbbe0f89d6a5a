/*
 * Turns private new-house customer beans into rows of a list adapter, each showing name, sex,
 * recommend or entrust date with maintenance status, demand area, room/area/price summary, tags,
 * rating, follow-up message and referring agent. getView reuses a row through ItemHolder and calls
 * initView, which picks the action controls from mStartMode and mIsEdit and then caps the name
 * width with setMaxWidth. In mode 5, row clicks flip each bean's selected flag, setEdit(false)
 * clears every flag, and getSelectedItems reads them back. setRegisterEnabled, setFromManager and
 * hideFirstMarginTop only store a flag, so they show on rows bound after the next refresh.
 */
package com.torneza.newlink.ui.customer.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.callback.SubItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.util.TagUtil;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.CustomerContactView;
import com.torneza.newlink.ui.customer.WaitDispatchListener;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonRatingBar;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Three constructors differ only in which listeners they store. The one taking a
 * WaitDispatchListener fixes mStartMode at 5 (dispatch). The other two take the start mode from
 * the caller and route the report button to itemClickListener.
 */
public class NewHousePrivateCustomersAdapter extends BaseListAdapter<NewHousePrivateCustomerBean> {

    public static final int NOT_MAIN_DAY_MAX_SIZE = 10;

    /**
     * Width budget for the name row: screen width minus four times newhouse_dimens_17. Example:
     * 1080px screen and a 51px dimen give 1080 - 204 = 876px, which initView then reduces by the
     * width of the visible action control.
     */
    private final int len;
    /**
     * Same screen-minus-margins width, passed to TagUtil.initTags as the room available for laying
     * out tag views.
     */
    private int llytTagsLen = 0;

    /**
     * Kept separately from the base class's context because initView casts it to Activity whenever
     * the contact view is visible. A non-Activity context would throw ClassCastException at that
     * point.
     */
    private Context mActivity;
    /**
     * When true, getView gives the first row a zero top margin instead of dimen_17.
     */
    private boolean isHide = false;

    /**
     * Formats bean timestamps, which are stored in seconds and multiplied by 1000L before building
     * a Date.
     */
    private SimpleDateFormat entrustTimeFormat = DateUtil.getSafeSimpleDateFormat("yy.MM.dd");

    /**
     * Both call listeners are handed to every row's contact view. They stay null when either the
     * first or the dispatch constructor is used.
     */
    private DigOnTelephoneClickListener mCustomerListCallDigListener;
    private DigOnTelephoneClickListener mCustomerDialogCallDigListener;
    private OnItemClickListener<NewHousePrivateCustomerBean> itemClickListener;
    private WaitDispatchListener mDispatchItemClickListner;

    public static final String CUSTOMER_SOURCE_ONLINE = "1"; //客户来源为线上
    public static final String CUSTOMER_SOURCE_OFFLINE = "2"; //客户来源为线下

    /**
     * Affects row rendering and clicks only while mStartMode is 5.
     */
    private boolean mIsEdit;
    /**
     * Mode 5 is dispatch. In other modes, 1 and 3 hide both the call and report controls, and 4
     * hides the report button.
     */
    private int  mStartMode;

    /**
     * Lets the report button show in non-dispatch modes when no other rule hides it.
     */
    private boolean mRegisterEnabled;
    /**
     * Only this value selects the female string; every other sex value shows the male one.
     */
    public static final int SEX_FEMALE = 2;
    /**
     * Chooses str_no_buy_demand2 over str_no_buy_demand when a bean has no demandInfo.
     */
    private boolean mFromManager = false;

    /**
     * The base adapter gets the application-level context from LibConfig, and the inherited
     * context field is used for resources and measurements. The caller's context is kept only as
     * mActivity.
     */
    public NewHousePrivateCustomersAdapter(Context activity, OnItemClickListener<NewHousePrivateCustomerBean> itemClickListener,
                                           int startMode) {
        super(LibConfig.getContext());
        this.mActivity = activity;
        this.itemClickListener = itemClickListener;
        int width = DeviceUtil.getScreenWidth(context);
        len = width - UIUtil.getDimens(context, R.dimen.newhouse_dimens_17) * 4;
        llytTagsLen = width - context.getResources().getDimensionPixelSize(R.dimen.newhouse_dimens_17) * 4;

        this.mStartMode = startMode;

    }

    public NewHousePrivateCustomersAdapter(Context activity, OnItemClickListener<NewHousePrivateCustomerBean> itemClickListener,
                                           int startMode, DigOnTelephoneClickListener customerListCallDigListener,
                                           DigOnTelephoneClickListener customerDialogCallDigListener) {
        super(LibConfig.getContext());
        this.mActivity = activity;
        this.itemClickListener = itemClickListener;
        int width = DeviceUtil.getScreenWidth(context);
        len = width - UIUtil.getDimens(context, R.dimen.newhouse_dimens_17) * 4;
        llytTagsLen = width - context.getResources().getDimensionPixelSize(R.dimen.newhouse_dimens_17) * 4;

        this.mStartMode = startMode;
        this.mCustomerListCallDigListener = customerListCallDigListener;
        mCustomerDialogCallDigListener = customerDialogCallDigListener;
    }

    /**
     * Dispatch-mode constructor. itemClickListener stays null, which is not an issue because mode
     * 5 never wires SubItemClickListener.
     */
    public NewHousePrivateCustomersAdapter(Context activity, WaitDispatchListener itemClickListener) {
        super(LibConfig.getContext());
        this.mActivity = activity;
        mDispatchItemClickListner = itemClickListener;
        int width = DeviceUtil.getScreenWidth(context);
        len = width - UIUtil.getDimens(context, R.dimen.newhouse_dimens_17) * 4;
        llytTagsLen = width - context.getResources().getDimensionPixelSize(R.dimen.newhouse_dimens_17) * 4;

        this.mStartMode = 5;
    }

    /**
     * Stores the flag without notifying, so visible rows change only on their next bind.
     */
    public void setRegisterEnabled(boolean registerEnabled) {
        this.mRegisterEnabled = registerEnabled;
    }

    public void setFromManager(boolean fromManager){
        mFromManager = fromManager;
    }

    /**
     * Standard convertView reuse. The holder is stored as the view tag so findViewById runs only
     * when a row is first inflated.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            // Inflated with a null parent. The cast below then relies on root_layout's parent in
            // the layout being a LinearLayout.
            convertView = mInflater.inflate(R.layout.item_newhouse_privatecustomer, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        initView(convertView, holder, position);
        View layout = convertView.findViewById(R.id.root_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // Both branches assign the margin because rows are recycled. Without the else, a row first
        // used at position 0 with isHide would keep a zero margin at other positions.
        if (position == 0 && isHide) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_17);
        }
        return convertView;
    }

    public void hideFirstMarginTop(boolean isHide){
        this.isHide = isHide;
    }


    private void initView(View convertView, final ItemHolder holder, final int position) {

        final NewHousePrivateCustomerBean bean = getItem(position);

        //客户姓名
        if (!TextUtils.isEmpty(bean.name)) {
            holder.tv_customer_name.setText(bean.name);
        } else {
            holder.tv_customer_name.setText("");
        }

        //先生 女士
        holder.tv_customer_sex.setText(bean.sex == SEX_FEMALE ?
                context.getString(R.string.newhouse_female) : context.getString(R.string.newhouse_male));

        // Recommendation date takes precedence over entrust date, and both branches require
        // entrustTime > 0. Either branch also shows the maintenance line through setMaintainView.
        if (bean.recommendTime > 0 && bean.entrustTime > 0) {
            holder.mTvEntrustTime.setText(String.format(UIUtil.getString(context, R.string.str_recommend_time),
                    entrustTimeFormat.format(new Date(bean.recommendTime * 1000L))));
            setMaintainView(holder, bean);
        } else if (bean.lastMaintainTime > 0 && bean.entrustTime > 0) {
            holder.mTvEntrustTime.setText(String.format(UIUtil.getString(context, R.string.str_entrust_time),
                    entrustTimeFormat.format(new Date(bean.entrustTime * 1000L))));
            setMaintainView(holder, bean);
        } else {
            // With no usable times, both the time row and its dashed divider are hidden, so
            // nothing stale from a recycled row remains.
            holder.mLlTime.setVisibility(View.GONE);
            holder.mDashLine.setVisibility(View.GONE);
        }

        if (bean.demandInfo != null && !TextUtils.isEmpty(bean.demandInfo.bizcircleInfo)) {
            holder.tv_location_info.setVisibility(View.VISIBLE);//地点
            holder.tv_location_info.setText(bean.demandInfo.bizcircleInfo);
        } else {
            // INVISIBLE rather than GONE keeps the row height the same whether or not a location
            // is present.
            holder.tv_location_info.setVisibility(View.INVISIBLE);//无地点占位
        }

        // getHostInfo dereferences demandInfo, so it is only called behind this null check.
        if (bean.demandInfo != null) {
            //户型 面积 预算
            holder.tv_house_info.setText(getHostInfo(bean).trim());
        } else {
            holder.tv_house_info.setText(context.getResources().getString(mFromManager ? R.string.str_no_buy_demand2 : R.string.str_no_buy_demand));
        }

        //标签
        if (bean.tags != null && bean.tags.length>0){
            // The first tag gets a fixed accent color and the rest use the theme tag color.
            // TagUtil.initTags then lays them out within llytTagsLen with 6dp spacing.
            holder.ll_tags.setVisibility(View.VISIBLE);
            List<TextView> textViews = new ArrayList<>();
            for (int i = 0; i < bean.tags.length; i++) {
                RoundTextView roundTextView = TagUtil.getDefaultTag(context, bean.tags[i]);
                if (i == 0){
                    roundTextView.setTextColor(Color.parseColor("#de6843"));
                }else {
                    roundTextView.setTextColor(ThemeHelper.getColor(getContext(), R.attr.theme_color_tag));
                }
                textViews.add(roundTextView);
            }

            TagUtil.initTags(holder.ll_tags, llytTagsLen, textViews, DensityUtil.dip2px(context, 6));

        }else {

            // Hides the tag container so tags from a recycled row don't show for a customer with
            // no tags.
            holder.ll_tags.setVisibility(View.GONE);

        }

        //满意度
        holder.rating_bar.setRating(bean.intention);

        //其它／跟进按钮 拨打电话按钮
        if (mStartMode == 5) {
            //分配进入
            if (mIsEdit) {
                // Edit mode shows only the checkbox. The report button's listener is removed so a
                // hidden button can't carry a stale bean.
                holder.iv_check.setVisibility(View.VISIBLE);
                holder.iv_check.setSelected(bean.selected == 1);
                holder.view_customer_contact.setVisibility(View.GONE);
                holder.btn_add_report.setVisibility(View.GONE);
                holder.btn_add_report.setOnClickListener(null);
            } else {
                holder.iv_check.setVisibility(View.GONE);
                holder.view_customer_contact.setVisibility(View.VISIBLE);
                holder.btn_add_report.setVisibility(View.VISIBLE);
                holder.tv_report.setText(getContext().getString(R.string.dispatch));
                // A new listener is set on each bind so the captured position and bean match the
                // current row.
                holder.btn_add_report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDispatchItemClickListner != null) {
                            mDispatchItemClickListner.onClickDispatch(position, bean);
                        }
                    }
                });
            }
            // In dispatch mode the whole row is clickable, both for selection in edit mode and for
            // plain item clicks.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsEdit) {
                        // Flips selected between 0 and 1 (1 - 0 = 1, 1 - 1 = 0) and mirrors it on
                        // the checkbox in place, without rebinding the list.
                        bean.selected = 1 - bean.selected;
                        holder.iv_check.setSelected(!holder.iv_check.isSelected());
                    }
                    if (mDispatchItemClickListner != null) {
                        // The count is taken after the toggle, so it includes this row's new
                        // state. Outside edit mode 0 is passed instead.
                        mDispatchItemClickListner.onItemClick(position, mIsEdit, bean, mIsEdit ? getSelectCount() : 0);
                    }

                }
            });
        } else {
            //进行报备按钮
            holder.tv_report.setText(getContext().getString(R.string.report));

            // Outside dispatch mode the report button forwards the position and bean to
            // itemClickListener through SubItemClickListener.
            holder.btn_add_report.setOnClickListener(new SubItemClickListener(position, bean, itemClickListener));
            // Here the checkbox is display-only: it is shown checked for selected beans and hidden
            // otherwise.
            if (bean.selected == 1) {
                holder.iv_check.setVisibility(View.VISIBLE);
                holder.iv_check.setSelected(true);
            } else {
                holder.iv_check.setVisibility(View.GONE);
            }

            // In mode 4 neither branch runs, so the contact view keeps whatever visibility the
            // layout or recycled row already had.
            if (mStartMode == 1 || mStartMode == 3){
                //不需要显示拨打电话的按钮
                holder.view_customer_contact.setVisibility(View.GONE);
            } else if (mStartMode != 4) {
                holder.view_customer_contact.setVisibility(View.VISIBLE);
            }
            //部分进入方式 / 客户已推荐状态时 / 渠道商进入 不显示报备按钮
            if (mStartMode == 1
                    || mStartMode == 3
                    || mStartMode == 4
                    || bean.recommendStatus == 1
                    || AgentConfig.isFromChannel()) {
                // The report button is hidden for modes 1, 3 and 4, for customers already
                // recommended (recommendStatus 1), and when AgentConfig reports a channel agent.
                holder.btn_add_report.setVisibility(View.GONE);
            } else {
                holder.btn_add_report.setVisibility(mRegisterEnabled ? View.VISIBLE : View.GONE);
            }
        }

        // Customer contact data is loaded only into a visible contact view, but the customer id
        // and call listeners are set on every bind.
        if (holder.view_customer_contact.getVisibility() == View.VISIBLE) {
            holder.view_customer_contact.initCustomerDataFrom(bean.name, bean.phoneList, bean.backupName, bean.backupPhone, bean
                    .backupPhoneIsEnable, (Activity) mActivity);
        }
        holder.view_customer_contact.setCustomerId(bean.customerId);
        holder.view_customer_contact.setDigListener(mCustomerListCallDigListener, mCustomerDialogCallDigListener);

        // Width reserved for the right-hand control: 78dp if the report button shows, else 24dp if
        // the checkbox shows, else 0. At density 3 that is 234px, so a 876px len leaves 642px for
        // the name row.
        final int OTHER_VIEW_LEN = holder.btn_add_report.getVisibility() == View.VISIBLE ?
                DensityUtil.dip2px(context, 78) : holder.iv_check.getVisibility() == View.VISIBLE ?
                DensityUtil.dip2px(context, 24) : 0;
        setMaxWidth(holder.ll_name, len - OTHER_VIEW_LEN, holder.tv_customer_name);

        // The follow-up line is hidden when there is no traceInfo or its message is empty.
        if (bean.traceInfo == null || !StringUtil.isNotEmpty(bean.traceInfo.message)) {
            holder.tv_customer_trace.setVisibility(View.GONE);
        } else {
            holder.tv_customer_trace.setVisibility(View.VISIBLE);
            // Copies traceInfo.isNew onto the list's item, and that flag decides whether the
            // leading icon is drawn.
            getDatas().get(position).isNew = bean.traceInfo.isNew;
            if (getDatas().get(position).isNew) {

                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its intrinsic minimum size first.
                Drawable drawable = context.getResources().getDrawable(R.drawable.customer_trace_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_customer_trace.setCompoundDrawables(drawable, null, null, null);

            } else {
                holder.tv_customer_trace.setCompoundDrawables(null, null, null, null);
            }
            holder.tv_customer_trace.setText(context.getString(R.string.customer_detail_trace_more, bean.traceInfo.message));
        }
        // The referring-agent line appears only when fromRealAgentName is non-empty.
        if (StringUtil.isNotEmpty(bean.fromRealAgentName)) {
            holder.tv_from_agent.setVisibility(View.VISIBLE);
            holder.tv_from_agent.setText(context.getResources().getString(R.string.private_customer_from, bean.fromRealAgentName));
        } else {
            holder.tv_from_agent.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the time row and divider, then fills the maintenance text and its color.
     */
    private void setMaintainView(ItemHolder holder, NewHousePrivateCustomerBean bean) {
        holder.mLlTime.setVisibility(View.VISIBLE);
        holder.mDashLine.setVisibility(View.VISIBLE);
        String maintainStr = getMaintainContent(bean);
        setMaintainTimeText(holder, bean, maintainStr);
    }

    /**
     * Builds either the maintained-today string (notMaintainDay 0) or the days-since-maintenance
     * string with the day count. A recommended customer with a recommend time gets the
     * recommend_customer_people prefix.
     */
    @NonNull
    private String getMaintainContent(NewHousePrivateCustomerBean bean) {
        String maitainStr;
        if (bean.notMaintainDay == 0) {
            maitainStr = context.getString(R.string.str_maintain_today);
        } else {
            maitainStr = context.getString(R.string.str_no_maintain_day, bean.notMaintainDay);
        }
        if (bean.recommendStatus == 1 && bean.recommendTime > 0) {
            maitainStr = UIUtil.getString(getContext(), R.string.recommend_customer_people) + maitainStr;
        }
        return maitainStr;
    }

    private void setMaintainTimeText(ItemHolder holder, NewHousePrivateCustomerBean bean, String maintainStr) {
        // The text turns the alert color once the days without maintenance reach remindDays.
        // Example: with remindDays 7, 7 days gives color_de6843 and 6 days gives color_999999.
        int colorId = (bean.notMaintainDay >= bean.remindDays) ? R.color.color_de6843 : R.color.color_999999;
        SpannableString spannableString = new SpannableString(maintainStr);

        // The span covers the whole string, so the prefix and day count share one color.
        spannableString.setSpan(new ForegroundColorSpan(UIUtil.getColor(context, colorId)), 0, maintainStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.mTvLastMaintainTime.setText(spannableString);
    }


    /**
     * Joins room, area and price, putting a space before area and price. With room empty, area
     * "90" and price "300", the result is " 90 300", which the caller trims to "90 300".
     */
    @NonNull
    private String getHostInfo(NewHousePrivateCustomerBean bean) {
        StringBuilder hostInfoSb = new StringBuilder();

        if (!TextUtils.isEmpty(bean.demandInfo.room)) {
            hostInfoSb.append(bean.demandInfo.room);
        }

        if (!TextUtils.isEmpty(bean.demandInfo.area)) {
            hostInfoSb.append(" ").append(bean.demandInfo.area);
        }

        if (!TextUtils.isEmpty(bean.demandInfo.price)) {
            hostInfoSb.append(" ").append(bean.demandInfo.price);
        }
        return hostInfoSb.toString();
    }

    /**
     * Caps textView so that it and its siblings fit in maxWidth. It subtracts the container's
     * horizontal padding, then the horizontal margins of every non-GONE child and the widths of
     * every non-GONE child except textView. Example: 642px with no padding and one 60px sibling
     * with 10px of margins leaves 572px. Every child must have LinearLayout params.
     */
    public static void setMaxWidth(LinearLayout ll, int maxWidth, TextView textView) {
        int maxWidthTmp = maxWidth - ll.getPaddingLeft() - ll.getPaddingRight();

        for (int i = 0; i < ll.getChildCount(); i++) {
            View v = ll.getChildAt(i);
            if (v.getVisibility() == View.GONE) {
                continue;
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            maxWidthTmp -= (params.leftMargin + params.rightMargin + (textView == v ? 0 : Tools.getWidth(v)));
        }
        textView.setMaxWidth(maxWidthTmp);
        ll.invalidate();
    }

    /**
     * Caches the row's child views once per inflated row. Field names mirror the view ids except
     * the time-related ones.
     */
    class ItemHolder {
        private CommonRatingBar rating_bar;//满意度
        private LinearLayout ll_name;
        private CommonTextView tv_report;//进行报备
        private CommonTextView tv_customer_name;
        private CommonTextView tv_customer_sex;
        private CommonTextView tv_location_info;
        private CommonTextView tv_house_info;
        private LinearLayout ll_tags;
        private View btn_add_report;
        private View iv_check;
        private CustomerContactView view_customer_contact;
        private View mLlTime;
        private View mDashLine;
        private TextView mTvEntrustTime;
        private TextView mTvLastMaintainTime;
        private RoundTextView tv_customer_trace;
        private CommonTextView tv_from_agent;

        public ItemHolder(View view) {
            rating_bar = (CommonRatingBar) view.findViewById(R.id.rating_bar);
            ll_name = (LinearLayout) view.findViewById(R.id.ll_name);
            tv_report = (CommonTextView) view.findViewById(R.id.tv_report);
            tv_customer_name = (CommonTextView) view.findViewById(R.id.tv_customer_name);
            tv_customer_sex = (CommonTextView) view.findViewById(R.id.tv_customer_sex);
            tv_location_info = (CommonTextView) view.findViewById(R.id.tv_location_info);
            tv_house_info = (CommonTextView) view.findViewById(R.id.tv_house_info);
            ll_tags = (LinearLayout) view.findViewById(R.id.ll_tags);
            btn_add_report = view.findViewById(R.id.btn_add_report);
            iv_check = view.findViewById(R.id.iv_check);
            view_customer_contact = (CustomerContactView) view.findViewById(R.id.view_customer_contact);
            mLlTime = view.findViewById(R.id.ll_time);
            mDashLine = view.findViewById(R.id.line_dash);
            mTvEntrustTime = (TextView) view.findViewById(R.id.tv_entrust_time);
            mTvLastMaintainTime = (TextView) view.findViewById(R.id.tv_last_maintain_time);
            tv_customer_trace = (RoundTextView) view.findViewById(R.id.tv_customer_trace);
            tv_from_agent = (CommonTextView) view.findViewById(R.id.tv_from_agent);
        }
    }

    /**
     * Leaving edit mode resets every bean's selected flag to 0. Either way the whole list is
     * rebound, so checkboxes and buttons switch mode.
     */
    public void setEdit(boolean edit) {
        mIsEdit = edit;
        if (!edit) {
            for (NewHousePrivateCustomerBean item : getDatas()) {
                item.selected = 0;
            }
        }
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return mIsEdit;
    }

    /**
     * Maps the null that getSelectedItems returns for an empty list to 0.
     */
    private int getSelectCount() {
        List<NewHousePrivateCustomerBean> customers = getSelectedItems();
        if (customers == null) {
            return 0;
        }
        return customers.size();
    }

    /**
     * Returns null when the data list is null or empty. Otherwise it returns a new, possibly empty
     * list of beans whose selected flag is 1, so callers must handle both results.
     */
    public ArrayList<NewHousePrivateCustomerBean> getSelectedItems() {
        if (getDatas() == null || getDatas().size() == 0) return null;
        ArrayList<NewHousePrivateCustomerBean> res = new ArrayList<>();

        for (NewHousePrivateCustomerBean item : getDatas()) {
            if (item.selected == 1) {
                res.add(item);
            }
        }
        return res;
    }

}
