/*
 * Renders one row per exhibition entry: a title, a status line and a row of coloured tag labels.
 * The base adapter supplies the row layout from getLayoutId, builds a holder once per row view and
 * then binds each item. Binding creates fresh tag views for the item through getTags and
 * createTag. parseColor turns each tag's colour string into an int and falls back to a fixed
 * colour resource when the string cannot be parsed.
 */
package com.torneza.newlink.operation.ui.exhibition;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libbase.view.TagLayout;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.operation.model.response.ExhibitionResult;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ExhibitionAdapter extends BaseListAdapterL<ExhibitionResult.ExhibitionBean, ExhibitionAdapter.ViewHolder> {

    public ExhibitionAdapter(Context context) {
        super(context);
    }

    @Override
    public ExhibitionAdapter.ViewHolder onCreateViewHolder(View convertView) {
        return new ExhibitionAdapter.ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ExhibitionAdapter.ViewHolder holder, ExhibitionResult.ExhibitionBean item,
                                 int position, View convertView) {
        // Only the first row gets a 15dp top margin. Other rows are explicitly reset to 0 because
        // a reused row view may still carry the first row's margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mLlRoot.getLayoutParams();
        layoutParams.topMargin = position == 0 ? DensityUtil.dip2px(context, 15) : 0;

        holder.mTvHouseTitle.setText(item.resblock_name);
        holder.mTvDynamic.setText(item.status_text);
        // Tag views are rebuilt on every bind rather than reused, so the tags always match the
        // current item.
        holder.mTagLayout.setTagViews(getTags(item.tags));
    }

    /**
     * Returns null for a null or empty list, and otherwise one label per tag in the same order as
     * the input.
     */
    private List<TextView> getTags(List<ExhibitionResult.TagsBean> itemTags) {
        if (itemTags == null || itemTags.size() == 0) {
            return null;
        }

        List<TextView> tags = new ArrayList<>();
        for (ExhibitionResult.TagsBean item : itemTags) {
            tags.add(createTag(context, item.text, item.color));
        }
        return tags;
    }

    /**
     * Builds a filled, rounded label with white 11dp text, 5dp horizontal padding and a 2dp corner
     * radius. The 3dp right margin spaces it from the next tag in the row.
     */
    private RoundTextView createTag(Context context, String name, String color) {
        RoundTextView tv = new RoundTextView(context);
        tv.setStrokeColor(parseColor(color));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(DensityUtil.dip2px(context, 5), 0, DensityUtil.dip2px(context, 5), 0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtil.dip2px(context, 3);
        tv.setLayoutParams(layoutParams);
        tv.setTextColor(Color.WHITE);
        tv.setText(name);
        tv.setFill(true).setCornerRadius(DensityUtil.dip2px(context, 2));
        return tv;
    }

    /**
     * Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws for anything
     * else, including null. Catching Exception covers both cases, so a malformed tag colour only
     * logs an error and uses the fallback colour.
     */
    private int parseColor(String color) {
        int result;
        try {
            result = Color.parseColor(color);
        } catch (Exception e) {
            result = context.getResources().getColor(R.color.color_999999);
            LogUtil.e("ExhibitionAdapter", e.getMessage());
        }
        return result;
    }

    /**
     * Caches the four child views, looked up once per row view.
     */
    public static class ViewHolder {
        LinearLayout mLlRoot;
        CommonTextView mTvHouseTitle;
        CommonTextView mTvDynamic;
        TagLayout mTagLayout;

        ViewHolder(View view) {
            mLlRoot = view.findViewById(R.id.ll_root);
            mTvHouseTitle = view.findViewById(R.id.tv_house_title);
            mTvDynamic = view.findViewById(R.id.tv_dynamic);
            mTagLayout = view.findViewById(R.id.taglayout);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_exhibition;
    }
}
