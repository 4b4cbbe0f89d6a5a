/*
 * Builds a single settings-style row by inflating a layout that holds a main title, a right-hand
 * text and a bottom divider. Its look comes from XML attributes, with resource defaults where the
 * XML leaves them out. The three-argument constructor reads every attribute into fields, recycles
 * the TypedArray and only then calls initView, which pushes those fields onto the inflated child
 * views. After construction the public setters update both the field and the child view, so the
 * getters return the last value set. The view references exist only once initView has run, so the
 * setters assume construction has finished.
 */
package com.cydetec.common.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.plugin.newlink.R;

public class CommonSelectorItem extends LinearLayout implements View.OnClickListener {

    // view
    private TextView    mTvMainTitle;
    private TextView    mTvRight;
    private View        mBottomDivider;

    // data
    private Context mContext;
    private String mTvMainStr;
    private String mTvRightStr;
    private Drawable mIvLeftDrawable;
    private Drawable mIvRightDrawable;
    /**
     * Both icon flags default to true, so an icon is shown unless the XML turns it off; initView
     * clears the drawable field when its flag is false.
     */
    private boolean mIvLeftDrawableVisible = true;
    private boolean mIvRightDrawableVisible = true;
    private int mTvMainStrColor;
    private Drawable mTvMainBg;
    private int mBottomDividerColor;
    private float mBottomDividerLeftMargin;
    private float mBottomDividerTopMargin;
    private float mBottomDividerRightMargin;
    /**
     * Zero, the default, leaves the TextView's own line limit untouched; only a positive value
     * caps the lines and ellipsizes the end.
     */
    private int mTvMainMaxLine;
    private boolean mBottomDividerVisible = true;
    /**
     * Pixel height applied to the main title; a negative value skips setHeight entirely.
     */
    private float mItemHeight;

    public CommonSelectorItem(Context context) {
        this(context, null);
    }

    public CommonSelectorItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSelectorItem(Context ctx, AttributeSet attr, int defStyle) {
        super(ctx, attr, defStyle);
        mContext = ctx;
        Resources res = ctx.getResources();
        // Attributes are read by index from the styleable array, each with a default taken first
        // from resources, so a missing attribute keeps the resource value.
        TypedArray a = getContext().obtainStyledAttributes(attr, R.styleable.CommonSelectItem);

        mItemHeight = res.getDimension(com.cydetec.common.ui.R.dimen.title_height);
        mItemHeight = a.getDimension(5, mItemHeight);
        // 主要文本
        mTvMainStr = a.getString(8);
        mTvMainBg = a.getDrawable(10);
        // getDrawable returns null when the attribute is absent; falling back to the shared item
        // selector drawable keeps a background on the row.
        if (mTvMainBg == null) {
            mTvMainBg = res.getDrawable(com.cydetec.common.ui.R.drawable.common_ui_item_selector);
        }
        mTvMainStrColor = res.getColor(com.cydetec.common.ui.R.color.color_222222);
        mTvMainStrColor = a.getColor(9, mTvMainStrColor);
        mTvMainMaxLine = a.getInteger(11, 0);
        // 右边文本
        mTvRightStr = a.getString(14);
        // drawable
        mIvLeftDrawable = a.getDrawable(6);
        mIvRightDrawable = a.getDrawable(12);
        // Without a right icon in the XML the row shows the default arrow; a null here is always
        // replaced, so only the visibility flag can hide it.
        if (mIvRightDrawable == null) {
            mIvRightDrawable = res.getDrawable(com.cydetec.common.ui.R.drawable.common_ui_icon_arrow_right);
        }
        mIvLeftDrawableVisible = a.getBoolean(7, mIvLeftDrawableVisible);
        mIvRightDrawableVisible = a.getBoolean(13, mIvRightDrawableVisible);
        // bottom divider
        mBottomDividerVisible = a.getBoolean(4, mBottomDividerVisible);
        mBottomDividerColor = res.getColor(com.cydetec.common.ui.R.color.color_e5e5e5);
        mBottomDividerColor = a.getColor(0, mBottomDividerColor);
        mBottomDividerLeftMargin = res.getDimension(com.cydetec.common.ui.R.dimen.dimen_48dp);
        mBottomDividerLeftMargin = a.getDimension(1, mBottomDividerLeftMargin);
        // Top and right divider margins default to zero while the left default comes from a
        // dimension resource, so the divider starts indented unless the XML overrides it.
        mBottomDividerTopMargin = 0;
        mBottomDividerTopMargin = a.getDimension(3, mBottomDividerTopMargin);
        mBottomDividerRightMargin = 0;
        mBottomDividerRightMargin = a.getDimension(2, mBottomDividerRightMargin);
        // Recycle only after every index has been read, because a recycled TypedArray must not be
        // used again.
        a.recycle();
        mContext = ctx;
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        // Inflating with attachToRoot true makes the layout's children children of this
        // LinearLayout, which lets findViewById below reach them.
        LayoutInflater.from(mContext).inflate(com.cydetec.common.ui.R.layout.common_ui_select_item, this, true);
        mTvMainTitle = (TextView) findViewById(com.cydetec.common.ui.R.id.tv_common_select_item_main_title);
        mTvRight = (TextView) findViewById(com.cydetec.common.ui.R.id.tv_common_select_item_right);
        mBottomDivider = findViewById(com.cydetec.common.ui.R.id.common_select_item_bottom_divider);

        mTvMainTitle.setText(mTvMainStr);
        mTvMainTitle.setTextColor(mTvMainStrColor);
        // The not-less-than test applies a height of zero as well, giving a zero-height title,
        // while a negative dimension keeps the layout's own height.
        if (!(mItemHeight < 0)){
            mTvMainTitle.setHeight((int) mItemHeight);
        }
        // Clearing the field, not just skipping the draw, makes getLeftImage and getRightImage
        // return null for hidden icons. The later image setters pass the stored fields, so the
        // hidden side stays hidden until it is set again.
        if (!mIvLeftDrawableVisible) {
            mIvLeftDrawable = null;
        }
        if (!mIvRightDrawableVisible) {
            mIvRightDrawable = null;
        }

        // setCompoundDrawables uses each drawable's bounds as they are, so bounds are set to the
        // minimum size first; a drawable with no bounds set would not appear.
        if (mIvLeftDrawable != null) {
            mIvLeftDrawable.setBounds(0, 0, mIvLeftDrawable.getMinimumWidth(), mIvLeftDrawable.getMinimumHeight());
        }
        if (mIvRightDrawable != null) {
            mIvRightDrawable.setBounds(0, 0, mIvRightDrawable.getMinimumWidth(), mIvRightDrawable.getMinimumHeight());
        }
        mTvMainTitle.setCompoundDrawables(mIvLeftDrawable, null, mIvRightDrawable, null);
        mTvMainTitle.setBackgroundDrawable(mTvMainBg);
        if (mTvMainMaxLine > 0) {
            mTvMainTitle.setMaxLines(mTvMainMaxLine);
            mTvMainTitle.setEllipsize(TextUtils.TruncateAt.END);
        }

        mBottomDivider.setBackgroundColor(mBottomDividerColor);
        // The cast assumes the divider's parent in the inflated layout is a LinearLayout. Margins
        // are truncated to whole pixels and the bottom margin is always zero.
        LinearLayout.LayoutParams params = (LayoutParams) mBottomDivider.getLayoutParams();
        params.setMargins((int) mBottomDividerLeftMargin, (int) mBottomDividerTopMargin,
                (int) mBottomDividerRightMargin, 0);
        mBottomDivider.setVisibility(mBottomDividerVisible ? VISIBLE: GONE);

        mTvRight.setText(mTvRightStr);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
    public void setMainTitle(String title){
        mTvMainStr = title;
        mTvMainTitle.setText(mTvMainStr);
    }
    /**
     * Takes a View visibility constant such as VISIBLE or GONE, unlike the boolean XML attribute.
     */
    public void setBottomDividerVisible(int visibility){
        mBottomDivider.setVisibility(visibility);
    }

    public String getMaintitle(){
        return mTvMainStr;
    }

    public void setRightStr(String rightStr){
        mTvRightStr = rightStr;
        mTvRight.setText(rightStr);
    }

    public String getRightStr(){
        return mTvRightStr;
    }

    /**
     * Passes the stored right icon along so that replacing one side keeps the other; a null
     * argument removes the left icon.
     */
    public void setLeftImage(Drawable left){
        mIvLeftDrawable = left;
        setImage(mIvLeftDrawable, null, mIvRightDrawable, null);
    }

    public Drawable getLeftImage(){
        return mIvLeftDrawable;
    }

    public void setRightImage(Drawable right){
        mIvRightDrawable = right;
        setImage(mIvLeftDrawable, null, mIvRightDrawable, null);
    }

    /**
     * Any side may be null; each non-null drawable gets bounds equal to its minimum size, so a
     * 24x24 icon gets 0,0,24,24. Called directly, it leaves the stored left and right fields as
     * they were, so the getters may not match what is shown.
     */
    public void setImage(Drawable left, Drawable top, Drawable right, Drawable down){
        if (left != null) {
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        }
        if (top != null) {
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        }
        if (right != null) {
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        }
        if (down != null){
            down.setBounds(0 ,0, down.getMinimumWidth(), down.getMinimumHeight());
        }
        mTvMainTitle.setCompoundDrawables(left, top, right, down);
    }

    public Drawable getRightImage(){
        return mIvRightDrawable;
    }
    /**
     * A null listener is ignored rather than clearing one that is already set.
     */
    public void setRightListener(OnClickListener l){
        if (l != null) {
            mTvRight.setOnClickListener(l);
        }
    }
}
