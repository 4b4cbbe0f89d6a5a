/*
 * Builds a horizontal row of rounded text tags from a list of BusinessTag models, optionally
 * starting part way through the list. Each setTagList overload fills in a default (stroke alpha
 * 0.3, then the default icon padding) and ends in the five-argument version, which picks the
 * sublist and calls layoutTagView. layoutTagView hides the row when there is nothing to show;
 * otherwise it clears the row and has drawBusTagView add one child per tag. Colors come from the
 * level code, else the model's own colors, else a default pair; icons load asynchronously and
 * restyle their tag when the image arrives.
 */
package com.torneza.business_house_center.house.house_list.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.newlink.house.model.BusinessTag;
import com.torneza.newlink.libcore.view.indexview.PinYinUtil;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.imageloader2.imagei.ILoadListener;
import com.cydetec.imageloader2.loader.LJImageLoader;

import java.util.List;

public class PartHouseTagView extends LinearLayout {

    private Context mContext;
    private List<BusinessTag> businessTagList;

    /**
     * Padding applied to a tag once its icon has loaded: left and right become the tag's
     * horizontal padding, and topPadding also shrinks the icon bounds. The constructor takes its
     * arguments in left, top, right, bottom order.
     */
    public static class ImagePadding {
        public int leftPadding;
        public int rightPadding;
        public int topPadding;
        public int bottomPadding;


        public ImagePadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
            this.leftPadding = leftPadding;
            this.rightPadding = rightPadding;
            this.topPadding = topPadding;
            this.bottomPadding = bottomPadding;
        }
    }

    /**
     * Zero except for a 4dp right padding. getContext() works here because field initializers run
     * after the LinearLayout super constructor has stored the context.
     */
    private final ImagePadding defaultImagePadding = new ImagePadding(0, 0, PinYinUtil.dp2px(getContext(), 4), 0);
    /**
     * Read by the image-load callbacks when they fire, so a later setTagList call also changes how
     * icons still loading from an earlier call are padded.
     */
    private ImagePadding hasImageLeftPadding = defaultImagePadding;

    public int index = 0;

    public PartHouseTagView(Context context) {
        this(context, null);
    }

    public PartHouseTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartHouseTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(HORIZONTAL);

        this.mContext = context;
    }

    /**
     * 设置数据源
     */
    public void setTagList(List<BusinessTag> businessTagList, int partPosition, boolean fill) {
        // Defaults the stroke alpha to 0.3; tags with an icon, or an outlined custom color,
        // override it to 1.
        this.setTagList(businessTagList, partPosition, fill, 0.3f);
    }

    /**
     * 使用默认的图标间距
     *
     * @param mFill       是否填充背景
     * @param strokeAlpha 描边透明度
     */
    public void setTagList(List<BusinessTag> businessTagList, int partPosition, boolean mFill, float strokeAlpha) {
        setTagList(businessTagList, partPosition, mFill, strokeAlpha, defaultImagePadding);
    }

    /**
     * 标签包含图标时使用传入的间距，为空时使用默认间距
     */
    public void setTagList(List<BusinessTag> businessTagList, int partPosition, boolean mFill, float strokeAlpha, ImagePadding hasImageLeftPadding) {
        this.hasImageLeftPadding = hasImageLeftPadding;
        if (hasImageLeftPadding == null) {
            this.hasImageLeftPadding = defaultImagePadding;
        }

        // partPosition picks where the row starts. For example, 5 tags with partPosition 2 show
        // tags 2 to 4, while partPosition 5 or more fails the size check and falls through to show
        // all 5. A negative value passes the size check and makes subList throw, so it must be
        // zero or more.
        if (CollectionUtil.isNotEmpty(businessTagList) && businessTagList.size() > partPosition
                && CollectionUtil.isNotEmpty(businessTagList.subList(partPosition, businessTagList.size()))) {
            this.businessTagList = businessTagList.subList(partPosition, businessTagList.size());
            layoutTagView(this.businessTagList, mFill, strokeAlpha);
        } else {
            // Also reached for null or empty input, which layoutTagView turns into a hidden row.
            this.businessTagList = businessTagList;
            layoutTagView(businessTagList, mFill, strokeAlpha);
        }
    }

    //布局子控件
    private void layoutTagView(List<BusinessTag> businessTagList, boolean mFill, float strokeAlpha) {
        // 没有标签时隐藏
        if (CollectionUtil.isEmpty(businessTagList)) {
            // Returns before removeAllViews, so tags from an earlier call stay attached while the
            // row is hidden, and index keeps its old value.
            this.setVisibility(View.GONE);
            return;
        }
        this.removeAllViews();
        this.setVisibility(View.VISIBLE);
        if (CollectionUtil.isNotEmpty(businessTagList)) {
            // 添加子控件
            index = drawBusTagView(businessTagList, strokeAlpha, mFill);
        }
    }

    // 添加房源特色的标签(亮点标签)
    private int drawBusTagView(List<BusinessTag> businessTagList, float strokeAlpha, boolean mFill) {
        for (int i = 0; i < businessTagList.size(); i++) {
            final RoundTextView child = new RoundTextView(mContext);
            // 让文本居中
            child.setGravity(Gravity.CENTER);
            // 设置子控件的尺寸
            child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            BusinessTag model = businessTagList.get(i);
            child.setText(model.title);
            // Text-only padding: 4dp left and right, 2 raw pixels top and bottom. A successful
            // icon load replaces it with hasImageLeftPadding and zero vertical padding.
            child.setPadding(DensityUtil.dip2px(mContext, 4), 2, DensityUtil.dip2px(mContext, 4), 2);
            // 带图标的标签描边不透明
            float alpha = strokeAlpha;

            //图标
            if (!TextUtils.isEmpty(model.icon)) {
                // preload only fetches the drawable; the listener attaches it as the left compound
                // drawable. The callback may arrive after the tag has been added, and it keeps a
                // reference to this child even if the row has been rebuilt since.
                LJImageLoader.with(getContext()).url(model.icon).listener(new ILoadListener() {
                    @Override
                    public boolean onResourceReady(Drawable drawable, String url) {
                        // A null drawable or a load error leaves the tag with its text-only
                        // padding and no icon.
                        if (null != drawable) {
                            // The bounds shrink by topPadding in height and by half of it in
                            // width. For example, with topPadding 6, an icon 40 wide with a
                            // minimum height of 40 gets bounds 37 by 34; the default padding
                            // shrinks nothing.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - (int) (hasImageLeftPadding.topPadding * 0.5), drawable.getMinimumHeight() - hasImageLeftPadding.topPadding);
                            child.setCompoundDrawables(drawable, null, null, null);
                            child.setCompoundDrawablePadding(PinYinUtil.dp2px(getContext(), 2));

                            child.setPadding(hasImageLeftPadding.leftPadding, 0, hasImageLeftPadding.rightPadding, 0);

                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public boolean onException(Exception e, String url) {
                        return false;
                    }
                }).preload();
                // Set right away, so the opaque stroke applies even if the icon later fails to
                // load.
                alpha = 1;
            } else {
                child.setCompoundDrawables(null, null, null, null);
            }

            // 设置子控件的背景颜色
            if (!TextUtils.isEmpty(model.level)) {
                // The fixed level colors are wrapped in a try, as is the model.color branch below.
                try {
                    // 标配
                    if (TextUtils.equals(model.level, "1")) {
                        // level is compared as a string: only "1" and "3" get their own colors,
                        // and any other non-empty value, such as "2", uses the same colors as a
                        // tag with neither level nor color.
                        child.setTextColor(Color.parseColor("#50B3A6"));
                        child.setFill(mFill).setStrokeColor(Color.parseColor("#CDF0E1")).setStrokeAlpha(alpha);
                    // 次重点
                    } else if (TextUtils.equals(model.level, "3")) {
                        child.setTextColor(Color.parseColor("#FF5622"));
                        child.setFill(mFill).setStrokeColor(Color.parseColor("#fb6a3d")).setStrokeAlpha(alpha);
                    // 默认造型
                    } else {
                        child.setTextColor(Color.parseColor("#9297A6"));
                        child.setFill(mFill).setStrokeColor(Color.parseColor("#E0E2EA")).setStrokeAlpha(alpha);
                    }
                } catch (Exception e) {
                }
            } else if (!TextUtils.isEmpty(model.color)) {
                // model.bgColor is used as the stroke color; unparseable colors are skipped.
                try {
                    // If the text color fails to parse, nothing else in this branch runs. If only
                    // bgColor fails, fill, stroke width and corner radius are already applied,
                    // because the chained receiver calls run before parseColor(model.bgColor) is
                    // evaluated; only the stroke color and alpha are skipped.
                    child.setTextColor(Color.parseColor(model.color));
                    // Filled tags draw no stroke (width 0); outlined tags use width 1 at full
                    // alpha.
                    float strokeWith = mFill ? 0 : 1;
                    if (!mFill) {
                        alpha = 1;
                    }
                    child.setFill(mFill).setStrokeWidth(strokeWith).setCornerRadius(PinYinUtil.dp2px(getContext(), 2)).setStrokeColor(Color.parseColor(model.bgColor)).setStrokeAlpha(alpha);
                } catch (Exception e) {
                }
            } else {
                child.setTextColor(Color.parseColor("#9297A6"));
                child.setFill(mFill).setStrokeColor(Color.parseColor("#E0E2EA")).setStrokeAlpha(alpha);
            }

            // 将子控件添加到界面上
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every tag, the first included, gets a 4dp left margin, so the row begins 4dp in from
            // its own left edge.
            lp.leftMargin = DensityUtil.dip2px(mContext, 4);

            addView(child, lp);
        }
        return businessTagList.size();
    }
}
