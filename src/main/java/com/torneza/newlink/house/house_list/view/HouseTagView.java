package com.torneza.newlink.house.house_list.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.house.model.BusinessTag;
import com.torneza.newlink.libcore.util.Tools;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Single row of tags that stops at the first tag that would not fit in the given width.
 */
public class HouseTagView extends LinearLayout {
    private int mContainerLenth;
    private int mTagLenth;
    private Context mContext;
    private List<String> mFirstTagList;
    private List<String> mLastTagList;
    /**
     * After the business-tag path, holds how many tags were shown, or the list size when all fit.
     */
    public int index = 0;
    List<BusinessTag> businessTagList;

    public HouseTagView(Context context) {
        this(context, null);
    }

    public HouseTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        mContext = context;
    }

    /**
     * Resets to an empty first list each call; a null firstTagList simply shows no first tags.
     */
    public void setTagList(int cellWith, List<BusinessTag> firstTagList, List<String> lastTagList) {
        mContainerLenth = cellWith;
        mFirstTagList = new ArrayList<>();
        mLastTagList = lastTagList;
        if (CollectionUtil.isNotEmpty(firstTagList)) {
            for (BusinessTag item : firstTagList) {
                mFirstTagList.add(item.title);
            }
        }
        layoutTagView();
    }

    /**
     * Shows tags from pos onward. If pos is not below the size, nothing changes, including the old
     * tags and visibility.
     */
    public void setTagList(int cellWith, List<BusinessTag> mListBusinessTag, int pos) {
        mContainerLenth = cellWith;
        if (CollectionUtil.isNotEmpty(mListBusinessTag) &&
                mListBusinessTag.size() > pos &&
                CollectionUtil.isNotEmpty(mListBusinessTag.subList(pos, mListBusinessTag.size()))) {
            businessTagList = mListBusinessTag.subList(pos, mListBusinessTag.size());
            layoutTagView(businessTagList);
        }
    }

    private void layoutTagView(List<BusinessTag> businessTagList) {
        if (CollectionUtil.isEmpty(businessTagList)) {
            setVisibility(GONE);
            return;
        }
        // Width used so far restarts at zero because all old tag views are removed.
        mTagLenth = 0;
        removeAllViews();

        setVisibility(VISIBLE);
        if (CollectionUtil.isNotEmpty(businessTagList))
            index = drawBusTagView(businessTagList, 0.3f);
    }

    private void layoutTagView() {
        if (CollectionUtil.isEmpty(mFirstTagList) && CollectionUtil.isEmpty(mLastTagList)) {
            setVisibility(GONE);
            return;
        }
        mTagLenth = 0;
        removeAllViews();

        setVisibility(VISIBLE);
        if (CollectionUtil.isNotEmpty(mFirstTagList))
            drawTagView(mFirstTagList, Color.WHITE, 1.0f);
        if (CollectionUtil.isNotEmpty(mLastTagList))
            drawTagView(mLastTagList, getResources().getColor(R.color.theme_color_tag), 0.17f);
    }

    private int drawBusTagView(List<BusinessTag> list, float strokeAlpha) {
        for (int i = 0; i < list.size(); i++) {
            RoundTextView view = new RoundTextView(mContext);
            view.setGravity(Gravity.CENTER);
            view.setPadding(DensityUtil.dip2px(mContext, 7), 0, DensityUtil.dip2px(mContext, 7), 0);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            view.setText(list.get(i).title);
            try {
                // Level "1" tags get the highlighted colours; all other levels, including null,
                // get the grey style.
                if (TextUtils.equals(list.get(i).level, "1")) {
                    view.setTextColor(Color.parseColor("#50B3A6"));
                    view.setFill(true).setStrokeColor(Color.parseColor("#CDF0E1")).setStrokeAlpha(strokeAlpha);
                } else {
                    view.setTextColor(Color.parseColor("#9297A6"));
                    view.setFill(true).setStrokeColor(Color.parseColor("#E0E2EA")).setStrokeAlpha(strokeAlpha);
                }
            } catch (Exception ignore) {
            }

            int tagLenth = Tools.getWidth(view);
            LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            param.rightMargin = DensityUtil.dip2px(mContext, 6);
            tagLenth += param.rightMargin;
            // The >= means a tag that would end exactly at the container width is also left out;
            // e.g. 300 wide, 250 used, a 44 px tag plus 6 margin is dropped.
            if (tagLenth + mTagLenth >= mContainerLenth) return i;
            addView(view, param);
            mTagLenth += tagLenth;
        }
        return list.size();
    }

    private void drawTagView(List<String> list, int textColor, float strokeAlpha) {
        for (int i = 0; i < list.size(); i++) {
            RoundTextView view = new RoundTextView(mContext);
            view.setGravity(Gravity.CENTER);
            view.setPadding(DensityUtil.dip2px(mContext, 7), 0, DensityUtil.dip2px(mContext, 7), 0);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            view.setText(list.get(i));
            view.setTextColor(textColor);
            view.setFill(true).setStrokeColor(getContext().getResources().getColor(R.color.theme_color_tag)).setCornerRadius(DensityUtil.dip2px(mContext, 9)).setStrokeAlpha(strokeAlpha);

            int tagLenth = Tools.getWidth(view);
            LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            param.rightMargin = DensityUtil.dip2px(mContext, 6);
            tagLenth += param.rightMargin;
            // Once a tag is dropped, later shorter tags in this list are not tried; the last list
            // is still drawn from the width left.
            if (tagLenth + mTagLenth >= mContainerLenth) break;
            addView(view, param);
            mTagLenth += tagLenth;
        }
    }
}
