/*
 * Shows a price filter made of a three-column grid of preset options and a two-thumb slider that
 * picks a custom range. setData seeds the option list and the range bounds. Taps go through
 * updatePriceData, and slider drags go through the touch listeners into moveProgress and
 * updateProgressView, which turn thumb offsets into prices. Working choices live in
 * isActionChoosed and the slider offsets; getChoosedData commits them to isConfirmedChoosed and
 * mLeftActionX/mRightActionX, which refreshView and resetStatus later restore. Moving the slider
 * away from rest clears the grid, and choosing an option resets the slider.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.R2;
import com.torneza.business_house_center.house.model.FilterPriceDataBean;
import com.torneza.newlink.libcore.util.LogUtil;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class PriceFilterMultiView extends RelativeLayout {
    private RecyclerView mRecyclerView;
    private AbsRecyclerViewAdapter mViewAdapterEx;
    private List<FilterPriceDataBean.OptionsBean> mActionList;
    /**
     * Step used to round the displayed range down. It is set through setMiniUnit and used as a
     * divisor in updateProgressView, so it must be set above zero before the slider moves.
     */
    private int mMinUnit;
    private TextView mCustomPriceText;
    private ProgressBar mLeftProgressBar;
    private ProgressBar mRightProgressBar;
    private TextView mPriceMinText;
    private TextView mPriceMaxText;
    private ImageView mLeftProgressImage;
    private ImageView mRightProgressImage;
    /**
     * Offset of the left thumb from the left end of its travel, in pixels.
     */
    private float mLeftTranslationX;
    /**
     * Distance of the right thumb from the right end of its travel, in pixels; it is applied as a
     * negative translation.
     */
    private float mRightTranslationX;
    /**
     * Travel length of a thumb, equal to the progress bar width minus the thumb width; it is
     * recomputed on every touch-down of either thumb.
     */
    private float mMaxWidth;
    /**
     * X of the touch-down inside the thumb. Each move measures its drag relative to this grab
     * point, and both thumbs' listeners write it.
     */
    private float mLeftMoveX;
    /**
     * Prices last derived from the thumb offsets, unrounded; getChoosedData reports them.
     */
    private int mLeftProgressValue;
    private int mRightProgressValue;
    /**
     * Price bounds from setData's range, mapped onto the two ends of the slider.
     */
    private int mRangeMinValue;
    private int mRangeMaxValue;
    private FilterPriceDataBean.PriceOption mPriceOption;
    /**
     * Thumb offsets saved by the last getChoosedData, which refreshView and resetStatus restore.
     */
    private float mLeftActionX;
    private float mRightActionX;
    private float mRightMoveX;

    public PriceFilterMultiView(Context context) {
        this(context, null);
    }

    public PriceFilterMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.hc_item_price_filter_view, this);
        mRecyclerView = view.findViewById(R.id.rv_price_list);
        // Three columns, with 12dp spacing applied by the item decoration.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(context, 12), 3));
        // The adapter registers a single holder type, so every cell is a FilterViewHolder.
        mViewAdapterEx = new AbsRecyclerViewAdapter(context) {
            @Override
            protected void onBindVHLayoutId(List types) {
                types.add(FilterViewHolder.class);
            }
        };
        mRecyclerView.setAdapter(mViewAdapterEx);
        // Each tap passes the cell's bean and position to updatePriceData, which toggles it and
        // keeps the grid's rules.
        mViewAdapterEx.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<FilterPriceDataBean.OptionsBean>() {
            @Override
            public void onItemClick(FilterPriceDataBean.OptionsBean data, View view, int position) {
                updatePriceData(data, position);
            }
        });
        mCustomPriceText = view.findViewById(R.id.tv_custom_price_text);
        mLeftProgressBar = view.findViewById(R.id.pb_left_progress);
        mRightProgressBar = view.findViewById(R.id.pb_right_progress);
        mLeftProgressImage = view.findViewById(R.id.iv_left_progress_image);
        mRightProgressImage = view.findViewById(R.id.iv_right_progress_image);
        mPriceMinText = view.findViewById(R.id.tv_price_min);
        mPriceMaxText = view.findViewById(R.id.tv_price_max);
        initListener();
    }

    private void initListener() {
        mLeftProgressImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Recomputed on each press so the travel follows the bar's current
                        // laid-out width.
                        mMaxWidth = mLeftProgressBar.getWidth() - mLeftProgressImage.getWidth();
                        mLeftMoveX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float leftGoMoveX = event.getX() - mLeftMoveX;
                        // The new offset is the thumb's current x plus the drag since touch-down.
                        float translationX = mLeftProgressImage.getX() + leftGoMoveX;
                        LogUtil.d("left translation: " + translationX);
                        if (translationX < 0) {
                            translationX = 0;
                        }
                        // The left offset may not pass the travel minus the right offset, so the
                        // thumbs never cross. For example, with a travel of 300 and a right offset
                        // of 100, the left thumb stops at 200. Moves beyond that are consumed
                        // without any update.
                        if (translationX >= 0 && translationX <= mMaxWidth - mRightTranslationX) {
                            mLeftTranslationX = translationX;
                        } else {
                            return true;
                        }
                        moveProgress();
                        break;
                }
                // Returning true for every event, including ACTION_DOWN, keeps the gesture's later
                // move events coming to this listener.
                return true;
            }
        });
        mRightProgressImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mMaxWidth = mLeftProgressBar.getWidth() - mLeftProgressImage.getWidth();
                        mLeftMoveX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float rightGoMoveX = event.getX() - mLeftMoveX;
                        float translationX = mRightProgressImage.getX() + rightGoMoveX;
                        // Turns the thumb's new x into a distance from the right end of the
                        // travel, which is the form mRightTranslationX holds.
                        translationX = mMaxWidth - translationX;
                        LogUtil.d("right translation: " + translationX);
                        if (translationX < 0) {
                            translationX = 0;
                        }
                        // Mirror of the left cap: the right distance may not exceed the travel
                        // minus the left offset.
                        if (translationX >= 0 && translationX <= mMaxWidth - mLeftTranslationX) {
                            mRightTranslationX = translationX;
                        } else {
                            return true;
                        }
                        moveProgress();
                        break;
                }
                return true;
            }
        });
    }

    public void setMiniUnit(int mMiniUnit) {
        this.mMinUnit = mMiniUnit;
    }

    /**
     * When both offsets are zero, the slider is at rest and the grid returns to its defaults. Any
     * other position clears every grid choice. The thumbs and text are redrawn in both cases.
     */
    private void moveProgress() {
        if (mLeftTranslationX == 0 && mRightTranslationX == 0) {
            resetMultiView();
        } else {
            clearMultiView();
        }
        updateProgressView(mLeftTranslationX, mRightTranslationX);
    }

    /**
     * @param left  左边距离
     * @param right 右边距离
     **/
    private void updateProgressView(float left, float right) {
        mLeftProgressImage.setTranslationX(left);
        mRightProgressImage.setTranslationX(-right);
        // The bars show the percentage of travel. For example, with a travel of 300 and a left
        // offset of 75, the left bar shows 25.
        mLeftProgressBar.setProgress((int) (left * 100 / mMaxWidth));
        mRightProgressBar.setProgress((int) (right * 100 / mMaxWidth));
        // At rest the custom text is emptied, and mLeftProgressValue and mRightProgressValue keep
        // whatever they last held.
        if (left == 0 && right == 0) {
            SensitiveDataMonitor.monitor("");
            mCustomPriceText.setText("");
        } else {
            // Offsets map linearly onto the range, and a thumb at zero keeps its exact bound. For
            // example, with a range of 0..1000 and a travel of 300, a left offset of 75 gives 250
            // and a right offset of 30 gives 900.
            int valueTotal = mRangeMaxValue - mRangeMinValue;
            mLeftProgressValue = mRangeMinValue;
            mRightProgressValue = mRangeMaxValue;
            if (left > 0) {
                mLeftProgressValue = (int) (left / mMaxWidth * valueTotal + mRangeMinValue);
            }
            if (right > 0) {
                mRightProgressValue = (int) (mRangeMaxValue - right / mMaxWidth * valueTotal);
            }
            // Both values are rounded down to a multiple of mMinUnit for display only. With
            // mMinUnit 100, the values 250 and 900 show as 200 and 900, each followed by
            // price_unit. The unrounded values are what getChoosedData returns.
            String customPrice = (mLeftProgressValue / mMinUnit * mMinUnit) + mPriceOption.price_unit + "-" + mRightProgressValue / mMinUnit * mMinUnit + mPriceOption.price_unit;
            SensitiveDataMonitor.monitor(customPrice);
            mCustomPriceText.setText(customPrice);
        }
    }

    private void updatePriceData(FilterPriceDataBean.OptionsBean data, int position) {
        // Tapping the first option while it is chosen does nothing, so it cannot be turned off
        // directly.
        if (position == 0 && data.isActionChoosed) {
            return;
        }
        data.isActionChoosed = !data.isActionChoosed;
        // After an option is unchosen, if no option from index 1 onward is still chosen, the first
        // option is chosen again, so the grid never ends up empty.
        if (!data.isActionChoosed) {
            boolean isChoose = false;
            for (int i = 1; i < mActionList.size(); i++) {
                if (mActionList.get(i).isActionChoosed) {
                    isChoose = true;
                    break;
                }
            }
            if (!isChoose) {
                mActionList.get(0).isActionChoosed = true;
            }
        } else {
            // Choosing any option returns the slider to rest.
            resetProgressView();
            // The first option excludes the others: choosing it clears every other option, and
            // choosing any other option clears it.
            if (position == 0) {
                for (int i = 1; i < mActionList.size(); i++) {
                    mActionList.get(i).isActionChoosed = false;
                }
            } else {
                mActionList.get(0).isActionChoosed = false;
            }
        }
        mViewAdapterEx.notifyDataSetChanged();
    }

    public void setData(FilterPriceDataBean.PriceOption priceOption) {
        // With null input or no options, nothing is changed, and the previous list and bounds
        // stay.
        if (priceOption == null || CollectionUtil.isEmpty(priceOption.optionsX)) {
            return;
        }
        mPriceOption = priceOption;
        mActionList = priceOption.optionsX;
        for (int i = 0; i < mActionList.size(); i++) {
            FilterPriceDataBean.OptionsBean actionData = mActionList.get(i);
            // default_value seeds both the working and the confirmed choice.
            actionData.isActionChoosed = actionData.default_value;
            actionData.isConfirmedChoosed = actionData.default_value;
        }
        mViewAdapterEx.initList(mActionList);

        // Each bound is optional; a missing bound keeps its previous value, which is 0 before any
        // data.
        if (priceOption.range != null) {
            if (priceOption.range.min != null) {
                mRangeMinValue = priceOption.range.min.data;
                String minName = priceOption.range.min.nameX;
                SensitiveDataMonitor.monitor(minName);
                mPriceMinText.setText(minName);
            }
            if (priceOption.range.max != null) {
                mRangeMaxValue = priceOption.range.max.data;
                String maxName = priceOption.range.max.nameX;
                SensitiveDataMonitor.monitor(maxName);
                mPriceMaxText.setText(maxName);
            }
        }
    }

    /**
     * Restores the default options and moves the slider to rest; the confirmed flags are left
     * untouched.
     */
    public void resetData() {
        if (CollectionUtil.isEmpty(mActionList)) {
            return;
        }
        resetMultiView();
        resetProgressView();
    }

    /**
     * Reads mActionList directly, so setData must have supplied options first.
     */
    public void clearMultiView() {
        for (int i = 0; i < mActionList.size(); i++) {
            mActionList.get(i).isActionChoosed = false;
        }
        mViewAdapterEx.notifyDataSetChanged();
    }

    public void resetMultiView() {
        for (int i = 0; i < mActionList.size(); i++) {
            FilterPriceDataBean.OptionsBean actionData = mActionList.get(i);
            actionData.isActionChoosed = actionData.default_value;
        }
        mViewAdapterEx.notifyDataSetChanged();
    }

    /**
     * The zero redraw also empties the custom price text.
     */
    public void resetProgressView() {
        mLeftTranslationX = 0;
        mRightTranslationX = 0;
        updateProgressView(0, 0);
    }

    /**
     * Commits the working choices and returns the chosen options in list order. If the slider is
     * off rest, it appends a new OptionsBean whose nameX is the displayed rounded text and whose
     * data holds the unrounded bounds.
     */
    public List<FilterPriceDataBean.OptionsBean> getChoosedData() {
        List<FilterPriceDataBean.OptionsBean> priceList = new ArrayList<>();
        for (int i = 0; i < mActionList.size(); i++) {
            FilterPriceDataBean.OptionsBean actionData = mActionList.get(i);
            actionData.isConfirmedChoosed = actionData.isActionChoosed;
            if (actionData.isConfirmedChoosed) {
                priceList.add(actionData);
            }
        }
        // Saved so that refreshView can put the thumbs back where they were at this commit.
        mLeftActionX = mLeftTranslationX;
        mRightActionX = mRightTranslationX;
        if (mLeftTranslationX != 0.0F || mRightTranslationX != 0) {
            FilterPriceDataBean.OptionsBean dataBean = new FilterPriceDataBean.OptionsBean();
            dataBean.nameX = mCustomPriceText.getText().toString();
            dataBean.data = new FilterPriceDataBean.OptionsBean.DataBean(mLeftProgressValue, mRightProgressValue);
            priceList.add(dataBean);
        }
        return priceList;
    }

    /**
     * Discards uncommitted changes by copying the confirmed flags back and restoring the saved
     * thumb offsets; it does nothing before setData.
     */
    public void refreshView() {
        if ((mActionList == null) || (mViewAdapterEx == null)) {
            return;
        }
        for (int i = 0; i < mActionList.size(); i++) {
            FilterPriceDataBean.OptionsBean actionData = mActionList.get(i);
            actionData.isActionChoosed = actionData.isConfirmedChoosed;
        }
        mViewAdapterEx.notifyDataSetChanged();
        mLeftTranslationX = mLeftActionX;
        mRightTranslationX = mRightActionX;
        updateProgressView(mLeftActionX, mRightActionX);
    }

    /**
     * Clears both flags on every option, but puts the slider back at the last committed offsets
     * rather than at rest.
     */
    public void resetStatus() {
        if ((mActionList == null) || (mViewAdapterEx == null)) {
            return;
        }
        for (int i = 0; i < mActionList.size(); i++) {
            FilterPriceDataBean.OptionsBean actionData = mActionList.get(i);
            actionData.isActionChoosed = false;
            actionData.isConfirmedChoosed = false;
        }
        mViewAdapterEx.notifyDataSetChanged();
        mLeftTranslationX = mLeftActionX;
        mRightTranslationX = mRightActionX;
        updateProgressView(mLeftActionX, mRightActionX);
    }

    static class FilterViewHolder extends AbsRecycleViewHolder<FilterPriceDataBean.OptionsBean> {
        @BindView(R2.id.tv_option_text)
        TextView optionTextView;

        public FilterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(FilterPriceDataBean.OptionsBean data, int position, Context context) {
            String optionName = data.nameX;
            SensitiveDataMonitor.monitor(optionName);
            optionTextView.setText(optionName);
            // Chosen cells get the selected background and the theme text colour; the others get
            // the unselected background and color_4a4e59.
            int drawableResId = data.isActionChoosed ? R.drawable.bg_filter_multi_selected : R.drawable.bg_filter_multi_unselected;
            optionTextView.setBackgroundResource(drawableResId);
            int drawableColorId = data.isActionChoosed ? R.color.theme_color_app_base_color : R.color.color_4a4e59;
            optionTextView.setTextColor(context.getResources().getColor(drawableColorId));
        }

        @Override
        public int requestLayoutId() {
            return R.layout.hc_item_filter_view;
        }
    }
}
