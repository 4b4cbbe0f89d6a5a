/*
 * Adapter that binds each opportunity customer to an item_opportunity row and reports taps on the
 * row's call button to a listener. In OpportunityActivity that listener is the activity itself,
 * which starts its dial flow. ViewHolder gets its views through ButterKnife, so its fields match
 * the generated binding class.
 */
package com.torneza.newlink.shangji.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.view.AdaptiveTextView;
import com.torneza.newlink.shangji.model.OpportunityResponse;
import com.cydetec.common.ui.view.CommonTextView;

/**
 * Description : 本期机会适配器
 */
public class OpportunityAdapter extends BaseListAdapterL<OpportunityResponse.OpportunityCustomer, OpportunityAdapter.ViewHolder> {

    /**
     * Receives call-button taps; may be null, in which case taps do nothing.
     */
    private OnItemClickListener<OpportunityResponse.OpportunityCustomer> mCallListener;

    public OpportunityAdapter(Context context, OnItemClickListener<OpportunityResponse.OpportunityCustomer> callListener) {
        super(context);
        this.mCallListener = callListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final OpportunityResponse.OpportunityCustomer opportunityCustomer, final int position, View convertView) {
        // An empty name shows a placeholder string in place of a blank label.
        if (!TextUtils.isEmpty(opportunityCustomer.name)) {
            holder.mTvCustomerName.setText(opportunityCustomer.name);
        } else {
            holder.mTvCustomerName.setText(R.string.string_unknown_name);
        }
        // An empty demand text falls back to the string_zanwu resource.
        String demandText = TextUtils.isEmpty(opportunityCustomer.demandText) ? context.getString(R.string.string_zanwu) : opportunityCustomer.demandText;
        holder.mTvCustomerSrc.setText(demandText);
        // The listener captures this bind's position and customer, so a reused row reports its
        // current item.
        holder.mTvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallListener != null) {
                    mCallListener.onItemClick(position, opportunityCustomer, v);
                }
            }
        });
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mRoot.getLayoutParams();
        // Only the first row gets the dimen_17 top gap; the rest are reset to 0 so that a reused
        // first-row view doesn't keep the gap.
        if (position == 0) {
            params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_17);
        }else {
            params.topMargin = 0;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_opportunity;
    }

    /**
     * Fields are package-private because the generated binding assigns them directly.
     */
    static class ViewHolder {

        @BindView(R.id.tv_customer_name)
        AdaptiveTextView mTvCustomerName;

        @BindView(R.id.tv_customer_src)
        CommonTextView mTvCustomerSrc;

        @BindView(R.id.tv_call)
        CommonTextView mTvCall;

        @BindView(R.id.root)
        LinearLayout mRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
