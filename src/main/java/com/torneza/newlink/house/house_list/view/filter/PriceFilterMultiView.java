/*
 * Price filter panel that combines a three-column grid of preset price options with a two-thumb
 * slider for a custom range. Presets use the same pending and confirmed flag pair as the other
 * filter panel. Dragging a thumb stores its pixel inset from its own end of the track, turns the
 * insets into prices within the range from setData, and shows those prices rounded down to
 * mMinUnit. Moving a thumb off its end clears all presets, bringing both thumbs home restores the
 * preset defaults, and choosing a preset sends both thumbs home. getChoosedData commits this state
 * and refreshView rolls back to the last commit.
 */
package com.torneza.newlink.house.house_list.view.filter;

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

import com.torneza.newlink.R;
import com.torneza.newlink.house.model.FilterPriceDataBean;
import com.torneza.newlink.libcore.util.LogUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class PriceFilterMultiView extends RelativeLayout {

    private RecyclerView mRecyclerView;
    private AbsRecyclerViewAdapter mViewAdapterEx;

    private TextView mCustomPriceText;
    private ProgressBar mLeftProgressBar;
    private ProgressBar mRightProgressBar;
    private ImageView mLeftProgressImage;
    private ImageView mRightProgressImage;

    private TextView mPriceMinText;
    private TextView mPriceMaxText;

    /**
     * Finger x at ACTION_DOWN, relative to the pressed thumb; both thumbs write and read it.
     */
    private float mLeftMoveX;
    /**
     * Left thumb's distance in pixels from the left end; mRightTranslationX is the right thumb's
     * distance from the right end. Both zero means no custom range.
     */
    private float mLeftTranslationX;
    private float mRightTranslationX;

    private float mRightMoveX;
    /**
     * Usable track length (bar width minus thumb width), measured on every press; the insets are
     * divided by it.
     */
    private float mMaxWidth;

    /**
     * Step that displayed prices are rounded down to. It must be set to a nonzero value with
     * setMiniUnit before a thumb leaves home, because updateProgressView divides by it.
     */
    private int mMinUnit = 0;

    /**
     * Unrounded prices last computed from the thumbs; getChoosedData puts them in the custom
     * option.
     */
    private int mLeftProgressValue;
    private int mRightProgressValue;

    private FilterPriceDataBean.PriceOption mPriceOption;
    /**
     * Price range ends from setData; each stays 0 when setData gives no value for it.
     */
    private int mRangeMinValue;
    private int mRangeMaxValue;

    /**
     * Thumb insets saved at the last getChoosedData; refreshView and resetStatus move the thumbs
     * back to them.
     */
    private float mLeftActionX;
    private float mRightActionX;
    private List<FilterPriceDataBean.OptionsBean> mActionList;

    public PriceFilterMultiView(Context context) {
        this(context, null);
    }

    public PriceFilterMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.item_price_filter_view, this);

        mRecyclerView = view.findViewById(R.id.rv_price_list);

        // Three columns, with the same count given to the spacing decoration.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(context, 12), 3));
        mViewAdapterEx = new AbsRecyclerViewAdapter(context) {
            @Override
            protected void onBindVHLayoutId(List layouts) {
                layouts.add(FilterViewHolder.class);
            }
        };
        mRecyclerView.setAdapter(mViewAdapterEx);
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
        mRightProgressImage= view.findViewById(R.id.iv_right_progress_image);
        mPriceMinText = view.findViewById(R.id.tv_price_min);
        mPriceMaxText = view.findViewById(R.id.tv_price_max);
        initListener();
    }


    private void initListener() {
        mLeftProgressImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Re-measured on each press, so the bound stays correct if the bar's width
                        // changes.
                        mMaxWidth = mLeftProgressBar.getWidth() - mLeftProgressImage.getWidth();
                        mLeftMoveX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The thumb's current x plus how far the finger has moved since the press.
                        float translation = mLeftProgressImage.getX() + (event.getX() - mLeftMoveX);
                        LogUtil.d("left translation: " + translation);
                        if (translation < 0){
                            translation = 0;
                        }
                        // The two insets together may not exceed the track length. For example,
                        // with a 600px track and a right inset of 200, the left inset stops at
                        // 400, and a move past that bound is ignored rather than clamped.
                        if (translation >= 0 && translation <= mMaxWidth - mRightTranslationX) {
                            mLeftTranslationX = translation;
                            moveProgress();
                        }
                        break;
                }
                return true;
            }
        });
        mRightProgressImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The right thumb also measures the track with the left bar and left
                        // thumb, and stores its press x in mLeftMoveX.
                        mMaxWidth = mLeftProgressBar.getWidth() - mLeftProgressImage.getWidth();
                        mLeftMoveX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float translation = mRightProgressImage.getX() + (event.getX() - mLeftMoveX);
                        // Converts the thumb's x into its distance from the right end of the
                        // track.
                        float rightTranslation = mMaxWidth - translation;
                        LogUtil.d("right translation: " + rightTranslation);
                        if (rightTranslation < 0){
                            rightTranslation = 0;
                        }
                        // Same shared bound as the left thumb, measured against the left inset.
                        if (rightTranslation >= 0 && rightTranslation <= mMaxWidth - mLeftTranslationX) {
                            mRightTranslationX = rightTranslation;
                            moveProgress();
                        }
                        break;
                }
                return true;
            }
        });
    }

    public void setMiniUnit(int min) {
        mMinUnit = min;
    }

    /**
     * Any thumb away from its end clears every preset; both thumbs home brings the preset defaults
     * back.
     */
    private void moveProgress() {
        if (mLeftTranslationX == 0 && mRightTranslationX == 0){
            resetMultiView();
        } else {
            clearMultiView();
        }
        updateProgressView(mLeftTranslationX, mRightTranslationX);
    }

    /**
     * Moves both thumbs, sets each bar to the percentage of track it covers, and rebuilds the
     * range text. Example: range 0–10000, track 500px, left inset 110, right inset 0. The left
     * price is 10000*110/500 = 2200 and the right price stays 10000. With mMinUnit 500 the text
     * shows 2000 and 10000, each followed by the price unit.
     */
    private void updateProgressView(float leftTransaction, float rightTranslation) {
        mLeftProgressImage.setTranslationX(leftTransaction);
        // The right thumb's inset is measured from the right, so it moves in the negative
        // direction.
        mRightProgressImage.setTranslationX(-rightTranslation);

        mLeftProgressBar.setProgress((int) (leftTransaction * 100 / mMaxWidth));
        mRightProgressBar.setProgress((int) (rightTranslation * 100 / mMaxWidth));

        // With both thumbs home the text is cleared and the stored prices keep their last values.
        if (leftTransaction == 0 && rightTranslation == 0){
            mCustomPriceText.setText("");
            return;
        }
        int allRange = mRangeMaxValue - mRangeMinValue;
        mLeftProgressValue = mRangeMinValue;
        mRightProgressValue = mRangeMaxValue;
        if (leftTransaction > 0){
            mLeftProgressValue = (int)(mRangeMinValue + allRange * (leftTransaction/mMaxWidth));
        }
        if (rightTranslation > 0) {
            mRightProgressValue = (int)(mRangeMaxValue - allRange * (rightTranslation/mMaxWidth));
        }

        // Integer division rounds only the displayed values; mLeftProgressValue and
        // mRightProgressValue stay unrounded. Needs mPriceOption from setData for the unit.
        String value = mLeftProgressValue/mMinUnit*mMinUnit + mPriceOption.price_unit + "-" + mRightProgressValue/mMinUnit*mMinUnit + mPriceOption.price_unit;
        mCustomPriceText.setText(value);
    }


    /**
     * Always uses multi-choice rules, with the first option exclusive: unchoosing the last chosen
     * option re-chooses the first, and a chosen first option ignores taps.
     */
    private void updatePriceData(FilterPriceDataBean.OptionsBean data, int position) {
        if (position == 0 && data.isActionChoosed) {
            return;
        }
        data.isActionChoosed = !data.isActionChoosed;
        if (!data.isActionChoosed) {
            boolean hasOther = false;
            // Starts at 1, so only options after the first count as another choice.
            for (int i = 1; i < mActionList.size(); i++) {
                if (mActionList.get(i).isActionChoosed) {
                    hasOther = true;
                    break;
                }
            }
            if (!hasOther) {
                mActionList.get(0).isActionChoosed = true;
            }
        } else {
            // Picking a preset cancels any custom range by sending both thumbs home.
            resetProgressView();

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

    /**
     * A null option or an empty option list is ignored. Both flags start from default_value, and a
     * missing range end keeps its earlier value.
     */
    public void setData(FilterPriceDataBean.PriceOption price) {
        if (price == null || CollectionUtil.isEmpty(price.optionsX)) {
            return;
        }
        mPriceOption = price;
        mActionList = mPriceOption.optionsX;
        for (int i = 0; i < mActionList.size(); i++) {
            FilterPriceDataBean.OptionsBean optionsBean = mActionList.get(i);
            optionsBean.isActionChoosed = optionsBean.default_value;
            optionsBean.isConfirmedChoosed = optionsBean.default_value;
        }
        mViewAdapterEx.initList(mActionList);

        if (price.range != null) {
            if (price.range.min != null) {
                mRangeMinValue = price.range.min.data;
                mPriceMinText.setText(price.range.min.nameX);
            }
            if (price.range.max != null) {
                mRangeMaxValue = price.range.max.data;
                mPriceMaxText.setText(price.range.max.nameX);
            }
        }
    }

    /**
     * Restores the preset defaults and sends both thumbs home; confirmed flags and the saved thumb
     * insets are left alone.
     */
    public void resetData() {
        if (CollectionUtil.isEmpty(mActionList)) {
            return;
        }
        resetMultiView();
        resetProgressView();
    }

    /**
     * Unchooses every preset; needs mActionList set by setData.
     */
    public void clearMultiView() {
        for (int i = 0; i < mActionList.size(); i++) {
            mActionList.get(i).isActionChoosed = false;
        }
        mViewAdapterEx.notifyDataSetChanged();
    }

    public void resetMultiView() {
        for (int i = 0; i < mActionList.size(); i++) {
            FilterPriceDataBean.OptionsBean optionsBean = mActionList.get(i);
            optionsBean.isActionChoosed = optionsBean.default_value;
        }
        mViewAdapterEx.notifyDataSetChanged();
    }

    /**
     * Sends both thumbs home, which also clears the range text.
     */
    public void resetProgressView() {
        mLeftTranslationX = 0;
        mRightTranslationX = 0;
        updateProgressView(mLeftTranslationX, mRightTranslationX);
    }

    /**
     * Commits the pending flags and returns the chosen presets. If a thumb is off its end, it also
     * appends a new option whose label is the shown range text and whose data holds the unrounded
     * prices.
     */
    public List<FilterPriceDataBean.OptionsBean> getChoosedData() {
        List<FilterPriceDataBean.OptionsBean> result = new ArrayList<>();
        for (int i = 0; i < mActionList.size(); i++) {
            FilterPriceDataBean.OptionsBean optionsBean = mActionList.get(i);
            optionsBean.isConfirmedChoosed = optionsBean.isActionChoosed;
            if (optionsBean.isConfirmedChoosed) {
                result.add(optionsBean);
            }
        }
        // Saves the thumb insets so that refreshView can restore this committed range.
        mLeftActionX = mLeftTranslationX;
        mRightActionX = mRightTranslationX;
        if (mLeftActionX != 0 || mRightActionX != 0){
            FilterPriceDataBean.OptionsBean optionsBean = new FilterPriceDataBean.OptionsBean();
            optionsBean.nameX = mCustomPriceText.getText().toString();
            optionsBean.data = new FilterPriceDataBean.OptionsBean.DataBean(mLeftProgressValue, mRightProgressValue);
            result.add(optionsBean);
        }
        return result;
    }

    /**
     * Rolls back to the last commit: the pending flags copy the confirmed ones and the thumbs
     * return to the saved insets.
     */
    public void refreshView() {
        if (mActionList == null || mViewAdapterEx == null){
            return;
        }
        for (int i = 0; i < mActionList.size(); i++) {
            FilterPriceDataBean.OptionsBean optionsBean = mActionList.get(i);
            optionsBean.isActionChoosed = optionsBean.isConfirmedChoosed;
        }
        mViewAdapterEx.notifyDataSetChanged();
        mLeftTranslationX = mLeftActionX;
        mRightTranslationX = mRightActionX;
        updateProgressView(mLeftTranslationX, mRightTranslationX);
    }

    /**
     * Clears both flags on every preset, while the thumbs return to the insets saved at the last
     * commit rather than going home.
     */
    public void resetStatus() {
        if (mActionList == null || mViewAdapterEx == null){
            return;
        }
        for (int i = 0; i < mActionList.size(); i++) {
            FilterPriceDataBean.OptionsBean optionsBean = mActionList.get(i);
            optionsBean.isActionChoosed = false;
            optionsBean.isConfirmedChoosed = false;
        }
        mViewAdapterEx.notifyDataSetChanged();
        mLeftTranslationX = mLeftActionX;
        mRightTranslationX = mRightActionX;
        updateProgressView(mLeftTranslationX, mRightTranslationX);
    }

    /**
     * Grid cell for one price preset; its text view is filled in by the generated ViewBinding
     * class.
     */
    static class FilterViewHolder extends AbsRecycleViewHolder<FilterPriceDataBean.OptionsBean> {

        @BindView(R.id.tv_option_text)
        TextView optionTextView;

        public FilterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(FilterPriceDataBean.OptionsBean data, int position, Context context) {
            optionTextView.setText(data.nameX);
            // Background and text colour follow the pending flag.
            int background = data.isActionChoosed ? R.drawable.bg_filter_multi_selected : R.drawable.bg_filter_multi_unselected;
            optionTextView.setBackgroundResource(background);
            int textColorId = data.isActionChoosed ? R.color.theme_color_app_base_color : R.color.color_4a4e59;
            optionTextView.setTextColor(context.getResources().getColor(textColorId));
        }

        @Override
        public int requestLayoutId() {
            // Same cell layout as the other filter panel's options.
            return R.layout.item_filter_view;
        }
    }

}
