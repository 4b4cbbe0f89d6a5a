/*
 * Three-column sort header: each column shows a label shortened to fit beside its order icon, and
 * clicking a column makes it the sort key. Labels come from XML attributes in the constructor or
 * from the setTitle methods. They are fitted in showText on every layout pass, because widths are
 * only known after layout. onClick updates mCondition and mOrder, repaints the highlight through
 * changeSortIdenty, and reports the packed SortSpec value to the SortClickListener.
 */
package com.cydetec.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.common.ui.R;

public class ItemSortView extends LinearLayout implements View.OnClickListener {
    private TextView mLeftTextView;
    private TextView mMiddleTextView;
    private TextView mRightTextView;

    private ImageView mLeftIconView;
    private ImageView mMiddleIconView;
    private ImageView mRightIconView;

    private View mLeftLayout;
    private View mMiddleLayout;
    private View mRightLayout;

    private Context mContext;

    /**
     * Together with mOrder this is the state onClick toggles; starting as left plus descending
     * means the first left click yields ascending.
     */
    private int mCondition = SortSpec.LEFT_CONDITION; //默认选择左边
    private int mOrder = SortSpec.ORDER_DES; //默认降序
    private int mItemMargin;

    private SortClickListener mSortClickListener;
    /**
     * Three entries, left, middle, right; an empty or null entry leaves that column's text
     * untouched.
     */
    private String mShowTextArray[];
    /**
     * Set after the first layout; the setTitle methods only refit text once this is true,
     * otherwise the next onLayout does it.
     */
    private boolean mHasOnLayout;

    public ItemSortView(Context context) {
        this(context, null);
    }

    public ItemSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.mContext = context;
        init();
        initStyle(attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs on every layout pass, so a resized view refits all three labels.
        showText();
        if(!mHasOnLayout){
            mHasOnLayout = true;
        }
    }


    private void showText() {
        if (!TextUtils.isEmpty(mShowTextArray[0])) {
            mLeftTextView.setText(computeCanShowText(mShowTextArray[0], mLeftTextView, mLeftLayout, mLeftIconView, mItemMargin));
        }
        if (!TextUtils.isEmpty(mShowTextArray[1])) {
            mMiddleTextView.setText(computeCanShowText(mShowTextArray[1], mMiddleTextView, mMiddleLayout, mMiddleIconView, mItemMargin));
        }
        if (!TextUtils.isEmpty(mShowTextArray[2])) {
            mRightTextView.setText(computeCanShowText(mShowTextArray[2], mRightTextView, mRightLayout, mRightIconView, mItemMargin));
        }
    }


    private String computeCanShowText(String originStr, TextView tv, View container, View icon, int margin) {

        // Space for text is the column width minus its icon and one margin. Before layout all
        // widths are zero, v_width is negative, and the method returns just "...".
        int v_width = container.getWidth() - icon.getWidth() - margin;

        //如果宽度还能显示
        if (tv.getPaint().measureText(originStr) < v_width) {
            return originStr;
        }

        // Drops one trailing character at a time and appends "...", returning the longest prefix
        // that fits; e.g. "Price" tries "Pric...", "Pri...", "Pr...", then "P..." before falling
        // back to "...".
        for (int position = originStr.length() - 1; position > 0; position--) {
            String substrng = originStr.substring(0, position) + "...";
            if (tv.getPaint().measureText(substrng) < v_width) {

                return substrng;
            }
        }
        return "...";
    }

    private void init() {
        inflate(mContext, R.layout.common_ui_item_sort_layout, this);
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
        // Only the left label starts highlighted, matching the default left condition.
        mLeftTextView.setTextColor(getResources().getColor(R.color.color_41bc6a));
        mItemMargin = getResources().getDimensionPixelSize(R.dimen.margin_15);
    }


    private void initStyle(AttributeSet attrs) {
        if(mShowTextArray != null){
            return;
        }
        TypedArray array = mContext.obtainStyledAttributes(attrs, com.torneza.plugin.newlink.R.styleable.CommonItemSortView);
        mShowTextArray = new String[3];

        // 属性索引：0 左、1 中、2 右
        int leftTxt = array.getResourceId(0, 0);
        // A resource reference wins over a literal string; a missing value becomes "" so showText
        // skips that column.
        String leftStr = leftTxt > 0 ? mContext.getString(leftTxt) : array.getString(0);
        mShowTextArray[0] = TextUtils.isEmpty(leftStr) ? "" : leftStr;

        int middleTxt = array.getResourceId(1, 0);
        String middleStr = middleTxt > 0 ? mContext.getString(middleTxt) : array.getString(1);
        mShowTextArray[1] = TextUtils.isEmpty(middleStr) ? "" : middleStr;

        int rightTxt = array.getResourceId(2, 0);
        String rightStr = rightTxt > 0 ? mContext.getString(rightTxt) : array.getString(2);
        mShowTextArray[2] = TextUtils.isEmpty(rightStr) ? "" : rightStr;

        array.recycle();
    }

    public void setTitleStringArray(String[] ss) {
        if (ss.length == 3){
            // Arrays of any other length are ignored without error. The caller's array itself is
            // stored, so later changes to it show up on the next layout.
            mShowTextArray = ss;
            if(mHasOnLayout){
                showText();
            }
        }
    }

    public void setTitleResArray(int[] is) {
        if (is.length == 3){
            mShowTextArray = new String[3];
            mShowTextArray[0] = getResources().getString(is[0]);
            mShowTextArray[1] = getResources().getString(is[1]);
            mShowTextArray[2] = getResources().getString(is[2]);
            if(mHasOnLayout){
                showText();
            }
        }
    }


    /**
     * Packs a sort condition into the low 12 bits and an order into bits 12 to 15 of one int; e.g.
     * makeSort(MIDDLE_CONDITION, ORDER_ASC) is 0x1002, from which getSortCondition gives 2 and
     * getSortOrder gives 0x1000.
     */
    public static class SortSpec {

        /**
         * Order mask
         */
        public static final int SORT_ORDER_MASK = 0xf000;

        public static final int SORT_CONDITION_MASK = 0xfff;

        /**
         * 升序.
         */
        public static final int ORDER_ASC = 0x1000;

        /**
         * 降序.
         */
        public static final int ORDER_DES = 0x2000;

        public static final int LEFT_CONDITION = 1;
        public static final int MIDDLE_CONDITION = 2;
        public static final int RIGHT_CONDITION = 3;

        public static int getSortCondition(int sort) {
            return sort & SORT_CONDITION_MASK;
        }

        public static int getSortOrder(int sort) {
            return sort & SORT_ORDER_MASK;
        }

        public static int makeSort(int condition, int order) {
            // The OR only splits back cleanly when condition fits SORT_CONDITION_MASK and order
            // fits SORT_ORDER_MASK.
            return condition | order;
        }
    }

    @Override
    public void onClick(View v) {
        int prevCondtion = mCondition;
        int i = v.getId();
        if (i == R.id.left_condition_layout) {
            mCondition = SortSpec.LEFT_CONDITION;
        } else if (i == R.id.middle_condition_layout) {
            mCondition = SortSpec.MIDDLE_CONDITION;
        } else if (i == R.id.right_condition_layout) {
            mCondition = SortSpec.RIGHT_CONDITION;
        } else {
            // Any other view id falls back to the left column.
            mCondition = SortSpec.LEFT_CONDITION;
        }
        // Clicking the active column flips the order; switching to another column always starts
        // ascending.
        if (mCondition == prevCondtion) {
            mOrder = mOrder == SortSpec.ORDER_ASC ? SortSpec.ORDER_DES : SortSpec.ORDER_ASC;
        } else {
            mOrder = SortSpec.ORDER_ASC;
        }
        // The same packed value goes to the highlight and to the listener, so both see the new
        // state.
        changeSortIdenty(SortSpec.makeSort(mCondition, mOrder));
        if (mSortClickListener != null) {
            mSortClickListener.onSortClicked(SortSpec.makeSort(mCondition, mOrder));
        }
    }


    /**
     * order here is the full packed sort value, split again with the SortSpec masks; unknown
     * conditions highlight the left column.
     */
    private void changeSortIdenty(int order) {

        TextView condition;
        View identy;
        switch (SortSpec.getSortCondition(order)) {
            case SortSpec.LEFT_CONDITION:
                condition = mLeftTextView;
                identy = mLeftIconView;
                break;
            case SortSpec.MIDDLE_CONDITION:
                condition = mMiddleTextView;
                identy = mMiddleIconView;

                break;
            case SortSpec.RIGHT_CONDITION:
                condition = mRightTextView;
                identy = mRightIconView;

                break;
            default:
                condition = mLeftTextView;
                identy = mLeftIconView;
                break;
        }
        // Everything is reset first so only one column keeps the highlight color and a non-default
        // icon.
        resetIdenty();
        condition.setTextColor(getResources().getColor(R.color.color_41bc6a));
        // icon_paixu_up marks ascending; descending keeps the same icon_paixu that resetIdenty
        // sets on the other columns.
        identy.setBackgroundResource(SortSpec.getSortOrder(order) == SortSpec.ORDER_ASC ? R.drawable.icon_paixu_up : R.drawable.icon_paixu);
    }

    private void resetIdenty() {
        mLeftTextView.setTextColor(getResources().getColor(R.color.color_b2ffffff));
        mMiddleTextView.setTextColor(getResources().getColor(R.color.color_b2ffffff));
        mRightTextView.setTextColor(getResources().getColor(R.color.color_b2ffffff));

        mLeftIconView.setBackgroundResource(R.drawable.icon_paixu);
        mMiddleIconView.setBackgroundResource(R.drawable.icon_paixu);
        mRightIconView.setBackgroundResource(R.drawable.icon_paixu);
    }


    public void setSortCick(SortClickListener sortClickListener) {
        this.mSortClickListener = sortClickListener;
    }

    public interface SortClickListener {
        void onSortClicked(int sort);
    }
}
