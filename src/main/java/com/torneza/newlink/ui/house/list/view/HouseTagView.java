/*
 * Shows a single horizontal row of rounded tag labels, adding only as many as fit within a pixel
 * width given by the caller. setTagList stores the titles of the first group and the second list,
 * then rebuilds the children at once. First-group tags get white text with full stroke alpha, and
 * second-group tags get the theme tag colour with stroke alpha 0.17. One running width total is
 * shared by both groups: each group stops at its first tag that does not fit, and the second group
 * continues from the total the first group left.
 */
package com.torneza.newlink.ui.house.list.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.ui.house.model.BusinessTag;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:房源标签视图，按容器宽度横向排列标签
 */
public class HouseTagView extends LinearLayout {
    private List<String> mFirstTagList;
    private List<String> mLastTagList;
    /**
     * Available width in pixels as passed to setTagList; a tag is added only while the running
     * total stays strictly below it.
     */
    private int mContainerLenth;
    private Context mContext;
    /**
     * Running sum of each added tag's width plus its right margin; reset to 0 on every rebuild and
     * shared by both tag groups.
     */
    private int mTagLenth;

    public HouseTagView(Context context) {
        this(context, null);
    }

    public HouseTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mContext = context;
    }

    /**
     * Only the titles of firstTagList are copied into a new list, while lastTagList is stored by
     * reference; the layout is rebuilt immediately.
     */
    public void setTagList(int containerLenth, List<BusinessTag> firstTagList , List<String> lastTagList){
        mContainerLenth = containerLenth;
        mFirstTagList = new ArrayList<>();
        mLastTagList = lastTagList;
        if(CollectionUtil.isNotEmpty(firstTagList)){
            for (BusinessTag businessTag : firstTagList) {
                mFirstTagList.add(businessTag.title);
            }
        }
        layoutTagView();
    }

    private void layoutTagView(){
        // When both lists are empty the view is hidden; otherwise the previous children are
        // removed so repeated calls do not stack tags.
        if(CollectionUtil.isEmpty(mFirstTagList) && CollectionUtil.isEmpty(mLastTagList)){
            setVisibility(GONE);
            return;
        }

        mTagLenth = 0;
        removeAllViews();
        setVisibility(VISIBLE);
        if (CollectionUtil.isNotEmpty(mFirstTagList)) {// 主要标签合并显示
            drawTagView(mFirstTagList, Color.WHITE, 1);
        }
        if (CollectionUtil.isNotEmpty(mLastTagList)) {
            drawTagView(mLastTagList,ThemeHelper.getColor(mContext, R.attr.theme_color_tag),0.17f);
        }
    }

    private void drawTagView(List<String> tagList, @ColorInt int textColor, float storkeAlpha) {
        for (int i = 0; i < tagList.size(); i++) {
            RoundTextView tagTextView = new RoundTextView(mContext);
            tagTextView.setGravity(Gravity.CENTER);
            tagTextView.setPadding(DensityUtil.dip2px(mContext, 7), 0, DensityUtil.dip2px(mContext, 7), 0);
            tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tagTextView.setText(tagList.get(i));
            tagTextView.setTextColor(textColor);
            tagTextView.setFill(true)
                    .setStrokeColor(ThemeHelper.getColor(mContext, R.attr.theme_color_tag))
                    .setCornerRadius(DensityUtil.dip2px(mContext, 9)).setStrokeAlpha(storkeAlpha);

            // The width is measured before the view is attached so it can be checked against the
            // remaining space, and the 6 dp right margin counts as part of each tag's footprint.
            int measuredWidth = Tools.getWidth(tagTextView);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = DensityUtil.dip2px(mContext, 6);
            int lenth = measuredWidth + layoutParams.rightMargin;
            // Example: container 300, total so far 250, tag 40 plus margin 12 gives 302, which is
            // not below 300, so this tag and the rest of this group are skipped.
            if(mTagLenth + lenth < mContainerLenth){
                addView(tagTextView, layoutParams);
                mTagLenth += lenth;
            }else{
                break;
            }

        }
    }

}
