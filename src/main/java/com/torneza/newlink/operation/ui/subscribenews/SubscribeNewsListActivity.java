/*
 * Shows a paged list of deal news in one of two modes, all news or the user's own, chosen by the
 * "type" extra. The base list activity drives paging through getDatas, which requests LIMIT items
 * at an offset built from the page index; the response sets the total page count and hands the
 * items to setDatas. After the first non-empty page, the list jumps to the item whose id equals
 * the "id" extra. In all-news mode a banner shows the count of new likes; tapping it opens
 * IncreasedLikeActivity, and the list reloads when this activity restarts.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.operation.global.api.Api;
import com.torneza.newlink.operation.model.bean.DealNews;
import com.torneza.newlink.operation.model.response.DealNewsListResult;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.List;

public class SubscribeNewsListActivity extends BaseListActivityL {

    /**
     * Values of the "type" extra; TYPE_NEWS_LIST_MINE switches the page to the user's own news.
     */
    public static int TYPE_NEWS_LIST_ALL = 1;
    public static int TYPE_NEWS_LIST_MINE = 2;

    /**
     * Page size, used both for the request offset and for turning the total count into a page
     * count.
     */
    private static final int LIMIT = 10;

    @BindView(R.id.btn_back)
    View mBtnBack;
    @BindView(R.id.tv_title)
    CommonTextView mTvTitle;
    @BindView(R.id.tv_bar_right)
    CommonTextView mTvMy;
    @BindView(R.id.increased_like_layout)
    FrameLayout mIncreasedLayout;
    @BindView(R.id.tv_increased_like)
    CommonTextView mTvIncreasedLike;

    /**
     * The request in flight, kept so that a newer page request or onDestroy can cancel it.
     */
    private HttpCall<Result<DealNewsListResult>> mCall;
    /**
     * Set when the like banner is tapped, and consumed by onRestart to reload the list once.
     */
    private boolean mNeedRefresh;

    /**
     * Package-private so the router's param injector can write it; it names the item to scroll to.
     */
    int mNewsId;

    private int mPageType = TYPE_NEWS_LIST_ALL;
    /**
     * Allows the jump to the requested item only once per activity.
     */
    private boolean mNeedSelection;

    @Override
    protected void initIntentData(Bundle bundle) {
        // Without a bundle, mNewsId stays 0 and the page stays in all-news mode.
        if (bundle != null) {
            mNewsId = bundle.getInt("id", 0);
            mPageType = bundle.getInt("type", TYPE_NEWS_LIST_ALL);
        }
        mNeedSelection = true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newslist_layout);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        BootTimeUtil.logStartTime(this);

        if (isMyList()) {
            DigStatisticsManager.savePvEvent("home/dealinfo/myinfo");
        } else {
            DigStatisticsManager.savePvEvent("home/dealinfo");
        }

        mBtnBack.setOnClickListener(this);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvMy.setText(R.string.news_list_my);
        // Only all-news mode shows the "my" button and listens on the like banner.
        if (isAllList()) {
            mTvTitle.setText(getString(R.string.news_list_activity));
            mTvMy.setVisibility(View.VISIBLE);
            mTvMy.setOnClickListener(this);
            mTvIncreasedLike.setOnClickListener(this);
        } else {
            mTvTitle.setText(getString(R.string.news_list_my_news));
            mTvMy.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseListAdapter getAdapter() {
        ((ListView) getAdapterView()).setDividerHeight(DensityUtil.dip2px(mContext, 20.0F));
        return new SubscribeNewsListAdapter(this);
    }

    @Override
    protected int getTotalPages(int totalCount) {
        int pageCount = totalCount / LIMIT;
        // Rounds up, so 25 items give 2 full pages plus a remainder of 5, which is 3 pages; 20
        // give 2, and 0 gives 0.
        return totalCount % LIMIT != 0 ? pageCount + 1 : pageCount;
    }

    @Override
    protected void getDatas() {
        // With a page index of 2 the request starts at offset 20.
        int offset = getPageIndex() * LIMIT;
        int mine = (isMyList() ? 1 : 0);
        // Any earlier request still held is cancelled before the new one replaces it.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = ApiClient.create(Api.class).getDealNewsListResponse(LIMIT, offset, mine);
        mCall.enqueue(new SimpleCallback<Result<DealNewsListResult>>() {
            @Override
            public void onResponse(HttpCall<Result<DealNewsListResult>> call, Result<DealNewsListResult> response) {
                BootTimeUtil.logEndTime(SubscribeNewsListActivity.this);
                // A null response, a nonzero errno or missing data leaves the list null, and that
                // null still reaches setDatas.
                List<DealNews> list = null;
                if (response != null && response.errno == 0 && response.data != null) {
                    if (isAllList()) {
                        showIncreasedLikeView(response.data.new_like_nums);
                    }
                    setTotalPages(getTotalPages(response.data.total_count));
                    list = response.data.list;
                }
                setDatas(list);
                handleSelection(list);
            }
        });
    }

    private void handleSelection(List<DealNews> list) {
        // An empty or failed page keeps mNeedSelection set, so a later load can still make the
        // jump.
        if (list != null && list.size() > 0 && mNeedSelection) {
            int size = list.size();
            int selectedPos = 0;
            for (int i = 0; i < size; i++) {
                // The first item with a matching id wins; for ids 5, 8, 3 and mNewsId 8,
                // selectedPos becomes 1.
                if (list.get(i).id == mNewsId) {
                    selectedPos = i;
                    break;
                }
            }
            // No match and a match at index 0 both leave the list at the top, where it already is.
            if (selectedPos != 0) {
                // Leaving touch mode first lets the list show the selected row.
                mAdapterView.requestFocusFromTouch();
                mAdapterView.setSelection(selectedPos);
            }
            // Cleared once a non-empty page has been checked, even without a match, so later pages
            // never jump.
            mNeedSelection = false;
        }
    }

    private boolean isMyList() {
        return mPageType == TYPE_NEWS_LIST_MINE;
    }

    private boolean isAllList() {
        return mPageType == TYPE_NEWS_LIST_ALL;
    }

    private void showIncreasedLikeView(int like) {
        // A count of zero or less hides the banner.
        if (like > 0) {
            mIncreasedLayout.setVisibility(View.VISIBLE);
            mTvIncreasedLike.setText(getString(R.string.news_total_like, like));
        } else {
            mIncreasedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_bar_right) {
            Bundle bundle = new Bundle();
            // Opens another instance of this activity in the user's own mode.
            bundle.putInt("type", TYPE_NEWS_LIST_MINE);
            IntentUtil.goToOthers(mContext, SubscribeNewsListActivity.class, bundle);
        } else if (id == R.id.tv_increased_like) {
            mNeedRefresh = true;
            // The banner is hidden at once; the reload after return decides whether it shows
            // again.
            mIncreasedLayout.setVisibility(View.GONE);
            IntentUtil.goToOthers(mContext, IncreasedLikeActivity.class);
        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before reloading, so each tap on the banner causes one reload.
        if (mNeedRefresh) {
            mNeedRefresh = false;
            onLoadingRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // The pending request is cancelled before the activity is torn down.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }
}
