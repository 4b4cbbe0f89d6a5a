/*
 * Lists visits as rows showing house names, the visit date and a row of tags. getView inflates
 * item_visit_sub only when no recycled view is passed, storing a ViewHolder in the view's tag and
 * reading it back on reuse. It then fills the holder from the item at that position. The tag row
 * is built from new NewHouseTags views on each call and laid out within the width computed once in
 * the constructor.
 */
package com.torneza.newlink.manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.util.TagUtil;
import com.torneza.newlink.libcore.view.NewHouseTags;
import com.torneza.newlink.libcore.view.fulllist.BaseFullListAdapter;
import com.torneza.newlink.manager.model.bean.VisitResult;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewVisitSubAdapter extends BaseFullListAdapter<VisitResult.VisitInfoBean.Visits> {

    /**
     * Pixel width given to TagUtil for the tag row; it is set once and shared by every getView
     * call.
     */
    private int llytTagsLen = 0;

    public NewVisitSubAdapter(Context mContext) {
        super(mContext);
        // Screen width minus four 17dp margins. For example, on a 1080px screen where dip2px gives
        // 51, the result is 1080 - 204 = 876. The cast requires an Activity context, or
        // construction throws ClassCastException.
        llytTagsLen = DeviceUtil.getScreenWidth((Activity) mContext) - DensityUtil.dip2px(mContext, 17.0F) * 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_visit_sub, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VisitResult.VisitInfoBean.Visits visit = getItem(position);
        holder.tvHouseName.setText(visit.getHouseNames());
        // visit_time is parsed as seconds and scaled to milliseconds for Date, so "60" becomes
        // 60000.
        holder.tvVisitTime.setText(DateUtil.getSafeSimpleDateFormat("yyyy/MM/dd")
                .format(new Date(SafeParseUtil.parseLong(visit.visit_time) * 1000L)));

        if (CollectionUtil.isNotEmpty(visit.tags)) {
            holder.llTags.setVisibility(View.VISIBLE);
            List<TextView> tags = new ArrayList<>();
            for (String tag : visit.tags) {
                NewHouseTags tvTag = new NewHouseTags(context);
                tvTag.setText(tag);
                tags.add(tvTag);
            }
            // The last two flags are passed to TagUtil as false and true.
            TagUtil.initTagsLlyt(context, holder.llTags, tags, llytTagsLen, false, true);
        } else {
            // GONE frees the tag row's space, so a recycled row that showed tags collapses for a
            // visit without tags.
            holder.llTags.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_house_name)
        CommonTextView tvHouseName;
        @BindView(R.id.tv_visit_time)
        CommonTextView tvVisitTime;
        @BindView(R.id.ll_tags)
        LinearLayout llTags;

        ViewHolder(View view) {
            // ButterKnife.bind runs the matching ViewHolder_ViewBinding, which fills the three
            // fields below.
            ButterKnife.bind(this, view);
        }
    }
}
