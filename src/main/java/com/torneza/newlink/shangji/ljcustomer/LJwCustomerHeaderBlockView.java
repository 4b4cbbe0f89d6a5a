/*
 * Shows a header block with summary counts, a tip line and four selectable tabs, all filled from
 * one network request. update() cancels any pending request and enqueues a new one. The result
 * goes through checkValid: a valid result goes to refresh, which fills the texts and shows the
 * block, and anything else goes to onFailed, which hides it. Tab clicks go to setCurrentTab, which
 * slides the indicator by index times mIndicatorWidth, moves the selected styling and notifies the
 * listener. mCall is shared with onDetachedFromWindow, so a pending request is cancelled when the
 * view leaves the window.
 */
package com.torneza.newlink.shangji.ljcustomer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.callback.IRefreshData;
import com.torneza.newlink.libcore.view.MixtureTextView;
import com.torneza.newlink.shangji.model.TuokeHeadInfo;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LJwCustomerHeaderBlockView extends LinearLayout implements IRefreshData<Result<TuokeHeadInfo>> {
    /**
     * Placeholder shown for a missing value: by getValidString for empty strings, and in all four
     * tab counts when count_info is null.
     */
    private static final String NULL_STR = " -- ";
    @BindView(R2.id.tv_allocation_count)
    CommonTextView mTvAllocationCount;
    @BindView(R2.id.tv_subscribe_count)
    CommonTextView mTvSubscribeCount;
    @BindView(R2.id.tv_tuoke_tip)
    MixtureTextView mTvTuokeTip;//托客文案
    @BindView(R2.id.tv_undeal_count)
    CommonTextView mTvUndealCount;
    @BindView(R2.id.tab_undeal)
    LinearLayout mTabUndeal;
    @BindView(R2.id.tv_hasadd_count)
    CommonTextView mTvHasaddCount;
    @BindView(R2.id.tab_hasadd)
    LinearLayout mTabHasadd;
    @BindView(R2.id.tv_invalid_count)
    CommonTextView mTvInvalidCount;
    @BindView(R2.id.tab_invalid)
    LinearLayout mTabInvalid;
    @BindView(R2.id.tv_recycled_count)
    CommonTextView mTvRecycledCount;
    @BindView(R2.id.tab_recycled)
    LinearLayout mTabRecycled;
    @BindView(R2.id.indicator)
    View mIndicator;

    /**
     * Most recent request; kept so that update and onDetachedFromWindow can cancel it.
     */
    private HttpCall<Result<TuokeHeadInfo>> mCall;

    /**
     * Rule info from the last response that passed checkValid; null until refresh has run once.
     */
    private TuokeHeadInfo.RuleInfo mRuleInfo;
    /**
     * Tab containers in index order 0 to 3, matching the TabClickListener indices set in init;
     * setSelected and setCurrentTab index into this list.
     */
    private final List<ViewGroup> mTabView = new ArrayList<>();
    private OnTabSelectionChanged mOnTabSelectionChanged;
    /**
     * Width of one tab in pixels, set in onSizeChanged; until then it is 0, so the indicator
     * cannot move.
     */
    private int mIndicatorWidth;
    /**
     * Starts at 0, matching the setSelected(0, true) call in init, so an early setCurrentTab(0)
     * changes nothing.
     */
    private int mSelectedTab;

    /**
     * Fired only from setCurrentTab after the selection has actually moved, never for the initial
     * tab 0.
     */
    public interface OnTabSelectionChanged {
        void onTabSelectionChanged(int position);
    }

    /**
     * Ties a fixed tab index to a click, so each tab calls setCurrentTab with its own position.
     */
    private class TabClickListener implements OnClickListener {
        private final int mTabIndex;

        private TabClickListener(int index) {
            this.mTabIndex = index;
        }

        @Override
        public void onClick(View v) {
            setCurrentTab(mTabIndex);
        }
    }

    public LJwCustomerHeaderBlockView(Context context) {
        super(context);
        init();
    }

    public LJwCustomerHeaderBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind, because binding looks
     * the fields up among the inflated children.
     */
    private void init() {
        inflate(getContext(), R.layout.view_ljw_customer_head, this);
        ButterKnife.bind(this);
        mTabUndeal.setOnClickListener(new TabClickListener(0));
        mTabHasadd.setOnClickListener(new TabClickListener(1));
        mTabInvalid.setOnClickListener(new TabClickListener(2));
        mTabRecycled.setOnClickListener(new TabClickListener(3));
        mTabView.add(mTabUndeal);
        mTabView.add(mTabHasadd);
        mTabView.add(mTabInvalid);
        mTabView.add(mTabRecycled);
        // Marks tab 0 as selected visually without calling the listener, which is not yet set at
        // this point.
        setSelected(0, true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a width of 1080 with four tabs gives 270 px per tab, so tab 2 sits at
        // offset 540.
        mIndicatorWidth = getWidth() / mTabView.size();
        // Changes the width on the existing layout params object, so the indicator spans exactly
        // one tab.
        ViewGroup.LayoutParams params = mIndicator.getLayoutParams();
        params.width = mIndicatorWidth;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a request still in flight before the view leaves the window.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns null before the first successful refresh.
     */
    public TuokeHeadInfo.RuleInfo getRuleInfo() {
        return mRuleInfo;
    }

    public void update() {
        // Cancels the previous request first, so only one request is tracked in mCall at a time.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = ApiClient.create(ShangjiApi.LJwCustomerApi.class).getTuokeHeadResponse();
        mCall.enqueue(new SimpleCallback<Result<TuokeHeadInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<TuokeHeadInfo>> call, Result<TuokeHeadInfo> response) {
                // A response that fails checkValid hides the whole block through onFailed.
                if (checkValid(response)) {
                    refresh(response);
                } else {
                    onFailed();
                }
            }
        });
    }

    public void setOnTabSelectionListener(OnTabSelectionChanged listener) {
        mOnTabSelectionChanged = listener;
    }

    /**
     * Applies the selected state to the tab and to each child. Every child is cast to TextView, so
     * a tab container must hold only TextViews. Fake bold is switched on together with the
     * selected state.
     */
    private void setSelected(int index, boolean selected) {
        ViewGroup tabView = mTabView.get(index);
        tabView.setSelected(selected);
        for (int i = 0; i < tabView.getChildCount(); i++) {
            TextView textView = (TextView) tabView.getChildAt(i);
            textView.getPaint().setFakeBoldText(selected);
            textView.setSelected(selected);
        }
    }

    public void setCurrentTab(int index) {
        // Ignores out-of-range indices and the tab already selected, so the listener hears only
        // real changes.
        if (index < 0 || index >= mTabView.size() || index == mSelectedTab) return;
        // Animates translationX to index times the tab width over 200 ms; with 270 px tabs, index
        // 3 ends at 810.
        ObjectAnimator.ofFloat(mIndicator, "TranslationX", mIndicatorWidth * index)
                .setDuration(200)
                .start();
        // The old tab is cleared before mSelectedTab is overwritten, because afterwards its index
        // would be lost.
        setSelected(mSelectedTab, false);
        mSelectedTab = index;
        setSelected(mSelectedTab, true);
        if (mOnTabSelectionChanged != null) {
            mOnTabSelectionChanged.onTabSelectionChanged(index);
        }
    }

    public int getCurrTab() {
        return mSelectedTab;
    }

    @Override
    public boolean checkValid(Result<TuokeHeadInfo> result) {
        // Valid only when the result is non-null, errno is 0 and data is non-null; refresh relies
        // on data being present.
        return result != null
                && result.errno == 0
                && result.data != null;
    }

    @Override
    public void refresh(Result<TuokeHeadInfo> response) {
        // Expects a response that passed checkValid; data is read without a null check.
        TuokeHeadInfo tuokeHeaderInfo = response.data;
        mRuleInfo = tuokeHeaderInfo.rule_info;
        TuokeHeadInfo.CountInfoBean countInfo = tuokeHeaderInfo.count_info;
        // When count_info is null, all four counts show the placeholder.
        mTvUndealCount.setText(countInfo == null ? NULL_STR : getValidString(countInfo.pending));
        mTvHasaddCount.setText(countInfo == null ? NULL_STR : getValidString(countInfo.add_private));
        mTvInvalidCount.setText(countInfo == null ? NULL_STR : getValidString(countInfo.invalid));
        mTvRecycledCount.setText(countInfo == null ? NULL_STR : getValidString(countInfo.recycled));

        TuokeHeadInfo.StatInfoBean statInfo = tuokeHeaderInfo.stat_info;
        if (statInfo != null) {
            mTvAllocationCount.setText(getValidString(statInfo.allocation_customer_count));
            mTvSubscribeCount.setText(getValidString(statInfo.subscribe_count));
            // Tip choice: an allocation count of exactly "0" gives the no-push text. Otherwise an
            // empty or "0" offline count gives the no-offline text. Anything else formats the tip
            // with the offline, per-day and saving-time values. For example, allocation "5" with
            // offline "2" takes the third branch. The comparisons are on exact strings, so "00"
            // matches neither.
            if ("0".equals(statInfo.allocation_customer_count)) {
                //判断下发0个客户
                mTvTuokeTip.setText(getContext().getString(R.string.str_tuoke_tip_no_tuoke_push));
            } else if (StringUtil.isEmpty(statInfo.offline_customer_count) || "0".equals(statInfo.offline_customer_count)) {
                //判断暂无客户下架
                mTvTuokeTip.setText(getContext().getString(R.string.str_tuoke_tip_no_tuoke_offline));
            } else {
                //设置托客Tips文档
                mTvTuokeTip.setText(getContext().getString(R.string.str_tuoke_tip, getValidString(statInfo.offline_customer_count)
                        , getValidString(statInfo.pre_day_customer_count)
                        , getValidString(statInfo.saving_time)));
            }
            // The tip is visible only when stat_info is present; INVISIBLE keeps its space in the
            // layout.
            mTvTuokeTip.setVisibility(VISIBLE);
        } else {
            mTvTuokeTip.setVisibility(INVISIBLE);
        }
        // Shows the block again if an earlier onFailed had hidden it.
        setVisibility(VISIBLE);
    }

    @Override
    public void onFailed() {
        // GONE also frees the block's space in the parent layout.
        setVisibility(GONE);
    }

    /**
     * Maps any string that StringUtil.isEmpty reports as empty to the placeholder and passes other
     * strings through unchanged.
     */
    private String getValidString(String str) {
        return StringUtil.isEmpty(str) ? NULL_STR : str;
    }


}
