/*
 * Shows a list of ChanceInfoBean entries as key/value text rows, one row per list element. Each
 * row puts level1 in the key view and level2 in the value view. The key colour depends on which
 * app build is running.
 */
package com.torneza.newlink.shangji.yueche;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.shangji.model.YuecheBean;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.List;

public class YuecheContentAdapter extends RecyclerView.Adapter<YuecheContentAdapter.ContentHolder> {
    public class ContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content_key)
        CommonTextView mContentKey;
        @BindView(R.id.content_value)
        CommonTextView mContentValue;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(ContentHolder.this, itemView);
        }
    }

    private Context mContext;
    /**
     * The list is held by reference and read directly, so it must be non-null. Later changes to it
     * appear only after the view rebinds.
     */
    private List<YuecheBean.ChanceInfoBean> infoBeans;

    public YuecheContentAdapter(Context context, List<YuecheBean.ChanceInfoBean> infoBeans) {
        this.mContext = context;
        this.infoBeans = infoBeans;
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_yueche_content_layout, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, int position) {
        YuecheBean.ChanceInfoBean infoBean = infoBeans.get(position);
        // The colour is chosen again on every bind, so a recycled row never keeps the colour of
        // the other app variant.
        if (CurrentAppConfig.isLinkApp()) {
            holder.mContentKey.setTextColor(mContext.getResources().getColor(R.color.color_6d727f));
        } else {
            holder.mContentKey.setTextColor(mContext.getResources().getColor(R.color.color_9399A5));
        }
        // A full-width colon is appended to level1. A null level1 therefore shows as the text
        // "null" plus the colon.
        holder.mContentKey.setText(infoBean.level1 + "：");
        holder.mContentValue.setText(infoBean.level2);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size directly. An empty list shows no rows.
        return infoBeans.size();
    }
}
