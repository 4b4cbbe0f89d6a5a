/*
 * Shows one store's detail page for the id passed in the launch intent. loadData asks
 * StoreDetailViewModel for the detail. The detail observer rebuilds the widgets, then requests the
 * shop list by fxs_code, which is kept for getShopList and passed to an optional listener.
 * Sell-status updates, verification cancels and shop transfers reload the detail on success, as
 * does a StoreDetailDataRefreshEvent received while the activity is registered.
 */
package com.torneza.newlink.fjh.company.store.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.detail.event.CompanyDetailDataRefrshEvent;
import com.torneza.newlink.fjh.company.store.bean.StoreBasicInfo;
import com.torneza.newlink.fjh.company.store.bean.StoreDetailInfo;
import com.torneza.newlink.fjh.company.store.bean.StoreOperationResult;
import com.torneza.newlink.fjh.company.store.detail.viewmodel.StoreDetailViewModel;
import com.torneza.newlink.fjh.company.store.detail.widgets.StoreDetailBottomWidget;
import com.torneza.newlink.fjh.company.store.detail.widgets.StoreDetailMangementWidget;
import com.torneza.newlink.fjh.company.store.detail.widgets.StoreDetailStoreInfoWidget;
import com.torneza.newlink.fjh.company.store.detail.widgets.StoreDetailStorePeopleWidget;
import com.torneza.newlink.fjh.company.store.event.StoreDetailDataRefreshEvent;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cyrivia.support.component.UiCache;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreDetailActivity extends BaseTitleActivity {
    /**
     * Extras key shared by startStoreDetailActivity and initIntentData; both must use it for the
     * id to arrive.
     */
    private static final String STORE_ID = "storeId";

    @BindView(R.id.content_container)
    LinearLayout container;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Holds the last detail given to updataUI. loadShopList reads its shop_info.fxs_code, so it
     * stays null until the first detail arrives.
     */
    private StoreDetailInfo detailInfo;
    private List<StoreBasicInfo> shopList;
    private OnShopListDataComeListener onShopListDataComeListener;
    private String storeId;

    public static void startStoreDetailActivity(Context context, String storeId) {
        Intent intent = new Intent(context, StoreDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(STORE_ID, storeId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        if (mIntentData != null) {
            storeId = mIntentData.getString(STORE_ID);
        }
    }

    @Override
    protected void init(ViewGroup parent, TitleBar titleBar) {
        titleBar.setTitle(R.string.string_store_detail_title);
        // The request starts before the observers are added. LiveData hands its latest value to an
        // observer once it becomes active, so a result set before then is still delivered.
        loadData(true,false);
        initObserver();
        // Undone in onDestroy so EventBus stops delivering events to this activity once it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because loadData touches views. It reloads with a loading dialog
     * rather than the full-page loading view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(StoreDetailDataRefreshEvent event) {
        loadData(false,true);
    }

    private void updataUI(StoreDetailInfo detailInfo) {
        if (detailInfo == null) return;
        this.detailInfo = detailInfo;
        // Each reload attaches the widgets again, so the old children are removed first; otherwise
        // the sections would repeat below the previous ones.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (mLayoutBottom.getChildCount() > 0) {
            mLayoutBottom.removeAllViews();
        }
        mLoadingHelper.showContentView();
        // Attach order sets the order in the content container: store info, management, then
        // people. The bottom widget goes into the separate bottom layout.
        UiCache.of(this).get(StoreDetailStoreInfoWidget.class).bindData(detailInfo).attachTo(container);
        UiCache.of(this).get(StoreDetailMangementWidget.class).bindData(detailInfo).attachTo(container);
        UiCache.of(this).get(StoreDetailStorePeopleWidget.class).bindData(detailInfo).attachTo(container);
        UiCache.of(this).get(StoreDetailBottomWidget.class).bindData(detailInfo).attachTo(mLayoutBottom);

        mLayoutBottom.setVisibility(View.VISIBLE);
        // The bar stays visible if either flag equals SHOW_STATUS. For example,
        // show_shopagent_button 0 with a null shop_qrcode hides it, while show_shopagent_button 1
        // keeps it whatever the QR code says.
        if (detailInfo.show_shopagent_button != StoreDetailInfo.SHOW_STATUS &&
                (detailInfo.shop_qrcode == null || detailInfo.shop_qrcode.is_show != StoreDetailInfo.SHOW_STATUS)) {
            mLayoutBottom.setVisibility(View.GONE);
        }
    }

    private void initObserver() {
        // A non-null result means the sell status changed, so other screens are told through
        // CompanyDetailDataRefrshEvent and the detail reloads with a dialog. A null result only
        // closes the loading dialog.
        ViewModelProviders.of(this).get(StoreDetailViewModel.class).getUpdateShopSellStatus().observe(this, new Observer<StoreBasicInfo>() {
            @Override
            public void onChanged(@Nullable StoreBasicInfo success) {

                if (success != null) {
                    EventBus.getDefault().post(new CompanyDetailDataRefrshEvent());
                    loadData(false,true);
                } else {
                    dismissLoading();
                }

            }
        });
        // Closes any loading dialog opened for a load or an operation. On data it rebuilds the
        // page and then fetches the shop list without a dialog; on null it shows the network error
        // view.
        ViewModelProviders.of(this).get(StoreDetailViewModel.class).get().observe(this, new Observer<StoreDetailInfo>() {
            @Override
            public void onChanged(@Nullable StoreDetailInfo success) {
                dismissLoading();
                if (success != null) {
                    mLoadingHelper.showContentView();
                    updataUI(success);
                    loadShopList(false);
                } else {
                    mLoadingHelper.showNetworkError();
                }
            }
        });
        // On a result, shows its message if there is one and reloads without new loading views.
        // The detail observer closes any open dialog.
        ViewModelProviders.of(this).get(StoreDetailViewModel.class).getVerifyCancelData().observe(this, new Observer<StoreOperationResult>() {
            @Override
            public void onChanged(@Nullable StoreOperationResult result) {
                if (result != null) {
                    if (!TextUtils.isEmpty(result.msg))
                        ToastUtil.toast(getContext(), result.msg);
                    loadData(false, false);
                } else {
                    dismissLoading();
                }

            }
        });
        // On a result, reloads and shows a fixed success toast instead of result.msg; null closes
        // the dialog.
        ViewModelProviders.of(this).get(StoreDetailViewModel.class).getTransferShopData().observe(this, new Observer<StoreOperationResult>() {
            @Override
            public void onChanged(@Nullable StoreOperationResult result) {
                if (result != null) {
                    loadData(false, false);
                    ToastUtil.toast(getContext(), "调店成功");
                } else {
                    dismissLoading();
                }
            }
        });

    }


    /**
     * showPageLoading switches to the full-page loading view, used on first open and on retry.
     * showLoadingDialp shows a dialog, used on refreshes. The detail observer replaces the page
     * view and closes the dialog.
     */
    private void loadData(boolean showPageLoading,boolean showLoadingDialp) {
        if (showPageLoading)
            mLoadingHelper.showLoadingView();
        if (showLoadingDialp) {
            showLoading();
        }
        ViewModelProviders.of(this).get(StoreDetailViewModel.class).loadData(storeId);

    }

    @Override
    protected void onLoadRetryClick() {
        super.onLoadRetryClick();
        loadData(true,false);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.activity_store_detial;
    }


    /**
     * Needs detailInfo from an earlier detail load and returns without a request if it or its
     * shop_info is null. The list arrives through getShopListData, is stored in shopList and is
     * passed to the listener if one is set.
     */
    public void loadShopList(boolean showLoadingDialog) {
        if (showLoadingDialog)
            showLoading();
        if (detailInfo == null || detailInfo.shop_info == null) return;
        StoreDetailViewModel model = ViewModelProviders.of(this).get(StoreDetailViewModel.class);
        model.getShopList(detailInfo.shop_info.fxs_code);
        model.getShopListData().observe(this, new Observer<ListVo<StoreBasicInfo>>() {
            @Override
            public void onChanged(@Nullable ListVo<StoreBasicInfo> data) {
                dismissLoading();
                if (data != null) {
                    StoreDetailActivity.this.shopList = data.voList;
                    if (onShopListDataComeListener!=null){
                        onShopListDataComeListener.onShopList(shopList);
                    }
                }
            }
        });

    }

    /**
     * Returns null until a shop list has arrived.
     */
    public  List<StoreBasicInfo> getShopList() {
        return shopList;
    }

    /**
     * Only one listener is held. A new one replaces the old and sees only lists that arrive after
     * it is set.
     */
    public void setOnShopListDataComeListener(OnShopListDataComeListener onShopListDataComeListener) {
        this.onShopListDataComeListener = onShopListDataComeListener;
    }

    public interface OnShopListDataComeListener {
        void onShopList(List<StoreBasicInfo> shopList);
    }
}
