/*
 * Binds HBarDataSet items to rows of a full-length list. Each row shows a trimmed title, an
 * optional coloured agent status, and a progress bar with a value label in the item's colour. Rows
 * are recycled through a ViewHolder stored in the view tag. The bar maximum is fixed when a holder
 * is made, so setMaxValue must come before any rows are created.
 */
package com.torneza.newlink.libcore.view.hbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.view.fulllist.BaseFullListAdapter;
import com.cydetec.common.ui.view.CommonHorizontalProgressBar;
import com.cydetec.common.utils.base.StringUtil;

public class HBarViewAdapter extends BaseFullListAdapter<HBarDataSet> {

    private Context mContext;
    /**
     * Copied into each new ViewHolder, so later changes do not reach rows that are already built.
     */
    private int maxValue;

    public HBarViewAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        // When there is no recycled row, inflate one without attaching it, since the list adds it,
        // and cache its child views in the tag.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_hbar, parent, false);
            holder = new ViewHolder(view, maxValue);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        HBarDataSet dataSet = getItem(position);
        holder.tvTitle.setText(StringUtil.trim(dataSet.getTitle()));
        // Empty or null status text hides the label. Otherwise status 1, 2 or 3 picks the text
        // colour, and any other value leaves the colour the label already had.
        if (!TextUtils.isEmpty(dataSet.getAgentStatusText())) {
            holder.tvAgentStatus.setVisibility(View.VISIBLE);
            holder.tvAgentStatus.setText(dataSet.getAgentStatusText());
            switch (dataSet.getAgentStatus()) {
                case 1:
                    holder.tvAgentStatus.setTextColor(mContext.getResources().getColor(R.color.theme_color_app_base_color));
                    break;
                case 2:
                    holder.tvAgentStatus.setTextColor(mContext.getResources().getColor(R.color.agent_trans_work));
                    break;
                case 3:
                    holder.tvAgentStatus.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                    break;
            }
        } else {
            holder.tvAgentStatus.setVisibility(View.GONE);
        }
        holder.progressBar.setProgressColor(dataSet.getColor());
        holder.tvValue.setTextColor(dataSet.getColor());
        // A null value text clears the row: the bar is set to 0 and the label is emptied, so a
        // recycled row shows no stale value.
        String sValue = dataSet.getValueText();
        if (sValue != null) {
            holder.progressBar.setProgress(dataSet.getPercent());
            holder.tvValue.setText(sValue);
        } else {
            holder.progressBar.setProgress(0);
            holder.tvValue.setText("");
        }
        return view;
    }

    private static class ViewHolder {
        public TextView tvTitle;
        public TextView tvAgentStatus;
        public CommonHorizontalProgressBar progressBar;
        public TextView tvValue;

        public ViewHolder(View view, int maxValue) {
            tvTitle = (TextView) findViewById(view, R.id.tv_title);
            tvAgentStatus = (TextView) findViewById(view, R.id.tv_agent_status);
            tvValue = (TextView) findViewById(view, R.id.tv_value);
            progressBar = (CommonHorizontalProgressBar) findViewById(view, R.id.progressBar);
            progressBar.setMaxValue(maxValue);

        }
    }
}
