/*
 * Header for the customer list: four clickable tabs with counts, an animated indicator under the
 * selected tab, and a summary tip line. A tab click moves the indicator, restyles the tabs and
 * reports the new index to the listener. update fetches counts and stats, and a valid result fills
 * the texts and shows the view, while an invalid one hides it.
 */
package com.torneza.newlink.ui.shangji.ljcustomer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.callback.IRefreshData;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MixtureTextView;
import com.torneza.newlink.ui.shangji.model.TuokeHeadInfo;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class LJwCustomerHeaderBlockView extends LinearLayout implements IRefreshData<Result<TuokeHeadInfo>> { // 链家网->客源, header

    /**
     * Placeholder text for any missing count or stat.
     */
    private static final String NULL_STR = " -- ";

    @BindView(R.id.tab_undeal)
    LinearLayout mTabUndeal;
    @BindView(R.id.tab_hasadd)
    LinearLayout mTabHasadd;
    @BindView(R.id.tab_invalid)
    LinearLayout mTabInvalid;
    @BindView(R.id.tab_recycled)
    LinearLayout mTabRecycled;
    @BindView(R.id.tv_unreplied_customer_count)
    CommonTextView mTvUndealCount;
    @BindView(R.id.tv_own_customer_count)
    CommonTextView mTvHasaddCount;
    @BindView(R.id.tv_invalid_count)
    CommonTextView mTvInvalidCount;
    @BindView(R.id.tv_recycled_count)
    CommonTextView mTvRecycledCount;

    @BindView(R.id.tv_allocation_customer_count)
    CommonTextView mTvAllocationCount;
    @BindView(R.id.tv_subscribe_count)
    CommonTextView mTvSubscribeCount;
    @BindView(R.id.tv_tuoke_tip)
    MixtureTextView mTvTuokeTip;

    @BindView(R.id.indicator)
    View mIndicator;

    private OnTabSelectionChanged mOnTabSelectionChanged;

    private int mSelectedTab;

    private final List<ViewGroup> mTabView = new ArrayList<>();

    @Nullable
    private TuokeHeadInfo.RuleInfo mRuleInfo;

    private int mIndicatorWidth;

    private HttpCall<Result<TuokeHeadInfo>> mCall;

    public LJwCustomerHeaderBlockView(Context context) {
        super(context);
        init();
    }

    public LJwCustomerHeaderBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Tabs get click indices 0 to 3, and mTabView is filled in the same order, so an index works
     * for both lookups. Tab 0 is styled as selected to match the default mSelectedTab of 0,
     * without firing the listener.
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
        setSelected(0, true);
    }

    /**
     * The indicator spans one tab width. At 1080 px wide with four tabs it is 270 px, and
     * setCurrentTab moves it by that width times the index.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mIndicatorWidth = getWidth() / mTabView.size();
        mIndicator.getLayoutParams().width = mIndicatorWidth;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Nullable
    public TuokeHeadInfo.RuleInfo getRuleInfo() {
        return mRuleInfo;
    }

    /**
     * Any earlier header request is cancelled so only the latest response fills the view.
     */
    public void update() {
        if (mCall != null) mCall.cancel();
        mCall = ApiClient.create(ShangjiApi.LJwCustomerApi.class).getTuokeHeadResponse();
        mCall.enqueue(new SimpleCallback<Result<TuokeHeadInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<TuokeHeadInfo>> call, Result<TuokeHeadInfo> result) {
                if (checkValid(result)) {
                    refresh(result);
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
     * Every child of a tab is cast to TextView, so the tab layouts must hold only TextViews. The
     * fake bold and the selected state both follow the flag.
     */
    private void setSelected(int position, boolean selected) {
        ViewGroup tab = mTabView.get(position);
        tab.setSelected(selected);
        for (int i = 0; i < tab.getChildCount(); i++) {
            TextView child = (TextView) tab.getChildAt(i);
            child.getPaint().setFakeBoldText(selected);
            child.setSelected(selected);
        }
    }

    /**
     * Out-of-range or already-selected indices are ignored, so tapping the current tab does not
     * reload the list. The old tab is unstyled before mSelectedTab is overwritten, or it would
     * stay highlighted.
     */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= mTabView.size()) return;
        if (position == mSelectedTab) return;

        // update indicator
        final ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(mIndicator,
                "TranslationX", mIndicatorWidth * position);
        translateAnimator.setDuration(200).start();

        // update tab
        setSelected(mSelectedTab, false);
        mSelectedTab = position;
        setSelected(mSelectedTab, true);

        if (mOnTabSelectionChanged != null) {
            mOnTabSelectionChanged.onTabSelectionChanged(position);
        }
    }

    public int getCurrTab() {
        return mSelectedTab;
    }

    public interface OnTabSelectionChanged {
        void onTabSelectionChanged(int currentTab);
    }

    private class TabClickListener implements OnClickListener {
        private final int mTabIndex;

        private TabClickListener(int index) {
            mTabIndex = index;
        }

        @Override
        public void onClick(View v) {
            setCurrentTab(mTabIndex);
        }
    }

    /**
     * Valid only when the result exists, errno is 0 and data is present; refresh relies on this
     * because it dereferences data directly.
     */
    @Override
    public boolean checkValid(@Nullable Result<TuokeHeadInfo> resultVo) {
        return resultVo != null && resultVo.errno == 0
                && resultVo.data != null;
    }

    /**
     * With no count_info, all four counts show the placeholder. The tip uses the no-push text when
     * allocation_customer_count is "0", the no-offline text when offline_customer_count is empty
     * or "0", and otherwise the formatted text with offline, previous-day and saving-time values.
     * Missing stat_info hides the tip but keeps its space.
     */
    @Override
    public void refresh(Result<TuokeHeadInfo> resultVo) {
        final TuokeHeadInfo data = resultVo.data;
        mRuleInfo = resultVo.data.rule_info;

        TuokeHeadInfo.CountInfoBean countInfoBean = data.count_info;
        mTvUndealCount.setText(countInfoBean == null ? NULL_STR : getValidString(countInfoBean.pending));
        mTvHasaddCount.setText(countInfoBean == null ? NULL_STR : getValidString(countInfoBean.add_private));
        mTvInvalidCount.setText(countInfoBean == null ? NULL_STR : getValidString(countInfoBean.invalid));
        mTvRecycledCount.setText(countInfoBean == null ? NULL_STR : getValidString(countInfoBean.recycled));

        TuokeHeadInfo.StatInfoBean statInfoBean = data.stat_info;
        if (statInfoBean != null) {
            mTvAllocationCount.setText(getValidString(statInfoBean.allocation_customer_count));
            mTvSubscribeCount.setText(getValidString(statInfoBean.subscribe_count));

            if ("0".equals(statInfoBean.allocation_customer_count)) {
                mTvTuokeTip.setText(getContext().getString(R.string.str_tuoke_tip_no_tuoke_push));
            } else if (StringUtil.isEmpty(statInfoBean.offline_customer_count) || "0".equals(statInfoBean.offline_customer_count)) {
                mTvTuokeTip.setText(getContext().getString(R.string.str_tuoke_tip_no_tuoke_offline));
            } else {
                mTvTuokeTip.setText(getContext().getString(R.string.str_tuoke_tip,
                        getValidString(statInfoBean.offline_customer_count),
                        getValidString(statInfoBean.pre_day_customer_count),
                        getValidString(statInfoBean.saving_time)));
            }
            mTvTuokeTip.setVisibility(VISIBLE);
        } else {
            mTvTuokeTip.setVisibility(INVISIBLE);
        }

        setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed() {
        setVisibility(View.GONE);
    }

    /**
     * Empty or null input becomes the placeholder; any other text is returned unchanged.
     */
    private String getValidString(String info) {
        if (StringUtil.isEmpty(info)) {
            return NULL_STR;
        }

        return info;
    }
}
