/*
 * Shows a paged list of exhibition entries under a header that holds a status line and tabs built
 * from the server's summary. getDatas requests each page, filtered by mType; its response first
 * refreshes the header through handleHeadView and then hands the rows to the base list. A type
 * given at launch selects its matching tab only on the first load, and any tab change clears that
 * and reloads from page 0. While the list scrolls, handleHeaderView moves the header container
 * between the list header and a fixed frame so it sticks once scrolled past the title bar.
 */
package com.torneza.newlink.operation.ui.exhibition;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.ImmersiveUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.operation.global.api.Api;
import com.torneza.newlink.operation.model.response.ExhibitionResult;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ExhibitionListActivity extends BaseListActivityL<ExhibitionResult.ExhibitionBean> {
    private LinearLayout mContainerHeader;
    private CommonTabLayout mTabLayout;
    private TextView mTvStatus;
    private HttpCall<Result<ExhibitionResult>> mListCall;
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private FrameLayout mFlHeader;
    /**
     * Package-private so the router parameter injector can write it.
     */
    String mType;
    private String mRuleUrl;
    /**
     * True only while a launch-supplied type still has to select its tab.
     */
    private boolean mNeedSetIndex;
    private FrameLayout mHeadView;
    /**
     * Window y position below which the header sticks: the title height plus the status bar height
     * returned by ImmersiveUtil.
     */
    private int LIMIT_OFFSET;
    /**
     * True while mContainerHeader sits in mFlHeader instead of mHeadView.
     */
    private boolean isStick = false;
    /**
     * Reused buffer for getLocationInWindow; index 1 holds the header's top y.
     */
    private int[] size = new int[2];

    @Override
    protected void initIntentData(Bundle bundle) {
        if (bundle != null) {
            mType = bundle.getString("type");
            if (mType != null) {
                mNeedSetIndex = true;
            }
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        LIMIT_OFFSET = getResources().getDimensionPixelSize(R.dimen.title_height) + ImmersiveUtil.getStatusBarHeightIfNeeded();
        super.onSafeCreate(savedInstanceState);
        DigStatisticsManager.savePvEvent("my/booth");
        mStateView.initNoDataRes(-1, R.string.operation_hint_no_exhibition, -1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Pins the list header to the container's measured height, so the list does not jump when
        // the container is moved out. A height of 0 means layout has not happened yet, so it is
        // skipped.
        if (mContainerHeader != null && mContainerHeader.getHeight() != 0) {
            mHeadView.getLayoutParams().height = mContainerHeader.getHeight();
        }
    }

    @Override
    protected View initHeaderChildView() {
        mHeadView=(FrameLayout) LayoutInflater.from(this).inflate(R.layout.view_head_exhibition, null);
        mContainerHeader = mHeadView.findViewById(R.id.container_header);
        mTvStatus = mHeadView.findViewById(R.id.tv_status);
        mTabLayout = mHeadView.findViewById(R.id.tabLayout);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                dig("10006", mTabEntities.get(position).getTabTitle());
                onTabChange();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });


        // Stays hidden until a response supplies header data.
        mHeadView.setVisibility(View.GONE);
        return mHeadView;
    }

    private void dig(String code, String tabTitle) {
        DigActionParams.Builder builder = new DigActionParams.Builder();
        builder.put("linkxinfangapp_click", code);
        if (!TextUtils.isEmpty(tabTitle)) {
            builder.put("booth_tab", tabTitle);
        }
        DigStatisticsManager.saveClickEventWithAction("my/booth", builder.build());
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_exhibition);
        setTitle(R.string.operation_title_exhibition);
        setRightTitle(R.string.operation_exhibition_introductions);
        mFlHeader = findViewById(R.id.fl_header);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dig("10005", null);
                if (!TextUtils.isEmpty(mRuleUrl)) {
                    BusUtil.goToWebViewActivity(mContext, mRuleUrl, "");
                }
            }
        });
    }

    private void onTabChange() {
        mNeedSetIndex = false;//识别出来的type只有第一次生效
        // Tab entries are the SummaryBean objects from the response, so the selected tab's type
        // becomes the request filter; mType is null when there are no tabs.
        mType = mTabEntities.size() > 0 ? ((ExhibitionResult.SummaryBean) mTabEntities.get(mTabLayout.getCurrentTab())).type : null;
        mPageIndex = 0;
        onLoadingRefresh();
    }

    @Override
    protected BaseListAdapter<ExhibitionResult.ExhibitionBean> getAdapter() {
        return new ExhibitionAdapter(this);
    }

    @Override
    public void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        dig("10007", mTabEntities.size() > 0 ? mTabEntities.get(mTabLayout.getCurrentTab()).getTabTitle() : null);
        ExhibitionResult.ExhibitionBean bean = getItems().get(position);
        // A clickable value of 1 opens the house detail page; otherwise the row shows its toast if
        // one is present, or does nothing.
        if (bean.clickable == 1) {
            BusUtil.goToHouseDetail(this, bean.project_id);
        } else if (!TextUtils.isEmpty(bean.toast)) {
            ToastUtil.toast(this, bean.toast);
        }
    }

    private void handleHeadView(ExhibitionResult result) {
        if (result == null) {
            mHeadView.setVisibility(View.GONE);
            return;
        }
        mHeadView.setVisibility(View.VISIBLE);
        // Status 0 gets one text colour and every other value gets the other.
        if (result.exhibition_status != null) {
            if (result.exhibition_status.status == 0) {
                mTvStatus.setTextColor(Color.parseColor("#f45455"));
            } else {
                mTvStatus.setTextColor(Color.parseColor("#54c379"));
            }
            mTvStatus.setText(result.exhibition_status.status_text);
        }
        // Tabs are replaced only when the summary is non-empty, so an empty summary keeps the
        // previous tabs.
        if (CollectionUtil.isNotEmpty(result.summary)) {
            mTabEntities.clear();
            mTabEntities.addAll(result.summary);
            mTabLayout.setTabData(mTabEntities);
        }
        //跳转定位
        if (mNeedSetIndex) {
            int index = findIndex();
            if (mTabLayout.getCurrentTab() != index) {
                mTabLayout.setCurrentTab(index);
            }
        }
    }

    /**
     * Returns the first tab whose type equals mType (TextUtils.equals treats two nulls as equal),
     * or 0 when no tab matches.
     */
    private int findIndex() {
        for (int i = 0; i < mTabEntities.size(); i++) {
            ExhibitionResult.SummaryBean summaryBean = (ExhibitionResult.SummaryBean) mTabEntities.get(i);
            if (TextUtils.equals(summaryBean.type, mType)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void getDatas() {
        // Cancels any pending request so a stale response for an earlier tab or page cannot
        // overwrite the new one.
        if (mListCall != null) {
            mListCall.cancel();
        }
        // Pages hold 20 rows, so the offset is the page index times 20; for example, page 2
        // requests offset 40 with limit 20.
        mListCall = ApiClient.create(Api.class).getExhibitionList(mType, mPageIndex * 20, 20);
        mListCall.enqueue(new SimpleCallback<Result<ExhibitionResult>>() {
            @Override
            public void onResponse(HttpCall<Result<ExhibitionResult>> call, Result<ExhibitionResult> response) {
                // The header is updated even without a response; a null result hides it.
                handleHeadView(response != null ? response.data : null);
                List<ExhibitionResult.ExhibitionBean> items = null;
                // items stays null when there is no response, no data or hasData() is false. When
                // the data exists but has no list, an empty list is passed instead.
                if (response != null && hasData() && response.data != null) {
                    mRuleUrl = response.data.rulesUrl;
                    if (response.data.list != null) {
                        setTotalSize(response.data.total);
                        items = response.data.list;
                    } else {
                        items = new ArrayList<ExhibitionResult.ExhibitionBean>();
                    }
                }
                setDatas(items);
            }
        });
    }

    private void handleHeaderView() {
        mHeadView.getLocationInWindow(size);
        // Sticks once the header's top rises above LIMIT_OFFSET; a y of 0 is ignored. With
        // LIMIT_OFFSET at 200, a top of 150 sticks it and a top back at 200 or more unsticks it.
        // The view is removed from its parent before being added to the other, because a view that
        // already has a parent cannot be added elsewhere.
        if (!isStick && size[1] < LIMIT_OFFSET && size[1] != 0) {
            mHeadView.removeView(mContainerHeader);
            mFlHeader.addView(mContainerHeader);
            isStick = true;
        } else if (isStick && size[1] >= LIMIT_OFFSET) {
            mFlHeader.removeView(mContainerHeader);
            mHeadView.addView(mContainerHeader);
            isStick = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Runs on every scroll callback, and isStick keeps each move from repeating.
        handleHeaderView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request so its callback does not run against a destroyed activity.
        if (mListCall != null) {
            mListCall.cancel();
        }
    }
}
