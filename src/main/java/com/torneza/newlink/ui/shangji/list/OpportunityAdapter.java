/*
 * Binds each opportunity customer to one item_opportunity row. The name falls back to the
 * unknown-name string and the demand text falls back to a placeholder. The row's call button
 * passes the position, item and view to the listener given to the constructor, which the activity
 * supplies as itself.
 */
package com.torneza.newlink.ui.shangji.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.view.AdaptiveTextView;
import com.torneza.newlink.ui.shangji.model.OpportunityResponse;
import com.cydetec.common.ui.view.CommonTextView;

public class OpportunityAdapter extends BaseListAdapterL<OpportunityResponse.OpportunityCustomer, OpportunityAdapter.ViewHolder>
{
    private OnItemClickListener<OpportunityResponse.OpportunityCustomer> mCallListener;

    public OpportunityAdapter(Context context,OnItemClickListener<OpportunityResponse.OpportunityCustomer> callListener){
        super(context);
        mCallListener = callListener;

    }

    @Override
    public int getLayoutId(){
        return com.torneza.newlink.R.layout.item_opportunity;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view){
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final OpportunityResponse.OpportunityCustomer item, final int position, View view){
        // A null or empty name shows the unknown-name string.
        if(!TextUtils.isEmpty(item.name)){
            holder.mTvCustomerName.setText(item.name);
        }else{
            holder.mTvCustomerName.setText(com.torneza.newlink.R.string.string_unknown_name);
        }

        String dealText = TextUtils.isEmpty(item.demandText) ? context.getString(com.torneza.newlink.R.string.string_zanwu) : item.demandText;
        holder.mTvCustomerSrc.setText(dealText);
        holder.mTvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener of null simply makes the call button do nothing.
                if(mCallListener!=null){
                    mCallListener.onItemClick(position,item,v);
                }
            }
        });
        // The margin is set in both branches, so a row view that is bound again never keeps the
        // first row's dimen_17 top margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mRoot.getLayoutParams();
        if(position == 0) {
            layoutParams.topMargin = context.getResources().getDimensionPixelSize(com.torneza.newlink.R.dimen.dimen_17);
        }else {
            layoutParams.topMargin = 0;
        }
    }

    /**
     * ButterKnife fills these fields from the given row view by id in the constructor.
     */
    static class ViewHolder
    {
        @BindView(com.torneza.newlink.R.id.tv_customer_name)
        AdaptiveTextView mTvCustomerName;
        @BindView(com.torneza.newlink.R.id.tv_customer_src)
        CommonTextView mTvCustomerSrc;
        @BindView(com.torneza.newlink.R.id.tv_call)
        CommonTextView mTvCall;
        @BindView(com.torneza.newlink.R.id.ll_root)
        LinearLayout mRoot;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
