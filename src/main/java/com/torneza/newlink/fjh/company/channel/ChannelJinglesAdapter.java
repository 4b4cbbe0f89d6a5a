/*
 * Shows channel managers in a RecyclerView and makes the list act as a picker. onCreateHolder
 * inflates one row layout per holder. convert binds each row's text and a click listener. A click
 * returns the tapped bean to the calling Activity as the "data" extra with RESULT_OK and closes
 * it.
 */
package com.torneza.newlink.fjh.company.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;

public class ChannelJinglesAdapter extends BaseRecyclerViewAdapter<ChannelJInglesBean, ChannelJinglesAdapter.JinglesViewHolder> {

    @Override
    public JinglesViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_company_channel_jingles, null);
        return new JinglesViewHolder(itemView);
    }

    @Override
    protected void convert(JinglesViewHolder holder, int position, ChannelJInglesBean item) {
        // The bean is read again by position rather than from the item argument, and is captured
        // final for the click listener.
        final ChannelJInglesBean inglesBean = getItem(position);
        holder.bindData(inglesBean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inglesBean != null) {
                    Context context = holder.itemView.getContext();
                    // The result can only be set when the row's context is an Activity; otherwise
                    // the click does nothing.
                    if (context instanceof Activity) {
                        Intent intent = new Intent();
                        intent.putExtra("data", inglesBean);
                        ((Activity) context).setResult(Activity.RESULT_OK, intent);
                        ((Activity) context).finish();
                    }
                }
            }
        });
    }

    class JinglesViewHolder extends RecyclerView.ViewHolder {
        TextView contentTv;

        public JinglesViewHolder(View itemView) {
            super(itemView);
            contentTv = itemView.findViewById(R.id.channel_jingle_content);
        }

        /**
         * For name "A" and usercode "12" the row reads "A (12)", with the bracketed part in grey.
         * A null usercode shows as the text null.
         */
        public void bindData(ChannelJInglesBean bean, View.OnClickListener listener) {
            if (bean != null) {
                SpanHelper.newInstance(contentTv)
                        .clear()
                        .append(bean.name)
                        .append(SpanBuilder.span(" (" + bean.usercode + ")").color(UIUtils.getColor(R.color.color_9297A6)))
                        .commit();
                // The listener is attached only when a bean is present.
                itemView.setOnClickListener(listener);
            }
        }
    }
}
