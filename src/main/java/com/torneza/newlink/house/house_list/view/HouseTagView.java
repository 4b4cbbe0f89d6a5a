/*
 * Lays out a single horizontal row of rounded text chips for house tags, adding chips left to
 * right until the next one would reach the given container width. There are two independent code
 * paths: the older setTagList overloads use mContainerLenth and mTagLenth, and the outStyle
 * overloads use mContainerLength and mTagLength, so each path keeps its own running width. Every
 * layout pass clears the row, measures each chip with Tools.getWidth plus a 6dp right margin, and
 * stops at the first chip that does not fit. The bus-tag paths store the count of chips placed in
 * index. Tags with an icon load it asynchronously and then refit the row.
 */
package com.torneza.newlink.house.house_list.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.house.model.BusinessTag;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.indexview.PinYinUtil;
import com.cydetec.imageloader2.imagei.ILoadListener;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class HouseTagView extends LinearLayout {
    /**
     * Available width and running width for the first set of overloads; the outStyle overloads use
     * mContainerLength and mTagLength instead.
     */
    private int mContainerLenth;
    private int mTagLenth;
    private Context mContext;
    private List<String> mFirstTagList;
    private List<String> mLastTagList;
    /**
     * Count of chips placed by the last bus-tag layout, which is the index in the laid-out list of
     * the first tag that did not fit, or that list's size when all fit.
     */
    public int index = 0;
    /**
     * The sublist last laid out; subList returns a view over the caller's list, not a copy.
     */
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
     * Keeps only the titles of firstTagList and stores lastTagList as given; either may be null or
     * empty, and when both are, the view is hidden.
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
     * Shows the tags from pos onward; with 5 tags and pos 2, tags 2 to 4 are laid out. When the
     * list is null, empty or has no entry at pos, nothing is changed and the row keeps its
     * previous chips.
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
        // Resets the running width and clears the old chips so that each layout starts from an
        // empty row.
        mTagLenth = 0;
        removeAllViews();

        setVisibility(VISIBLE);
        if (CollectionUtil.isNotEmpty(businessTagList))
            index = drawBusTagView(businessTagList, 0.3f);
    }

    /**
     * First tags are drawn with white text and full stroke alpha, then last tags in the theme tag
     * color at 0.17. Both share mTagLenth, so last tags only fill the width the first tags left.
     */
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

    /**
     * Returns how many chips were added. Example: with a container of 300px, a 6dp margin of 12px
     * and chips 100px wide, the totals 112 and 224 fit, but 336 reaches 300, so 2 is returned;
     * when everything fits, list.size() is returned.
     */
    private int drawBusTagView(List<BusinessTag> list, float strokeAlpha) {
        for (int i = 0; i < list.size(); i++) {
            RoundTextView view = new RoundTextView(mContext);
            view.setGravity(Gravity.CENTER);
            view.setPadding(DensityUtil.dip2px(mContext, 7), 0, DensityUtil.dip2px(mContext, 7), 0);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            view.setText(list.get(i).title);
            try {
                // Level "1" gets its own text and stroke colors; any other level, null included,
                // gets the second pair. A parse failure is ignored and leaves the chip's defaults.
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
            // Uses >=, so a chip that would exactly fill the container is also left out.
            if (tagLenth + mTagLenth >= mContainerLenth) return i;
            addView(view, param);
            mTagLenth += tagLenth;
        }
        return list.size();
    }

    /**
     * Same fitting rule as drawBusTagView, but it just stops and reports no count.
     */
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
            if (tagLenth + mTagLenth >= mContainerLenth) break;
            addView(view, param);
            mTagLenth += tagLenth;
        }
    }

    // Overloads of the list-card version: tags from a start index, icon chips, outlined style.
    private final ImagePadding defaultImagePadding = new ImagePadding(0, 0, PinYinUtil.dp2px(getContext(), 4), 0);
    /**
     * Running width state for the outStyle overloads, kept apart from mContainerLenth and
     * mTagLenth.
     */
    private int mContainerLength, mTagLength;
    /**
     * Padding applied when a chip gets an icon; the default has zero left and top and 4dp on the
     * right.
     */
    private ImagePadding hasImageLeftPadding = defaultImagePadding;

    /**
     * Uses a stroke alpha of 0.3 and the default icon padding.
     */
    public void setTagList(int containerLength, List<BusinessTag> tagList, int startIndex, boolean outStyle) {
        setTagList(containerLength, tagList, startIndex, outStyle, 0.3f);
    }

    public void setTagList(int containerLength, List<BusinessTag> tagList, int startIndex, boolean outStyle, float strokeAlpha) {
        setTagList(containerLength, tagList, startIndex, outStyle, strokeAlpha, defaultImagePadding);
    }

    /**
     * A null hasImageLeftPadding falls back to the default. When startIndex lies inside the list,
     * only the tags from there on are laid out; otherwise the whole tagList is passed on, and a
     * null or empty list hides the view.
     */
    public void setTagList(int containerLength, List<BusinessTag> tagList, int startIndex, boolean outStyle, float strokeAlpha, ImagePadding hasImageLeftPadding) {
        mContainerLength = containerLength;
        this.hasImageLeftPadding = hasImageLeftPadding;
        if (this.hasImageLeftPadding == null) {
            this.hasImageLeftPadding = defaultImagePadding;
        }

        if (CollectionUtil.isNotEmpty(tagList) && tagList.size() > startIndex) {
            if (CollectionUtil.isNotEmpty(tagList.subList(startIndex, tagList.size()))) {
                businessTagList = tagList.subList(startIndex, tagList.size());
                layoutTagView(businessTagList, outStyle, strokeAlpha);
                return;
            }
        }
        businessTagList = tagList;
        layoutTagView(businessTagList, outStyle, strokeAlpha);
    }

    /**
     * Same reset as the other layoutTagView but on mTagLength; index then counts chips placed from
     * tagList, which is the sublist when a startIndex was used.
     */
    private void layoutTagView(List<BusinessTag> tagList, boolean outStyle, float strokeAlpha) {
        if (CollectionUtil.isEmpty(tagList)) {
            setVisibility(GONE);
            return;
        }
        mTagLength = 0;
        removeAllViews();
        setVisibility(VISIBLE);
        if (CollectionUtil.isNotEmpty(tagList)) {
            index = drawBusTagView(tagList, strokeAlpha, outStyle);
        }
    }

    /**
     * outStyle is passed straight to setFill and, in the color branch, also picks the stroke width
     * and alpha.
     */
    private int drawBusTagView(List<BusinessTag> tagList, float strokeAlpha, boolean outStyle) {
        for (int i = 0; i < tagList.size(); i++) {
            RoundTextView tv = new RoundTextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

            BusinessTag businessTag = tagList.get(i);

            tv.setText(businessTag.title);
            tv.setPadding(DensityUtil.dip2px(mContext, 4), 0, DensityUtil.dip2px(mContext, 4), 0);

            float tagStrokeAlpha;
            // The icon loads asynchronously, so its drawable and padding may be applied after this
            // chip has been measured and added; the row is then fitted again.
            if (!TextUtils.isEmpty(businessTag.icon)) {
                LJImageLoader.with(getContext()).url(businessTag.icon).listener(new ILoadListener() {
                    @Override
                    public boolean onResourceReady(Drawable resource, String url) {
                        if (resource != null) {
                            // Measured before the icon is set, so the width the icon adds can be
                            // added to the running total.
                            int widthWithoutIcon = Tools.getWidth(tv);
                            //设置图片资源的边界，否则图片被压缩不显示
                            resource.setBounds(0, 0, resource.getIntrinsicWidth() - (int) (hasImageLeftPadding.topPadding * 0.5), resource.getMinimumHeight() - hasImageLeftPadding.topPadding);
                            tv.setCompoundDrawables(resource, null, null, null);
                            tv.setCompoundDrawablePadding(PinYinUtil.dp2px(getContext(), 2));

                            // Replaces the 4dp side padding with the icon padding's left and right
                            // values.
                            tv.setPadding(hasImageLeftPadding.leftPadding, 0, hasImageLeftPadding.rightPadding, 0);
                            // A chip already in the row counts its new width; chips are dropped
                            // from the end until the row fits the container again.
                            if (indexOfChild(tv) >= 0) {
                                // Only the width the icon adds is counted, since the chip's
                                // earlier width is already in mTagLength.
                                mTagLength += Tools.getWidth(tv) - widthWithoutIcon;
                                while (mTagLength >= mContainerLength && getChildCount() > 0) {
                                    // Each removed chip gives back its width plus the 6dp margin
                                    // added when it was placed; the loop may remove the chip that
                                    // just got its icon.
                                    mTagLength -= Tools.getWidth(getChildAt(getChildCount() - 1)) + DensityUtil.dip2px(mContext, 6);
                                    removeViewAt(getChildCount() - 1);
                                }
                                // index follows the shortened row so it still counts the chips
                                // shown.
                                index = getChildCount();
                            }
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String url) {
                        return false;
                    }
                }).preload();
                //带图标的标签描边不透明
                tagStrokeAlpha = 1;
            } else {
                // Without an icon, any leftover drawable is cleared and the caller's stroke alpha
                // applies.
                tv.setCompoundDrawables(null, null, null, null);
                tagStrokeAlpha = strokeAlpha;
            }

            // Level takes priority over color: level "1" and level "3" have fixed palettes, any
            // other non-empty level uses the neutral one, and only tags without a level look at
            // color.
            if (!TextUtils.isEmpty(businessTag.level)) {
                try {
                    if (TextUtils.equals(businessTag.level, "1")) {
                        tv.setTextColor(Color.parseColor("#50B3A6"));
                        tv.setFill(outStyle).setStrokeColor(Color.parseColor("#CDF0E1")).setStrokeAlpha(tagStrokeAlpha);
                    } else if (TextUtils.equals(businessTag.level, "3")) {
                        tv.setTextColor(Color.parseColor("#FF5622"));
                        tv.setFill(outStyle).setStrokeColor(Color.parseColor("#fb6a3d")).setStrokeAlpha(tagStrokeAlpha);
                    } else {
                        tv.setTextColor(Color.parseColor("#9297A6"));
                        tv.setFill(outStyle).setStrokeColor(Color.parseColor("#E0E2EA")).setStrokeAlpha(tagStrokeAlpha);
                    }
                } catch (Exception e) {

                }
            } else if (!TextUtils.isEmpty(businessTag.color)) {
                // Color and bgColor come from the tag data; as in the level branch, a parse failure
                // is swallowed; bgColor is also parsed whenever color is set.
                try {
                    tv.setTextColor(Color.parseColor(businessTag.color));
                    // In outStyle the stroke width is 0 and the given alpha is used; otherwise the
                    // chip gets a stroke width of 1 at full alpha, both with 2dp corners.
                    tv.setFill(outStyle).setStrokeWidth(outStyle ? 0 : 1).setCornerRadius(PinYinUtil.dp2px(getContext(), 2)).setStrokeColor(Color.parseColor(businessTag.bgColor)).setStrokeAlpha(outStyle ? tagStrokeAlpha : 1);
                } catch (Exception e) {

                }
            } else {
                // No level and no color gives the neutral palette; this branch needs no try
                // because its color strings are fixed.
                tv.setTextColor(Color.parseColor("#9297A6"));
                tv.setFill(outStyle).setStrokeColor(Color.parseColor("#E0E2EA")).setStrokeAlpha(tagStrokeAlpha);
            }
            // Width is measured before the icon arrives; a later icon refits the row in the
            // listener above.
            int tagWidth = Tools.getWidth(tv);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtil.dip2px(mContext, 6);

            tagWidth = tagWidth + params.rightMargin;
            // As in the other path, a chip that would exactly reach the width is left out, and i,
            // the number placed, is returned.
            if (mTagLength + tagWidth >= mContainerLength) {
                return i;
            } else {
                addView(tv, params);
                mTagLength += tagWidth;
            }
        }
        return tagList.size();
    }

    /**
     * The constructor order is left, top, right, bottom. In the icon path, left and right become
     * the chip's side padding and topPadding shrinks the icon bounds; bottomPadding is stored but
     * not read here.
     */
    public static class ImagePadding {
        public int leftPadding;
        public int rightPadding;
        public int topPadding;
        public int bottomPadding;

        /**
         * @param leftPadding  图片左边pade
         * @param topPadding   图片压缩value
         * @param rightPadding 图片右边pade
         */
        public ImagePadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
            this.leftPadding = leftPadding;
            this.rightPadding = rightPadding;
            this.topPadding = topPadding;
            this.bottomPadding = bottomPadding;
        }
    }
}
