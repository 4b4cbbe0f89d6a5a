/*
 * Shows the detail page of one company, found by the id passed to the start method. The page is
 * built from a list of widgets. Data comes from CompanyDetailViewModel: loadData observes its
 * LiveData and then asks it to fetch by companyId, and each non-null result rebuilds the widgets.
 * A reload happens on the first init, on a retry click, on an activity result with the detail
 * request code, and on a CompanyDetailDataRefrshEvent from EventBus. Only the first load and
 * retries show the loading view.
 */
package com.torneza.newlink.fjh.company.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.detail.bean.CompanyDetailBean;
import com.torneza.newlink.fjh.company.detail.event.CompanyDetailDataRefrshEvent;
import com.torneza.newlink.fjh.company.detail.viewmodel.CompanyDetailViewModel;
import com.torneza.newlink.fjh.company.detail.widgets.account.CompanyAccountWidget;
import com.torneza.newlink.fjh.company.detail.widgets.bottom.CompanyBottomWidget;
import com.torneza.newlink.fjh.company.detail.widgets.companyinfo.CompanyInfoWidget;
import com.torneza.newlink.fjh.company.detail.widgets.cooperation.CompanyCooperationWidget;
import com.torneza.newlink.fjh.company.detail.widgets.store.StoreInfoWidget;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.cyrivia.support.component.UiCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 合作公司详情页面
 */
public class CompanyDetailActivity extends BaseTitleActivity {

    private static final String COMPANYID_KEY = "companyId";
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;

    /**
     * Request code that makes onActivityResult reload the details without the loading view.
     */
    public static final int COMPANYP_DETAIL_REQUEST_CODE = 2;
    private String companyId;
    public static final String COMPANY_DETAIL_TOKEN = "company_detail_token";

    /**
     * Restores companyId from saved state under the same key that startCompanyDetailActivity puts
     * in the intent bundle.
     */
    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        if (savedInstanceState != null) {
            companyId = savedInstanceState.getString(COMPANYID_KEY);
        }
    }

    public static void startCompanyDetailActivity(Context context, String companyId) {
        Intent intent = new Intent(context, CompanyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(COMPANYID_KEY, companyId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void init(ViewGroup parentView, TitleBar titleBar) {
        titleBar.setTitle(R.string.string_company_detial_title);
        // The first load shows the loading view, and the EventBus registration follows it.
        loadData(true);
        initObserver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored, so only screens started with this code trigger a
        // refresh.
        if (requestCode == COMPANYP_DETAIL_REQUEST_CODE) {
            loadData(false);
        }
    }

    /**
     * Registration here is paired with the unregister in onDestroy; without it the default bus
     * would keep a reference to the destroyed activity.
     */
    private void initObserver() {
        // 监听数据刷新事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the reload ends in view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(CompanyDetailDataRefrshEvent event) {
        loadData(false);
    }

    /**
     * Passing false keeps the current content visible while fresh data loads. The observer shows
     * the network error view when the view model publishes null, and otherwise rebuilds the page.
     */
    private void loadData(boolean showLoading) {
        if (showLoading) {
            mLoadingHelper.showLoadingView();
        }
        ViewModelProviders.of(this).get(CompanyDetailViewModel.class).get().observe(this, new Observer<CompanyDetailBean>() {
            @Override
            public void onChanged(CompanyDetailBean lists) {
                if (lists != null) {
                    mLoadingHelper.showContentView();
                    updataUi(lists);
                } else {
                    mLoadingHelper.showNetworkError();
                }
            }
        });
        // Runs after the observer is attached so the result of this request reaches it.
        ViewModelProviders.of(this).get(CompanyDetailViewModel.class).loadData(companyId);
    }

    private void updataUi(CompanyDetailBean detailBean) {
        if (detailBean == null) {
            return;
        }
        // Both containers are cleared before rebinding; without this a reload would stack a second
        // copy of every widget.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (mLayoutBottom.getChildCount() > 0) {
            mLayoutBottom.removeAllViews();
        }
        mLoadingHelper.showContentView();
        // The id this page was opened with is copied into the bean so the widgets bound below can
        // read it.
        detailBean.companyId = companyId;
        // Attach order fixes the vertical order: company info, accounts, cooperation, store. The
        // bottom widget goes into the separate bottom layout.
        UiCache.of(this).get(CompanyInfoWidget.class).bindData(detailBean).attachTo(container);
        UiCache.of(this).get(CompanyAccountWidget.class).bindData(detailBean).attachTo(container);
        UiCache.of(this).get(CompanyCooperationWidget.class).bindData(detailBean.cooperation_info).attachTo(container);
        UiCache.of(this).get(StoreInfoWidget.class).bindData(detailBean).attachTo(container);
        UiCache.of(this).get(CompanyBottomWidget.class).bindData(detailBean).attachTo(mLayoutBottom);
    }

    /**
     * A retry is a full reload, so the loading view is shown again.
     */
    @Override
    protected void onLoadRetryClick() {
        super.onLoadRetryClick();
        loadData(true);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.activity_company_detial;
    }
}
