/*
 * Paged adapter that draws one report-history card per item: phone, customer name, building name,
 * record time, a contact widget, a status tag and an optional tips strip. convert sets or clears
 * each of the plain text fields, so recycled holders show none of the previous item's values. It
 * then branches on status to choose the tag text, the tag background for the current app theme,
 * and the label and value of the second time row. Times arrive in seconds and are formatted with
 * one shared pattern.
 */
package com.torneza.newlink.work.report.history;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.CustomerContactView;
import com.torneza.newlink.work.model.ReportHistoryItem;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;

import java.text.SimpleDateFormat;

public class ReportHistoryAdapter extends BaseListPageAdapter<ReportHistoryItem, ReportHistoryAdapter.ItemHolder> {
    /**
     * One formatter for all rows, with the pattern year-month-day hour:minute.
     */
    private final SimpleDateFormat mDateFormat = DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Passed to the contact widget on every bind.
     */
    private Activity activity;

    public ReportHistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ItemHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getItemView(R.layout.item_newhouse_report_history, parent));
    }

    @Override
    protected void convert(ItemHolder holder, int position, ReportHistoryItem model) {
        // An empty or null phone shows a fixed placeholder text instead.
        if (!TextUtils.isEmpty(model.registerPhone)) {
            holder.tv_newhouse_report_phone_value.setText(model.registerPhone);
        } else {
            holder.tv_newhouse_report_phone_value.setText("暂无");
        }

        // An empty customer name clears the view, so a recycled row does not keep the previous
        // customer name.
        if (!TextUtils.isEmpty(model.customer)) {
            holder.tv_report_customer_name.setText(model.customer);
        } else {
            holder.tv_report_customer_name.setText("");
        }
        // The build type is appended after a dash, so name A with type B gives "A-B". Without a
        // building name the view is cleared, even if a type exists.
        if (!TextUtils.isEmpty(model.resblockName)) {
            String houseName = model.resblockName;
            if (!TextUtils.isEmpty(model.buildTypeName)) {
                houseName = houseName + "-" + model.buildTypeName;
            }
            holder.tv_newhouse_report_housesname.setText(houseName);
        } else {
            holder.tv_newhouse_report_housesname.setText("");
        }

        // Seconds are scaled to milliseconds, so 1500 becomes 1500000. Zero or a negative value
        // shows the newhouse_zanwu string instead.
        String timeStr = model.recordTime <= 0 ? UIUtil.getString(mContext, R.string.newhouse_zanwu): DateUtil.getDateString(model.recordTime*1000L, mDateFormat, "今天");
        holder.tv_newhouse_reprot_time_params.setText(timeStr);

        // Refilled on every bind from the row's customer, phone list and backup contact fields.
        holder.view_customer_contact.initCustomerDataFrom(model.customer,model.phoneList,model.backName,model.backPhone,model.backPhoneIsEnable,activity);
        // 0-待审核 1-有效 2-失效 99-非合作盘报备/带看
        if (model.status == 0) {
            holder.tv_newhouse_report_state.setText(R.string.newhouse_report_status_audit);
            holder.tv_newhouse_report_lastdata.setText(R.string.newhouse_record_time);
            timeStr = model.arriveTime <= 0 ? UIUtil.getString(mContext, R.string.newhouse_zanwu): DateUtil.getDateString(model.arriveTime*1000L, mDateFormat, "今天");
            holder.tv_newhouse_report_lastdata_params.setText(timeStr);
            // The theme check picks the tag drawable. In the default theme the tag is green here,
            // red for valid, and grey for both invalid and 99.
            if(ThemeHelper.getCurrentAppTheme() ==R.style.AppTheme_DeYou){
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_report_check_deyou);
            }else{
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_green);
            }
        } else if (model.status == 1) {
            holder.tv_newhouse_report_state.setText(R.string.newhouse_report_status_valid);
            holder.tv_newhouse_report_lastdata.setText(R.string.newhouse_record_time);


            if(ThemeHelper.getCurrentAppTheme() ==R.style.AppTheme_DeYou){
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_report_success_deyou);
            }else {
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_red);
            }
            timeStr = model.arriveTime <= 0 ? UIUtil.getString(mContext, R.string.newhouse_zanwu): DateUtil.getDateString(model.arriveTime*1000L, mDateFormat, "今天");
            holder.tv_newhouse_report_lastdata_params.setText(timeStr);
        }
        else if (model.status == 2) {
            holder.tv_newhouse_report_state.setText(R.string.newhouse_report_status_invalid);
            if(ThemeHelper.getCurrentAppTheme() ==R.style.AppTheme_DeYou){
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_report_fail_deyou);
            }else{
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_grey);
            }
            holder.tv_newhouse_report_lastdata.setText(R.string.newhouse_report_invalid_reason);
            // disableReason is set directly, so a null reason leaves the view empty.
            holder.tv_newhouse_report_lastdata_params.setText(model.disableReason);
        } else if (model.status == 99) {// 99-非合作盘报备/带看
            holder.tv_newhouse_report_state.setText("非合作盘报备/带看");
            if(ThemeHelper.getCurrentAppTheme() ==R.style.AppTheme_DeYou){
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_report_fail_deyou);
            }else{
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_grey);
            }
            holder.tv_newhouse_report_lastdata.setText(R.string.newhouse_record_time);
            timeStr = model.arriveTime <= 0 ? UIUtil.getString(mContext, R.string.newhouse_zanwu): DateUtil.getDateString(model.arriveTime*1000L, mDateFormat, "今天");
            holder.tv_newhouse_report_lastdata_params.setText(timeStr);
        }
        // Both branches set visibility, so a recycled row never keeps another item's tips strip.
        if(!TextUtils.isEmpty(model.forwardTips)){
            holder.tips_layout.setVisibility(View.VISIBLE);
            holder.tv_tips.setText(model.forwardTips);
        }else{
            holder.tips_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks each view up once per inflated row.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout tips_layout;
        public TextView tv_newhouse_report_phone_key;
        public TextView tv_newhouse_report_phone_value;
        public TextView tv_report_customer_name;
        public TextView tv_newhouse_report_state;
        public TextView tv_newhouse_report_housesname;
        public TextView tv_newhouse_reprot_time_params;
        public TextView tv_newhouse_report_lastdata_params;
        public TextView tv_newhouse_report_lastdata;
        public TextView tv_tips;
        public ImageView iv_divider;
        public CustomerContactView view_customer_contact;

        public ItemHolder(View itemView) {
            super(itemView);
            tips_layout = itemView.findViewById(R.id.tips_layout);
            tv_newhouse_report_phone_key = itemView.findViewById(R.id.tv_newhouse_report_phone_key);
            tv_newhouse_report_phone_value = itemView.findViewById(R.id.tv_newhouse_report_phone_value);
            tv_report_customer_name = itemView.findViewById(R.id.tv_report_customer_name);
            tv_newhouse_report_state = itemView.findViewById(R.id.tv_newhouse_report_state);
            tv_newhouse_report_housesname = itemView.findViewById(R.id.tv_newhouse_report_housesname);
            tv_newhouse_reprot_time_params = itemView.findViewById(R.id.tv_newhouse_reprot_time_params);
            tv_newhouse_report_lastdata_params = itemView.findViewById(R.id.tv_newhouse_report_lastdata_params);
            tv_tips = itemView.findViewById(R.id.tv_tips);
            iv_divider = itemView.findViewById(R.id.iv_divider);
            tv_newhouse_report_lastdata = itemView.findViewById(R.id.tv_newhouse_report_lastdata);
            view_customer_contact =  itemView.findViewById(R.id.view_customer_contact);
        }
    }
}
