/*
 * Renders one opportunity's info entries as a list of rows, one per ChanceInfoBean, with level1 as
 * the key and level2 as the value. The key text color depends on whether CurrentAppConfig reports
 * the Link app. The list passed in is kept by reference, so row count and contents follow whatever
 * that list holds when the RecyclerView binds.
 */
package com.torneza.newlink.ui.shangji.yueche;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.ui.shangji.model.YuecheBean;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.List;

public class YuecheContentAdapter extends RecyclerView.Adapter<YuecheContentAdapter.ContentHolder> {
    private Context mContext;

    private List<YuecheBean.ChanceInfoBean> infoBeans;

    public YuecheContentAdapter(Context context, List<YuecheBean.ChanceInfoBean> infoBeans) {
        this.mContext = context;
        this.infoBeans = infoBeans;
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params;
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_yueche_content_layout, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, int position) {
        YuecheBean.ChanceInfoBean infoBean = infoBeans.get(position);
        // Only the key color varies by app; the value keeps the color from the row layout.
        if (CurrentAppConfig.isLinkApp()) {
            holder.mContentKey.setTextColor(mContext.getResources().getColor(R.color.color_6d727f));
        } else {
            holder.mContentKey.setTextColor(mContext.getResources().getColor(R.color.color_9399A5));
        }

        // The key gets a full-width colon appended, e.g. level1 "area" shows as "area：".
        holder.mContentKey.setText(infoBean.level1 + "：");
        holder.mContentValue.setText(infoBean.level2);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return infoBeans.size();
    }

    public class ContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content_key)
        CommonTextView mContentKey;

        @BindView(R.id.content_value)
        CommonTextView mContentValue;

        public ContentHolder(View itemView) {
            super(itemView);
            // Fills mContentKey and mContentValue from the row's views before any bind reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
