/*
 * Shows PerformanceSelectBean rows as a single-choice list, where each row shows bean.text and an
 * image whose selected state follows isSelect. Tapping the image or the text marks only that row
 * selected, clears all others and redraws the list with notifyDataSetChanged. The choice is kept
 * in the beans themselves, so the caller reads it back from the data list.
 */
package com.torneza.newlink.ui.agent.performance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.ui.agent.model.PerformanceSelectBean;
import com.cydetec.common.ui.adapter.BaseListAdapter;
import com.cydetec.common.ui.view.CommonTextView;

public class PerfromanceRejectDialogAdapter extends BaseListAdapter<PerformanceSelectBean> {

    public PerfromanceRejectDialogAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_dialog_select, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PerformanceSelectBean bean = getItem(position);
        holder.mTvResult.setText(bean.text);
        holder.mIvPerformance.setSelected(bean.isSelect);
        holder.mIvPerformance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the whole list so exactly one bean stays selected, e.g. tapping row 2 of 4
                // gives false, false, true, false.
                for(int i=0; i<getDatas().size(); i++){
                    if(i==position){
                        getItem(i).isSelect=true;
                    }else {
                        getItem(i).isSelect=false;
                    }
                }
                PerfromanceRejectDialogAdapter.this.notifyDataSetChanged();
            }
        });
        // Makes the text an equal tap target to the image, with the same selection result.
        holder.mTvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i=0; i<getDatas().size(); i++){
                    if(i==position){
                        getItem(i).isSelect=true;
                    }else {
                        getItem(i).isSelect=false;
                    }
                }
                PerfromanceRejectDialogAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_performance)
        ImageView mIvPerformance;
        @BindView(R.id.tv_result)
        CommonTextView mTvResult;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
