/*
 * Three tappable sort headers (left, middle, right), each a title and an icon, where a tap picks a
 * sort condition and order and reports them packed into one int. Tapping the active header flips
 * between ascending and descending; tapping another header selects it in ascending order. Titles
 * come from XML attributes or the two setters and are cut with a trailing ellipsis to fit each
 * header's laid-out width, so they are applied only from the first layout pass on. Colours and
 * icon drawables come from the same styled attributes and are reapplied on each tap.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;

/**
 * 排序控件
 */
public class ItemSortView extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    private View mLeftLayout;
    private View mMiddleLayout;
    private View mRightLayout;

    private ImageView mLeftIconView;
    private ImageView mMiddleIconView;
    private ImageView mRightIconView;

    private TextView mLeftTextView;
    private TextView mMiddleTextView;
    private TextView mRightTextView;

    private String[] mShowTextArray;
    /**
     * Start state is left header, descending, so a first tap on the left header switches it to
     * ascending.
     */
    private int mCondition = SortSpec.LEFT_CONDITION;
    private int mOrder = SortSpec.ORDER_DES;
    private int mSelectedColor;
    private int mUnSelectedColor;
    private int mBgColor;
    private int mSelectedDrawable;
    private int mUnSelectedDrawable;

    /**
     * Set after the first layout; the setters check it to skip text fitting until header widths
     * exist.
     */
    private boolean mHasOnLayout;

    private int mItemMargin;


    public ItemSortView(Context context) {
        this(context, null);

    }

    public ItemSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ItemSortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;

        init();
        initStyle(attrs);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Titles are refitted on every layout pass, since header widths can change between passes.
        showText();

        if (!mHasOnLayout)
            mHasOnLayout = true;

    }

    private void showText() {

        // Empty or null titles are skipped and keep whatever text the view already shows.
        if (TextUtils.isEmpty(mShowTextArray[0]) == false) {
            mLeftTextView.setText(computeCanShowText(mShowTextArray[0], mLeftTextView, mLeftLayout, mLeftIconView, mItemMargin));
        }
        if (TextUtils.isEmpty(mShowTextArray[1]) == false) {
            mMiddleTextView.setText(computeCanShowText(mShowTextArray[1], mMiddleTextView, mMiddleLayout, mMiddleIconView, mItemMargin));
        }
        if (TextUtils.isEmpty(mShowTextArray[2]) == false) {
            mRightTextView.setText(computeCanShowText(mShowTextArray[2], mRightTextView, mRightLayout, mRightIconView, mItemMargin));
        }

    }

    /**
     * 计算能够显示的文本
     * <p/>
     * hard code
     */
    private String computeCanShowText(String originStr, TextView textView, View layout, View iconView, int margin) {
        // Room for text is the header width minus the icon width and the margin; e.g. a 300 px
        // header with a 40 px icon and a 45 px margin leaves 215 px.
        int canUseWidth = layout.getWidth();
        int identyWidth = iconView.getWidth();

        canUseWidth -= identyWidth + margin;

        if (textView.getPaint().measureText(originStr) < canUseWidth) {
            return originStr;
        }

        // Drops characters from the end one at a time and appends an ellipsis, returning the
        // longest prefix that fits; for "Price" it tries "Pric...", "Pri...", "Pr..." and "P...",
        // then falls back to "..." alone.
        for (int index = originStr.length() - 1; index > 0; index--) {
            String curStr = originStr.substring(0, index) + "...";
            if (textView.getPaint().measureText(curStr) < canUseWidth) {
                return curStr;
            }
        }

        return "...";
    }

    private void init() {

        View.inflate(mContext, R.layout.item_sort_layout, this);

        mLeftLayout = findViewById(R.id.left_condition_layout);
        mLeftLayout.setOnClickListener(this);
        mMiddleLayout = findViewById(R.id.middle_condition_layout);
        mMiddleLayout.setOnClickListener(this);
        mRightLayout = findViewById(R.id.right_condition_layout);
        mRightLayout.setOnClickListener(this);

        mLeftIconView = (ImageView) findViewById(R.id.left_identy);
        mMiddleIconView = (ImageView) findViewById(R.id.middle_identy);
        mRightIconView = (ImageView) findViewById(R.id.right_identy);

        mLeftTextView = (TextView) findViewById(R.id.tv_left);
        mMiddleTextView = (TextView) findViewById(R.id.tv_middle);
        mRightTextView = (TextView) findViewById(R.id.tv_right);

        // Pixel margin subtracted from each header's width when titles are fitted.
        mItemMargin = getResources().getDimensionPixelSize(R.dimen.margin_15);

    }

    /**
     * 初始化样式
     */
    private void initStyle(AttributeSet attrs) {

        // Attributes are read only while no title array exists yet.
        if (mShowTextArray != null) {
            return;
        }

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, com.torneza.plugin.newlink.R.styleable.ItemSortView);

        mShowTextArray = new String[3];

        // Indexes 3, 4 and 5 hold the three titles; a string resource id wins over a literal
        // string, and a missing value becomes an empty string.
        int leftShowTextId = typedArray.getResourceId(3, 0);
        String leftShowTextStr = leftShowTextId > 0 ? mContext.getString(leftShowTextId)
                : typedArray.getString(3);
        mShowTextArray[0] = TextUtils.isEmpty(leftShowTextStr) ? "" : leftShowTextStr;

        int middleShowTextId = typedArray.getResourceId(4, 0);
        String middleShowTextStr = middleShowTextId > 0 ? mContext.getString(middleShowTextId)
                : typedArray.getString(4);
        mShowTextArray[1] = TextUtils.isEmpty(middleShowTextStr) ? "" : middleShowTextStr;

        int rightShowTextId = typedArray.getResourceId(5, 0);
        String rightShowTextStr = rightShowTextId > 0 ? mContext.getString(rightShowTextId)
                : typedArray.getString(5);
        mShowTextArray[2] = TextUtils.isEmpty(rightShowTextStr) ? "" : rightShowTextStr;

        // Indexes 0, 1, 6, 2 and 7 give the background, selected and unselected text colours, and
        // the selected and unselected icon drawables; a missing drawable is 0.
        mBgColor = typedArray.getColor(0, Color.BLACK);
        mSelectedColor = typedArray.getColor(1, getResources().getColor(R.color.theme_color_app_base_color));
        mUnSelectedColor = typedArray.getColor(6, Color.parseColor("#b2ffffff"));
        mSelectedDrawable = typedArray.getResourceId(2, 0);
        mUnSelectedDrawable = typedArray.getResourceId(7, 0);
        typedArray.recycle();

        // 设置默认样式；
        setBackgroundColor(mBgColor);
        // The left header starts out drawn as selected, the middle and right ones as unselected.
        mLeftTextView.setTextColor(mSelectedColor);
        mMiddleTextView.setTextColor(mUnSelectedColor);
        mRightTextView.setTextColor(mUnSelectedColor);
        mLeftIconView.setBackgroundResource(mSelectedDrawable);
        mMiddleIconView.setBackgroundResource(mUnSelectedDrawable);
        mRightIconView.setBackgroundResource(mUnSelectedDrawable);

    }

    /**
     * 使用代码设置显示文本
     *
     * @param showTextArray   显示文本
     */
    public void setTitleStringArray(String[] showTextArray) {

        // Arrays of any other length are ignored; the array is kept by reference, not copied.
        if (showTextArray.length == 3) {
            mShowTextArray = showTextArray;

            if (mHasOnLayout)
                showText();
        }

    }

    /**
     * 设置显示文本,需要传入三个字符串资源id
     *
     * @param showTextResArray 显示文本资源id
     */
    public void setTitleResArray(int[] showTextResArray) {

        if (showTextResArray.length == 3) {

            // Ids are turned into strings at once; any length other than three is ignored.
            mShowTextArray = new String[3];

            mShowTextArray[0] = getResources().getString(showTextResArray[0]);
            mShowTextArray[1] = getResources().getString(showTextResArray[1]);
            mShowTextArray[2] = getResources().getString(showTextResArray[2]);

            if (mHasOnLayout)
                showText();

        }

    }

    @Override
    public void onClick(View v) {

        // The old condition is kept to tell a repeat tap on the same header from a switch to
        // another one.
        int curCondition = mCondition;
        int id = v.getId();
        if (id == R.id.left_condition_layout) {
            mCondition = SortSpec.LEFT_CONDITION;
        } else if (id == R.id.middle_condition_layout) {
            mCondition = SortSpec.MIDDLE_CONDITION;
        } else if (id == R.id.right_condition_layout) {
            mCondition = SortSpec.RIGHT_CONDITION;
        } else {
            // Any other view id falls back to the left header.
            mCondition = SortSpec.LEFT_CONDITION;
        }

        // 如果点击的是同一个排序
        if (mCondition == curCondition) {
            mOrder = mOrder == SortSpec.ORDER_ASC ? SortSpec.ORDER_DES : SortSpec.ORDER_ASC;
        } else {
            mOrder = SortSpec.ORDER_ASC;
        }

        // The same packed value drives the indicator and the listener; e.g. middle ascending is 2
        // | 4096 = 4098.
        changeSortIdenty(SortSpec.makeSort(mCondition, mOrder)); // 更改显示标志

        if (mSortClickListener != null) {
            mSortClickListener.onSortClicked(SortSpec.makeSort(mCondition, mOrder));
        }

    }

    /**
     * 根据点击的条件来修改选中标志
     * <p/>
     * hard code
     */
    private void changeSortIdenty(int sort) {

        int condition = SortSpec.getSortCondition(sort);

        TextView textView = null;
        View iconView = null;
        switch (condition) {
            case SortSpec.LEFT_CONDITION:
                textView = mLeftTextView;
                iconView = mLeftIconView;
                break;
            case SortSpec.MIDDLE_CONDITION:
                textView = mMiddleTextView;
                iconView = mMiddleIconView;
                break;
            case SortSpec.RIGHT_CONDITION:
                textView = mRightTextView;
                iconView = mRightIconView;
                break;
            default:
                textView = mLeftTextView;
                iconView = mLeftIconView;
                break;
        }

        // All headers are reset to the unselected look first, so only the chosen one is
        // highlighted; its icon gets the selected drawable for ascending and the unselected one
        // for descending.
        resetIdenty();
        textView.setTextColor(mSelectedColor);
        iconView.setBackgroundResource(SortSpec.getSortOrder(sort) == SortSpec.ORDER_ASC ? mSelectedDrawable : mUnSelectedDrawable);

    }

    private void resetIdenty() {
        mLeftTextView.setTextColor(mUnSelectedColor);
        mMiddleTextView.setTextColor(mUnSelectedColor);
        mRightTextView.setTextColor(mUnSelectedColor);
        mLeftIconView.setBackgroundResource(mUnSelectedDrawable);
        mMiddleIconView.setBackgroundResource(mUnSelectedDrawable);
        mRightIconView.setBackgroundResource(mUnSelectedDrawable);

    }


    /**
     * Packs a condition in the low 12 bits (mask 4095) and an order in the next 4 bits (mask
     * 61440); ORDER_ASC is 4096 and ORDER_DES 8192, so neither overlaps the condition values 1 to
     * 3. E.g. makeSort(3, 8192) = 8195, from which getSortCondition gives 3 and getSortOrder gives
     * 8192.
     */
    public static class SortSpec {
        public static final int LEFT_CONDITION = 1;
        public static final int MIDDLE_CONDITION = 2;
        public static final int RIGHT_CONDITION = 3;
        public static final int SORT_CONDITION_MASK = 4095;

        public static final int ORDER_ASC = 4096;
        public static final int ORDER_DES = 8192;
        public static final int SORT_ORDER_MASK = 61440;

        public static int getSortCondition(int sort) {
            return sort & 4095;
        }

        public static int getSortOrder(int sort) {
            return sort & 61440;
        }

        /**
         * The two values are ORed without masking, so the caller must pass a condition below 4096
         * and one of the order constants.
         */
        public static int makeSort(int sort, int order) {
            return sort | order;
        }
    }

    private SortClickListener mSortClickListener;

    public interface SortClickListener {
        void onSortClicked(int sortId);
    }

    /**
     * Only one listener is held; a later call replaces the earlier one, and null stops the
     * reports.
     */
    public void setSortCick(SortClickListener listener) {
        mSortClickListener = listener;
    }


}
