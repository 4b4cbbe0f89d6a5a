/*
 * Binds report history records to RecyclerView rows: customer name, project name, record time, a
 * customer contact view, a status tag with a theme-dependent background, a second labelled value
 * chosen by status, and an optional tips bar. Text is set on every bind, even to an empty string,
 * and the tips bar is hidden explicitly, because holders are reused across items. Times arrive in
 * seconds and are converted to milliseconds before being formatted with one shared pattern. The
 * activity given to the constructor is passed on to each row's CustomerContactView.
 */
package com.torneza.newlink.ui.work.report.history;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.CustomerContactView;
import com.torneza.newlink.ui.work.model.ReportHistoryItem;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;

import java.text.SimpleDateFormat;

public class ReportHistoryAdapter extends BaseListPageAdapter<ReportHistoryItem, ReportHistoryAdapter.ItemHolder> {
    /**
     * One formatter with the pattern yyyy-MM-dd HH:mm, reused for every timestamp this adapter
     * shows; it comes from DateUtil.getSafeSimpleDateFormat rather than being built per row.
     */
    private final SimpleDateFormat mDateFormat = DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd HH:mm");
    private Activity activity;
    public ReportHistoryAdapter(Activity activity) {
        this.activity = activity;
    }
    @Override
    public ReportHistoryAdapter.ItemHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ReportHistoryAdapter.ItemHolder(getItemView(R.layout.item_newhouse_report_history, parent));
    }

    @Override
    protected void convert(ItemHolder holder, int position, ReportHistoryItem item) {
        // Cleared when empty, so a recycled row never keeps the previous customer's name.
        if (!TextUtils.isEmpty(item.customer)) {
            holder.tv_report_customer_name.setText(item.customer);
        } else {
            holder.tv_report_customer_name.setText("");
        }
        // The build type is appended after a hyphen when both names are present, e.g. resblockName
        // "A" and buildTypeName "B" give "A-B"; a build type without a project name shows nothing.
        if (!TextUtils.isEmpty(item.resblockName)) {
            String builName = item.resblockName;
            if (!TextUtils.isEmpty(item.buildTypeName)) {
                builName = builName + "-" + item.buildTypeName;
            }
            holder.tv_newhouse_report_housesname.setText(builName);
        } else {
            holder.tv_newhouse_report_housesname.setText("");
        }

        String formatTime;
        // Zero or negative means no record time and shows the placeholder string; otherwise the
        // seconds value is multiplied by 1000, e.g. 1500000000 becomes 1500000000000 ms, before
        // formatting.
        if (item.recordTime <= 0) {
            formatTime = UIUtil.getString(mContext, R.string.newhouse_zanwu);
        } else {
            formatTime = DateUtil.getDateString(item.recordTime * 1000, mDateFormat, "今天");
        }
        holder.tv_newhouse_reprot_time_params.setText(formatTime);

        // The contact view receives the customer, phone list, backup name and phone, the
        // backup-phone enable flag and the activity on each bind.
        holder.view_customer_contact.initCustomerDataFrom(item.customer, item.phoneList, item.backName, item.backPhone, item.backPhoneIsEnable, activity);

        //0 审核中 1有效 2无效 99非合作盘
        if (item.status == 0) {
            holder.tv_newhouse_report_state.setText(R.string.newhouse_report_status_audit);
            holder.tv_newhouse_report_lastdata.setText(R.string.newhouse_record_time);
            String arriveTimeParams;
            if (item.arriveTime <= 0) {
                arriveTimeParams = UIUtil.getString(mContext, R.string.newhouse_zanwu);
            } else {
                arriveTimeParams = DateUtil.getDateString(item.arriveTime * 1000, mDateFormat, "今天");
            }
            holder.tv_newhouse_report_lastdata_params.setText(arriveTimeParams);

            // The DeYou theme uses its own tag drawables; every other theme gets the coloured
            // tags.
            if (ThemeHelper.getCurrentAppTheme() == R.style.AppTheme_DeYou) {
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_report_check_deyou);
            } else {
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_green);
            }
        } else if (item.status == 1) {
            //有效
            holder.tv_newhouse_report_state.setText(R.string.newhouse_report_status_valid);
            holder.tv_newhouse_report_lastdata.setText(R.string.newhouse_record_time);

            if (ThemeHelper.getCurrentAppTheme() == R.style.AppTheme_DeYou) {
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_report_success_deyou);
            } else {
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_red);
            }

            String arriveTimeParams;
            if (item.arriveTime <= 0) {
                arriveTimeParams = UIUtil.getString(mContext, R.string.newhouse_zanwu);
            } else {
                arriveTimeParams = DateUtil.getDateString(item.arriveTime * 1000, mDateFormat, "今天");
            }
            holder.tv_newhouse_report_lastdata_params.setText(arriveTimeParams);
        } else if (item.status == 2) {
            //无效
            holder.tv_newhouse_report_state.setText(R.string.newhouse_report_status_invalid);

            if (ThemeHelper.getCurrentAppTheme() == R.style.AppTheme_DeYou) {
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_report_fail_deyou);
            } else {
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_grey);
            }
            // Invalid reports show the disable reason, under its own label, in place of an arrival
            // time.
            holder.tv_newhouse_report_lastdata.setText(R.string.newhouse_report_invalid_reason);
            holder.tv_newhouse_report_lastdata_params.setText(item.disableReason);
        } else if (item.status == 99) {
            //非合作盘报备/带看
            holder.tv_newhouse_report_state.setText("非合作盘报备/带看");
            // Status 99 uses the same backgrounds as status 2 but shows the arrival time, as
            // statuses 0 and 1 do.
            if (ThemeHelper.getCurrentAppTheme() == R.style.AppTheme_DeYou) {
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_report_fail_deyou);
            } else {
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_grey);
            }
            holder.tv_newhouse_report_lastdata.setText(R.string.newhouse_record_time);
            String arriveTimeParams;
            if (item.arriveTime <= 0) {
                arriveTimeParams = UIUtil.getString(mContext, R.string.newhouse_zanwu);
            } else {
                arriveTimeParams = DateUtil.getDateString(item.arriveTime * 1000, mDateFormat, "今天");
            }
            holder.tv_newhouse_report_lastdata_params.setText(arriveTimeParams);
        }

        // The tips bar is hidden again when forwardTips is empty, since a reused row may have
        // shown one before.
        if (!TextUtils.isEmpty(item.forwardTips)) {
            holder.tips_layout.setVisibility(View.VISIBLE);
            holder.tv_tips.setText(item.forwardTips);
        } else {
            holder.tips_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up each row's views once, at creation, so convert only has to set their contents.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        // 提示view
        public LinearLayout tips_layout;
        public TextView tv_tips;

        public TextView tv_report_customer_name;
        public TextView tv_newhouse_report_state;
        public TextView tv_newhouse_report_housesname;
        public TextView tv_newhouse_reprot_time_params;

        // 分割线
        public ImageView iv_divider;

        public TextView tv_newhouse_report_lastdata_params;
        public TextView tv_newhouse_report_lastdata;

        // 客户组件
        public CustomerContactView view_customer_contact;

        public ItemHolder(View view) {
            super(view);
            tips_layout = (LinearLayout) view.findViewById(R.id.tips_layout);
            tv_report_customer_name = (TextView) view.findViewById(R.id.tv_report_customer_name);
            tv_newhouse_report_state = (TextView) view.findViewById(R.id.tv_newhouse_report_state);
            tv_newhouse_report_housesname = (TextView) view.findViewById(R.id.tv_newhouse_report_housesname);
            tv_newhouse_reprot_time_params = (TextView) view.findViewById(R.id.tv_newhouse_reprot_time_params);
            tv_newhouse_report_lastdata_params = (TextView) view.findViewById(R.id.tv_newhouse_report_lastdata_params);
            tv_tips = (TextView) view.findViewById(R.id.tv_tips);
            iv_divider = (ImageView) view.findViewById(R.id.iv_divider);
            tv_newhouse_report_lastdata = (TextView) view.findViewById(R.id.tv_newhouse_report_lastdata);
            view_customer_contact = (CustomerContactView) view.findViewById(R.id.view_customer_contact);
        }
    }
}
