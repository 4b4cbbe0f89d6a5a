/*
 * Shows up to three tabs in a row, left, middle and right; each known state draws one of them as
 * checked, with the checked fill and text colors. Tab labels and colors come from XML attributes
 * with resource defaults. initView inflates the layout, hides any tab whose label is null, routes
 * tab clicks through onClick to setTabState and starts with the left tab checked. setTabState is
 * the one place that restyles all three tabs and then notifies every registered TabCheckListener,
 * so each color setter stores its value and re-applies the current state.
 */
package com.cydetec.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.plugin.newlink.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CommonTabCheckBox  extends LinearLayout implements View.OnClickListener {

    /**
     * These state values are also the index passed to TabCheckListener.onTabChecked.
     */
    public static final int STATE_LEFT_CHECKED = 0;
    public static final int STATE_MIDDLE_CHECKED = 1;
    public static final int STATE_RIGHT_CHECKED = 2;

    /**
     * Stroke width passed to GradientDrawable.setStroke, in pixels.
     */
    public static final int STROKE_WIDTH = 1;

    private TextView   mTvLeft;
    private TextView   mTvMiddle;
    private TextView   mTvRight;

    private String mTvLeftStr;
    private String   mTvMiddleStr;
    private String  mTvRightStr;

    /**
     * Corner radius for the left and right tab backgrounds; the XML overrides it with a plain
     * integer, so it is used as raw pixels with no density scaling.
     */
    private int mRoundRadius = 4;

    private int mStrokeColor;
    private int mCheckedFillColor;

    private int mUnCheckedFillColor;


    private int mCheckTextColor;
    private int mUnCheckTextColor;

    /**
     * Set only inside a matching case of setTabState, so it always holds one of the three state
     * constants.
     */
    private int mCurrentState;
    private Context mContext;

    /**
     * Listeners run in the order they were added; duplicates and nulls can be added, and nulls are
     * skipped when notifying.
     */
    private List<TabCheckListener> mTabCheckListeners = new ArrayList<>();
    public CommonTabCheckBox(Context context) {
        this(context, null);
    }

    public CommonTabCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by position from the styleable array; each color starts from a
        // resource value, which is kept when the attribute is missing.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CommonTabCheckBox);

        mTvLeftStr = a.getString(2);
        mTvMiddleStr = a.getString(3);
        mTvRightStr = a.getString(4);
        mStrokeColor = getResources().getColor(com.cydetec.common.ui.R.color.green_66);
        mStrokeColor = a.getColor(6, mStrokeColor);
        mCheckedFillColor = getResources().getColor(com.cydetec.common.ui.R.color.green_66);
        mCheckedFillColor = a.getColor(0, mCheckedFillColor);
        mUnCheckedFillColor = getResources().getColor(com.cydetec.common.ui.R.color.common_titlebar_background);
        mUnCheckedFillColor = a.getColor(7, mUnCheckedFillColor);

        mCheckTextColor = getResources().getColor(com.cydetec.common.ui.R.color.white_FFFFFF);
        mCheckTextColor = a.getColor(1, mCheckTextColor);
        mUnCheckTextColor = getResources().getColor(com.cydetec.common.ui.R.color.green_66);
        mUnCheckTextColor = a.getColor(8, mUnCheckTextColor);
        mRoundRadius = a.getInt(5, mRoundRadius);
        a.recycle();
        mContext = context;
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(mContext).inflate(com.cydetec.common.ui.R.layout.common_ui_tab_checkbox, this, true);
        mTvLeft = (TextView) findViewById(com.cydetec.common.ui.R.id.tv_tab_checkbox_left);
        mTvMiddle = (TextView) findViewById(com.cydetec.common.ui.R.id.tv_tab_checkbox_middle);
        mTvRight = (TextView) findViewById(com.cydetec.common.ui.R.id.tv_tab_checkbox_right);
        // All three tabs start with this class as their click listener; the setLeftListener,
        // setMiddleListener and setRightListener methods replace it, after which clicking that tab
        // no longer changes the checked state.
        mTvLeft.setOnClickListener(this);
        mTvMiddle.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        initTab(mTvLeft, mTvLeftStr);
        initTab(mTvMiddle, mTvMiddleStr);
        initTab(mTvRight, mTvRightStr);

        // This first call also walks the listener list, but it is still empty because the
        // constructor has not returned.
        setTabState(STATE_LEFT_CHECKED);
    }

    /**
     * A null label hides the tab with GONE so the remaining tabs share the row; any non-null
     * label, even an empty one, shows it.
     */
    private void initTab(TextView tab, String text){
        if (text != null){
            tab.setText(text);
            tab.setVisibility(VISIBLE);
        } else {
            tab.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.cydetec.common.ui.R.id.tv_tab_checkbox_left) {
            setTabState(STATE_LEFT_CHECKED);
        } else if (i == com.cydetec.common.ui.R.id.tv_tab_checkbox_middle) {
            setTabState(STATE_MIDDLE_CHECKED);
        } else if (i == com.cydetec.common.ui.R.id.tv_tab_checkbox_right) {
            setTabState(STATE_RIGHT_CHECKED);
        }
    }

    /**
     * Example: setTabState(1) gives the middle tab the checked fill and text colors and the other
     * two the unchecked ones. An index outside 0 to 2 matches no case, so no tab is restyled and
     * mCurrentState stays as it was, yet the listeners are still told that index.
     */
    public void setTabState(int index){
        switch (index){

            case STATE_LEFT_CHECKED:
                mCurrentState = STATE_LEFT_CHECKED;
                setTabView(true, mTvLeft);
                // The middle tab always gets radius 0, so its square corners sit between the
                // rounded outer tabs.
                setTabView(false, 0, mTvMiddle);
                setTabView(false, mTvRight);
                break;
            case STATE_MIDDLE_CHECKED:
                mCurrentState = STATE_MIDDLE_CHECKED;
                setTabView(false, mTvLeft);
                setTabView(true, 0, mTvMiddle);
                setTabView(false, mTvRight);
                break;
            case STATE_RIGHT_CHECKED:
                mCurrentState = STATE_RIGHT_CHECKED;
                setTabView(false, mTvLeft);
                setTabView(false, 0, mTvMiddle);
                setTabView(true, mTvRight);
                break;
        }
        // Listeners fire whenever the state is re-applied, including from the color setters, not
        // only on clicks.
        for (TabCheckListener listener : mTabCheckListeners) {
            if(listener != null){
                listener.onTabChecked(index);
            }
        }
    }

    private void setTabView(boolean checked, TextView tabTextView) {
        setTabView(checked, mRoundRadius, tabTextView);
    }
    /**
     * Each call builds a new GradientDrawable, so no two tabs share one mutable background.
     */
    private void setTabView(boolean checked, int radius , TextView tabTextView) {
        int textColor = checked ? mCheckTextColor: mUnCheckTextColor;
        tabTextView.setBackgroundDrawable(getBoxBackgroundWithRadius(checked, radius));
        tabTextView.setTextColor(textColor);
    }


    private void setTextCheckedColor(int mCheckTextColor) {
        this.mCheckTextColor = mCheckTextColor;
        setTabState(mCurrentState);
    }


    private void setTextUnCheckedColor(int mUnCheckTextColor) {
        this.mUnCheckTextColor = mUnCheckTextColor;
        setTabState(mCurrentState);
    }

    private void setStrokeColor(int mStrokeColor) {
        this.mStrokeColor = mStrokeColor;
        setTabState(mCurrentState);
    }

    public void setCheckedFillColor(int mCheckedFillColor) {
        this.mCheckedFillColor = mCheckedFillColor;
        setTabState(mCurrentState);
    }

    public void setUnCheckedFillColor(int mUnCheckedFillColor) {
        this.mUnCheckedFillColor = mUnCheckedFillColor;
        setTabState(mCurrentState);
    }

    private void setRoundRadius(int mRoundRadius) {
        this.mRoundRadius = mRoundRadius;
        setTabState(mCurrentState);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void addTabCheckListener(TabCheckListener listener){
        mTabCheckListeners.add(listener);
    }
    /**
     * A null label hides the tab but keeps the stored label, so getLeftText still returns the
     * previous text.
     */
    public void setLeftText(String text){
        initTab(mTvLeft, text);
        if (text != null) {
            mTvLeftStr = text;
        }
    }
    public void setMiddleText(String text){
        initTab(mTvMiddle, text);
        if (text != null) {
            mTvMiddleStr = text;
        }
    }

    public void setRightText(String text){
        initTab(mTvRight, text);
        if (text != null) {
            mTvRightStr = text;
        }
    }

    public String getLeftText(){
        return mTvLeftStr;
    }
    public String getMiddleText(){
        return mTvMiddleStr;
    }
    public String getRightText(){
        return mTvRightStr;
    }
    public void setLeftListener(OnClickListener l){
        if (l != null) {
            mTvLeft.setOnClickListener(l);
        }
    }
    public void setMiddleListener(OnClickListener l){
        if (l != null) {
            mTvMiddle.setOnClickListener(l);
        }
    }
    public void setRightListener(OnClickListener l){
        if (l != null) {
            mTvRight.setOnClickListener(l);
        }
    }

    /**
     * Every tab uses the same stroke color; only the fill depends on the checked flag.
     */
    private Drawable getBoxBackgroundWithRadius(boolean checked, int radius){
        int strokeColor = mStrokeColor;
        int fillColor =  checked? mCheckedFillColor : mUnCheckedFillColor;
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(radius);
        gd.setStroke(STROKE_WIDTH, strokeColor);
        return gd;
    }
    private Drawable getBoxBackground(boolean checked) {
        return getBoxBackgroundWithRadius(checked, mRoundRadius);
    }

    public interface TabCheckListener{
        void onTabChecked(int index);
    }
}
