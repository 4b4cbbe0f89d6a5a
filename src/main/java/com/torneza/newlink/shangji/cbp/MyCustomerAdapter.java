/*
 * Binds each customer opportunity to a row showing its title, consult time, project, tag, source,
 * demand, an optional phone reveal link and a contact button. The activity sets the tab status and
 * the shared presenter, and status and source_type together decide what the row shows. Tapping the
 * contact button either opens chat and tells the presenter the opportunity was handled, or asks
 * the presenter for a virtual number. That number comes back through onResponse, which dials it or
 * shows a toast. Because rows are recycled, convert resets every view it changes on each branch,
 * including visibility, margin and click listener.
 */
package com.torneza.newlink.shangji.cbp;

import android.graphics.Color;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.shangji.model.CustomerOppResponse;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.device.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyCustomerAdapter extends BaseListPageAdapter<CustomerOppResponse.CustomerOppInfo, MyCustomerAdapter.ViewHolder>
        implements MyCustomerContract.ItemView {
    /**
     * Request status of the current tab: 1 for the left tab and 2 for the right. The activity sets
     * it before binding.
     */
    private int status;
    /**
     * Formats consult times as a two-digit month and day, followed by hours and minutes on a
     * 24-hour clock.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    private MyCustomerPresent mPresent;

    /**
     * Also registers this adapter as the presenter's item view, so virtual-number results come
     * back to onResponse. It must be called before a contact button can be tapped, because the
     * click handler uses mPresent.
     */
    public void setPresent(MyCustomerPresent present) {
        mPresent = present;
        present.onAttachItemView(this);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getItemView(R.layout.item_mycustomer, parent));
    }

    @Override
    protected void convert(final ViewHolder holder, int position, final CustomerOppResponse.CustomerOppInfo item) {
        holder.mTvTitle.setText(item.title);
        // The timestamp is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic,
        // so 1,700,000,000 becomes 1,700,000,000,000 instead of overflowing an int.
        holder.mTvCreateTimes.setText(mDateFormat.format(new Date(item.opportunity_create_timestamp * 1000L)) + "咨询");
        holder.mTvProjectname.setText("项目名称：" + item.resblock_name);
        // Rows without a type hide the tag instead of showing an empty badge.
        if (TextUtils.isEmpty(item.resblock_type)) {
            holder.mTvTag.setVisibility(View.GONE);
        } else {
            holder.mTvTag.setVisibility(View.VISIBLE);
            holder.mTvTag.setText(item.resblock_type);
        }
        holder.mTvSource.setText("客户来源：" + item.source_message);
        if (!TextUtils.isEmpty(item.demands)) {
            holder.mTvDemand.setText("客户需求：" + item.demands);
            holder.mTvDemand.setVisibility(View.VISIBLE);
        } else {
            holder.mTvDemand.setVisibility(View.GONE);
        }
        // The demand line's right margin is set below: zero when the phone link is shown, 35dp
        // when it is hidden.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.mTvDemand.getLayoutParams();
        // The phone link appears only on the status 2 tab and only for sources other than 2. For
        // example, status 2 with source_type 1 shows it, while status 2 with source_type 2, or any
        // row on status 1, hides it.
        if (status == 2 && item.source_type != 2) {
            holder.mTvCustomerPhone.setVisibility(View.VISIBLE);
            layoutParams.rightMargin = 0;
            // expanded is stored on the item, not the holder, so a revealed number stays revealed
            // when the row is rebound or recycled.
            if (item.expanded) {
                showCustomerPhone(holder, item);
            } else {
                holder.mTvCustomerPhone.setTextColor(Color.parseColor("#44C2FF"));
                holder.mTvCustomerPhone.setText("查看客户手机号");
                // The listener is set only while the number is hidden; showCustomerPhone clears it
                // once the number is revealed.
                holder.mTvCustomerPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.expanded = true;
                        showCustomerPhone(holder, item);
                        DigStatisticsManager.saveClickEventWithAction("cust/cbp",
                                new DigActionParams.Builder().put("agent_id", BaseSharedPreferences.getAgentId())
                                        .put("cust_id", item.customer_id)
                                        .put("linkxinfangapp_click", "10083")
                                        .build());
                    }
                });
            }
        } else {
            holder.mTvCustomerPhone.setVisibility(View.GONE);
            layoutParams.rightMargin = DensityUtil.dip2px(LibConfig.getContext(), 35);
        }
        // source_type 2 means chat throughout this row: the chat icon here and the IM path on
        // click. Any other value gets the call icon and the virtual-number path.
        if (item.source_type == 2) {
            holder.mBtnContact.setImageResource(R.drawable.deyou_btn_chat_pressed);
        } else {
            holder.mBtnContact.setImageResource(R.drawable.deyou_btn_call_pressed);
        }
        holder.mBtnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.source_type == 2) {
                    DigStatisticsManager.saveClickEventWithAction("cust/cbp",
                            new DigActionParams.Builder().put("agent_id", BaseSharedPreferences.getAgentId())
                                    .put("cust_id", item.customer_id)
                                    .put("linkxinfangapp_click", "10084")
                                    .build());
                    // On the status 1 tab, chat opens with the item's automatic message; on any
                    // other tab it opens without text.
                    if (status == 1) {
                        IMHandler.goToChatWithText(item.customer_id, item.im_auto_message);
                    } else {
                        IMHandler.goToChat(item.customer_id);
                    }
                    // Reports the chat to the server. If the server answers is_success "1", the
                    // presenter asks the activity to refresh the list.
                    mPresent.dealOppIm(item.allocation_id);
                } else {
                    // Dialing happens later, in onResponse, once the presenter has fetched a
                    // number for this allocation.
                    mPresent.getVirtualPhone(item);
                }
            }
        });
    }

    /**
     * Switches the link to its revealed state: it appends the number, removes the click listener
     * so the link cannot be tapped again, and greys the text.
     */
    private void showCustomerPhone(ViewHolder holder, CustomerOppResponse.CustomerOppInfo item) {
        holder.mTvCustomerPhone.setText("查看客户手机号：" + item.customer_phone);
        holder.mTvCustomerPhone.setOnClickListener(null);
        holder.mTvCustomerPhone.setTextColor(mContext.getResources().getColor(R.color.color_9297a6));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_projectname)
        TextView mTvProjectname;
        @BindView(R.id.tv_tag)
        RoundTextView mTvTag;
        @BindView(R.id.tv_source)
        TextView mTvSource;
        @BindView(R.id.tv_demand)
        TextView mTvDemand;
        @BindView(R.id.btn_contact)
        ImageView mBtnContact;
        @BindView(R.id.tv_create_times)
        TextView mTvCreateTimes;
        @BindView(R.id.tv_customer_phone)
        TextView mTvCustomerPhone;

        ViewHolder(View view) {
            super(view);
            // Binds the annotated fields to the views in this row's layout.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onResponse(@Nullable String phone, CustomerOppResponse.CustomerOppInfo item) {
        // A missing or empty number, including the null the presenter passes when the request has
        // no data, shows the busy toast instead of dialing. Only a non-empty number logs click
        // 10085 and opens the dialer.
        if (!TextUtils.isEmpty(phone)) {
            DigStatisticsManager.saveClickEventWithAction("cust/cbp",
                    new DigActionParams.Builder().put("agent_id", BaseSharedPreferences.getAgentId())
                            .put("cust_id", item.customer_id)
                            .put("linkxinfangapp_click", "10085")
                            .build());
            IntentUtil.goToCall(mContext, phone);
        } else {
            ToastUtil.toast(mContext, R.string.newhouse_net_busy);
        }
    }
}
