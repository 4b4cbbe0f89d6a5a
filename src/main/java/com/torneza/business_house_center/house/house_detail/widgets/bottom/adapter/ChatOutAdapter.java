/*
 * Shows the chat sheet as a list of groups. Each group has a title, an optional subtitle, a
 * divider above every group but the first, and a nested vertical list of contact rows driven by a
 * fresh ChatInnerAdapter. Groups whose hasExpand is true get a toggle that flips isExpand and asks
 * this adapter to rebind that position. The rebind rebuilds the inner list from getData() and
 * swaps the label and arrow.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.bean.ChatOutBean;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;

import java.util.ArrayList;
import java.util.List;

public class ChatOutAdapter extends RecyclerView.Adapter<ChatOutAdapter.ChatOutViewHolder> {

    private FragmentActivity mActivity;
    private List<ChatOutBean> datas = new ArrayList<>();

    public ChatOutAdapter(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Null input is ignored. Otherwise the list is kept by reference and every item is redrawn.
     */
    public void setDatas(List<ChatOutBean> datas) {
        if (null != datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }
    }

    @Override
    public ChatOutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the item's layout params from the
        // RecyclerView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.hc_chat_anchang_out_item, parent, false);
        return new ChatOutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatOutViewHolder holder, int position) {
        if (position < datas.size()) {
            holder.bindData(datas.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return null != datas ? datas.size() : 0;
    }

    class ChatOutViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mInnerRv;
        private TextView mTitleTv;
        private TextView mSubTitleTv;
        private TextView mDescTv;
        private TextView mMoreTipsTv;
        private ImageView mMoreImg;
        private View mMoreView;
        private View mDivide;

        public ChatOutViewHolder(final View itemView) {
            super(itemView);
            mInnerRv = itemView.findViewById(R.id.chat_inner_rv);
            mMoreView = itemView.findViewById(R.id.chat_out_more);
            mDivide = itemView.findViewById(R.id.chat_out_divide);

            mTitleTv = itemView.findViewById(R.id.chat_out_tile);
            mSubTitleTv = itemView.findViewById(R.id.chat_out_sub_tile);
            mDescTv = itemView.findViewById(R.id.chat_out_desc);
            mMoreTipsTv = itemView.findViewById(R.id.chat_out_more_tips);
            mMoreImg = itemView.findViewById(R.id.chat_out_more_img);
        }

        /**
         * Each bind builds a new inner adapter and layout manager, so inner list state does not
         * survive a rebind. The description view is always hidden.
         */
        public void bindData(final ChatOutBean outBean, final int position) {
            if (null == outBean) {
                return;
            }

            ChatInnerAdapter adapter = new ChatInnerAdapter(mActivity, outBean.itemType);
            adapter.setDatas(outBean.getData());
            mDivide.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            SensitiveDataMonitor.monitor(outBean.itemTitle);
            mTitleTv.setText(outBean.itemTitle);
            mSubTitleTv.setVisibility(TextUtils.isEmpty(outBean.itemSubTitle) ? View.GONE : View.VISIBLE);
            SensitiveDataMonitor.monitor(outBean.itemSubTitle);
            mSubTitleTv.setText(outBean.itemSubTitle);
            mDescTv.setVisibility(View.GONE);

            mInnerRv.setLayoutManager(new LinearLayoutManager(mActivity));
            mInnerRv.setAdapter(adapter);

            if (outBean.hasExpand()) {
                mMoreView.setVisibility(View.VISIBLE);
                // An expanded group shows the collapse label with the down arrow; a collapsed
                // group shows the show-more label with the up arrow.
                String moreTips = outBean.isExpand ? "收起" : "查看更多";
                SensitiveDataMonitor.monitor(moreTips);
                mMoreTipsTv.setText(moreTips);
                mMoreImg.setImageResource(outBean.isExpand ? R.drawable.hc_icon_ac_chat_down : R.drawable.hc_icon_ac_chat_up);
                // The listener keeps the bind-time position, and the bounds check skips the notify
                // if the list has since shrunk below it. hasExpand is checked again at click time
                // before the flag is flipped.
                mMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (outBean.hasExpand()) {
                            outBean.isExpand = !outBean.isExpand;
                            if (null != datas && position < datas.size()) {
                                ChatOutAdapter.this.notifyItemChanged(position);
                            }
                        }
                    }
                });
            } else {
                mMoreView.setVisibility(View.GONE);
            }
        }
    }
}
