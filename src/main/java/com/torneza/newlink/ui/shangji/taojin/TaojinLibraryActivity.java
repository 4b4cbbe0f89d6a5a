/*
 * Shows a three-tab list screen (waiting, history, mine) of TaojinBean items and hands all loading
 * and grab requests to TaojinLibraryPresenter, which reports back through the View callbacks.
 * Selecting a tab stores its index in mCurrentTabIndex, switches the adapter type and refreshes
 * the list, and buildRequest then picks the presenter call for that index. Each list response
 * carries the tab index it was made for and is dropped if the user has since moved to another tab.
 * A grab sets mCanGrab false until a result dialog is closed, and a success or failure moves the
 * user to the mine or history tab.
 */
package com.torneza.newlink.ui.shangji.taojin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseListActivity;
import com.torneza.newlink.libbase.model.TextTabEntity;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.customer.invalid.MarkInvalidationActivity;
import com.torneza.newlink.ui.shangji.model.TaojinBean;
import com.torneza.newlink.ui.shangji.model.TaojinListBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.Map;

/**
 * @Description: 淘金库
 */
@Route(value = "lianjialink://newhouse/panning/waitgrablist", desc = "新房淘金库")
public class TaojinLibraryActivity extends BaseListActivity<TaojinBean> implements OnTabSelectListener, TaojinLibraryContract.View, TaojinAdapter.OnItemEventListener {

    /**
     * These values double as tab positions and adapter types, so they must stay in the same order
     * as the tabs added in init (0, 1, 2).
     */
    public static final int GRAB_TYPE_WAIT = 0;     // 淘金等待中
    public static final int GRAB_TYPE_HISTORY = 1;  // 历史淘金
    public static final int GRAB_TYPE_MINE = 2;     // 我淘到的

    @BindView(R.id.ctl_taojin_tab)
    CommonTabLayout mTaojinTabLayout;

    @BindView(R.id.divider)
    View mTabLayoutDivider;

    @BindView(R.id.fl_taojin_tab_layout)
    FrameLayout mTaojinTabLayoutFl;

    private TaojinLibraryPresenter mTaojinLibraryPresenter;

    /**
     * Cleared in onGrabEvent and set again only from the grab result dialogs, so it blocks a
     * second grab while one is still pending or shown.
     */
    private boolean mCanGrab = true;           // 是否能去抢金币

    /**
     * Starts at 0, which is GRAB_TYPE_WAIT and matches the adapter type set in getAdapter.
     */
    private int mCurrentTabIndex;
    /**
     * Set only when switching to the waiting tab, and read and cleared once by the next
     * buildRequest.
     */
    private boolean mIsChangeTabRequest;

    private TaojinAdapter mTaojinAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_taojin_library_layout);
        setTitle(R.string.taojin_activity_title);
        ButterKnife.bind(this);
    }

    @Override
    protected BaseListPageAdapter<TaojinBean, ? extends RecyclerView.ViewHolder> getAdapter() {
        // Kept in a field because tab changes, grab results and countdown updates all work on this
        // same adapter.
        mTaojinAdapter = new TaojinAdapter();
        mTaojinAdapter.setType(GRAB_TYPE_WAIT);
        mTaojinAdapter.setOnEventListener(this);
        return mTaojinAdapter;
    }

    @Override
    protected void init() {
        mTaojinLibraryPresenter = new TaojinLibraryPresenter();
        // Attached here and detached in onDestroy, so View callbacks arrive only between those two
        // calls.
        mTaojinLibraryPresenter.onAttach(this);

        mTaojinTabLayout.setOnTabSelectListener(this);

        // The order of the tabs must match the GRAB_TYPE constants; getTitleView(0) in
        // refreshTaojinCount relies on the waiting tab being first.
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        tabList.add(new TextTabEntity(getString(R.string.taojing_loading_tab_default)));
        tabList.add(new TextTabEntity(getString(R.string.taojing_history_tab)));
        tabList.add(new TextTabEntity(getString(R.string.taojing_mine_tab)));
        mTaojinTabLayout.setTabData(tabList);
        // Ten dp is converted to pixels for the device density before it is used as the item
        // spacing.
        getListDelegate().getRecyclerView().addItemDecoration(new ListItemDecoration.Builder().space(DensityUtil.dip2px(mContext, 10)).build());
        if (ThemeHelper.getCurrentAppTheme() == R.style.AppTheme_Link) {
            mTaojinTabLayoutFl.setBackgroundColor(mContext.getResources().getColor(R.color.bg_title));
            mTabLayoutDivider.setVisibility(View.GONE);
        } else {
            mTaojinTabLayoutFl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            mTabLayoutDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the history and mine tabs are reloaded on return, for example after coming back
        // from MarkInvalidationActivity; the waiting tab is not reloaded here.
        if (mCurrentTabIndex != GRAB_TYPE_WAIT) {
            getListDelegate().loadingRefresh();
        }
    }

    @Override
    public void buildRequest() {
        if (mCurrentTabIndex == GRAB_TYPE_WAIT) {
            if (mIsChangeTabRequest) {
                mIsChangeTabRequest = false;
                // A tab switch passes true and also clears the adapter's holder data, while a
                // plain refresh passes false. The waiting list is not paged.
                mTaojinLibraryPresenter.requestTaojinBeingDataList(true);
                mTaojinAdapter.resetHolderListData();
            } else {
                mTaojinLibraryPresenter.requestTaojinBeingDataList(false);
            }
        } else if (mCurrentTabIndex == GRAB_TYPE_HISTORY) {
            // History and mine are paged with the base class page size and offset.
            mTaojinLibraryPresenter.requestTaojinHistoryDataList(getPageSize(), getOffset());
        } else {
            mTaojinLibraryPresenter.requestTaojinMineDataList(getPageSize(), getOffset());
        }
    }

    @Override
    public void grabResponseSuccess(int ret) {
        if (isFinishing()) {
            return;
        }
        // Only ret == 1 counts as success; any other value shows the failure dialog.
        if (ret == 1) {
            showGrabSuccessDialog();
        } else {
            showGrabFailureDailog();
        }
        // Closes the loading view opened in onGrabEvent.
        dismissLoading();
    }

    @Override
    public void onGrabResponseSuccess(TaojinListBean bean, int index, Map<Integer, TaojinBean> localDatas) {
        // Drops stale results. For example, if the user moved from tab 0 to tab 1 before a tab-0
        // response came back, index 0 != 1 and the list is left unchanged.
        if (mCurrentTabIndex != index) {
            return;
        }
        // Holder data is reset and the local data set before setDatas, so rebound rows use the new
        // local data.
        mTaojinAdapter.resetHolderListData();
        mTaojinAdapter.setLocalDatas(localDatas);
        setDatas(bean.list, bean.more);
    }

    private void showGrabSuccessDialog() {
        // 抢单成功
        final MyAlertDialog mGrabSuccessDialog = new MyAlertDialog(mContext)
                .setIcon(R.drawable.icon_dialog_success)
                .setSubTitle(R.string.taojin_success)
                .setMessage(R.string.taojin_success_desc);
        mGrabSuccessDialog.setCanceledOnTouchOutside(false);
        if (isFinishing()) {
            return;
        }
        mGrabSuccessDialog.show();
        // After 2000 ms it switches to the mine tab, closes the dialog and allows grabbing again.
        // This happens only if the activity is still alive.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mTaojinTabLayout.setCurrentTab(GRAB_TYPE_MINE);
                    // onTabSelect is called directly. Its index check turns a repeat call for the
                    // same tab into a no-op.
                    onTabSelect(GRAB_TYPE_MINE);
                    mGrabSuccessDialog.dismiss();
                    mCanGrab = true;
                }
            }
        }, 2000);
    }

    /**
     * Pressing the button moves the user to the history tab, while cancelling only allows grabbing
     * again.
     */
    private void showGrabFailureDailog() {
        MyAlertDialog dialog = new MyAlertDialog(mContext)
                .setIcon(R.drawable.icon_dialog_failure)
                .setSubTitle(R.string.taojin_failure)
                .setMessage(R.string.taojin_failure_desc)
                .setNegativeButton(R.string.know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTaojinTabLayout.setCurrentTab(GRAB_TYPE_HISTORY);
                        onTabSelect(GRAB_TYPE_HISTORY);
                        dialog.dismiss();
                        mCanGrab = true;
                    }
                });
        // Touching outside the dialog cannot close it, so it closes only through the button or a
        // cancel, and both set mCanGrab back to true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mCanGrab = true;
            }
        });
        if (isFinishing()) {
            return;
        }
        dialog.show();
    }

    @Override
    public void onResponseSuccess(TaojinListBean bean, int index) {
        if (mCurrentTabIndex != index) {
            return;
        }
        // Same stale-index check as onGrabResponseSuccess, but without resetting the adapter's
        // local data.
        setDatas(bean.list, bean.more);
    }

    @Override
    public void refreshTaojinCount(int taojinCount) {
        // taojinCount 是"淘金中"的个数，更新第一个tab的标题
        mTaojinTabLayout.getTitleView(0).setText(getString(R.string.taojing_loading_tab, taojinCount));
    }

    @Override
    public void refreshItemCountDownTime(Map<Integer, TaojinBean> localDatas) {
        // Countdown ticks reach the adapter only while the waiting tab is shown, so the history
        // and mine lists ignore them.
        if (mTaojinAdapter != null && mCurrentTabIndex == GRAB_TYPE_WAIT) {
            mTaojinAdapter.notifyCountDownTime(localDatas);
        }
    }

    @Override
    public void onResponseFail(boolean isClean) {
        // isClean is passed unchanged to the base class error handling.
        error(isClean);
    }

    @Override
    public void refreshCurrentTab() {
        getListDelegate().loadingRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached after super.onDestroy, so the view is not used again through
        // it.
        mTaojinLibraryPresenter.onDetach();
    }

    @Override
    public void onGrabEvent(int position, int resId) {
        // Taps that arrive while mCanGrab is false are ignored, and no loading view or request is
        // started.
        if (mCanGrab) {
            showLoading();
            mCanGrab = false;
            mTaojinLibraryPresenter.grabGoldRequest(position, resId);
        }
    }

    @Override
    public void onPhoneContactEvent(int resId) {
        // Phone contact passes 2 as the second argument where onIMContactEvent passes 1. It sends
        // resId in the first slot and empty house fields. The third argument is 1 for the link app
        // and 2 otherwise.
        mTaojinLibraryPresenter.requestCheckRecallStatus(resId, 2, CurrentAppConfig.isLinkApp() ? 1 : 2, "", "", "");
    }

    @Override
    public void onIMContactEvent(int plugin_type, String house_id, String house_name, String house_code) {
        mTaojinLibraryPresenter.requestCheckRecallStatus(plugin_type, 1, CurrentAppConfig.isLinkApp() ? 1 : 2, house_id, house_name, house_code);
    }

    @Override
    public void markInvalid(int position, int resId) {
        Bundle bundle = new Bundle();
        // Type 4 is sent along with the list position and resource id as strings under the
        // chance_type and chance_id keys.
        bundle.putInt("invalid_type", 4);
        bundle.putString("chance_type", String.valueOf(position));
        bundle.putString("chance_id", String.valueOf(resId));
        IntentUtil.goToOthers(mContext, MarkInvalidationActivity.class, bundle);
    }

    @Override
    public void onTabSelect(int index) {
        // Selecting the current tab again does nothing. Entering the waiting tab sets the flag and
        // uses a silent refresh, and the other tabs use a normal refresh.
        if (mCurrentTabIndex != index) {
            mCurrentTabIndex = index;
            mTaojinAdapter.setType(mCurrentTabIndex);
            if (index == GRAB_TYPE_WAIT) {
                mIsChangeTabRequest = true;
                getListDelegate().silenceRefresh();
            } else {
                getListDelegate().refresh();
            }
        }
    }

    @Override
    public void onTabReselect(int index) {

    }

    @Override
    public void addPrivateCustomer(int dataResId) {
        // The id is sent to the presenter as a decimal string.
        mTaojinLibraryPresenter.requestAddCustomer(String .valueOf(dataResId));
    }
}
