/*
 * Three-tab screen for grabbing leads: a waiting list, history, and the user's own list. The tab
 * index also serves as the grab type passed to TaojinAdapter and the presenter. The list base
 * calls buildRequest, which picks a presenter request by mCurrentTabIndex. The presenter answers
 * through the contract callbacks, and any response for a tab that is no longer selected is
 * dropped. mCanGrab allows one grab request at a time; the success or failure dialog turns it back
 * on and moves the user to the mine or history tab.
 */
package com.torneza.newlink.shangji.taojin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.customer.invalid.MarkInvalidationActivity;
import com.torneza.newlink.libbase.base.BaseListActivity;
import com.torneza.newlink.libbase.model.TextTabEntity;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.shangji.model.TaojinBean;
import com.torneza.newlink.shangji.model.TaojinListBean;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.Map;

public class TaojinLibraryActivity extends BaseListActivity<TaojinBean>
        implements OnTabSelectListener, TaojinLibraryContract.View, TaojinAdapter.OnItemEventListener {

    /**
     * Created in getAdapter; its type is kept equal to mCurrentTabIndex.
     */
    private TaojinAdapter mTaojinAdapter;
    /**
     * Attached in init and detached in onDestroy; it calls the view methods below.
     */
    private TaojinLibraryPresenter mTaojinLibraryPresenter;

    /**
     * 正在淘金tab索引位置
     */
    public static final int GRAB_TYPE_WAIT = 0;
    /**
     * 历史单tab索引位置
     */
    public static final int GRAB_TYPE_HISTORY = 1;
    /**
     * 我的单tab索引位置
     */
    public static final int GRAB_TYPE_MINE = 2;
    /**
     * Starts at 0, which matches GRAB_TYPE_WAIT and the adapter type set in getAdapter.
     */
    private int mCurrentTabIndex;//当前tablayout的位置
    /**
     * Set when the user switches to the waiting tab and cleared by the next buildRequest, so only
     * that request asks for the loading animation.
     */
    private boolean mIsChangeTabRequest;
    /**
     * Cleared when a grab starts and set again only when a result dialog closes, which blocks
     * repeated taps.
     */
    private boolean mCanGrab = true;

    @BindView(R.id.taojin_tablayout_fl)
    FrameLayout mTaojinTabLayoutFl;
    @BindView(R.id.taojin_tablayout_ctl)
    CommonTabLayout mTaojinTabLayout;
    @BindView(R.id.taojin_tablayout_divider)
    View mTabLayoutDivider;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_taojin_library_layout);
        setTitle(R.string.taojin_activity_title);
        // Binding must follow setContentView so the three annotated views can be found before init
        // uses them.
        ButterKnife.bind(this);
    }

    @Override
    protected BaseListPageAdapter<TaojinBean, ? extends RecyclerView.ViewHolder> getAdapter() {
        mTaojinAdapter = new TaojinAdapter();
        // Starts on the waiting tab to match the initial mCurrentTabIndex.
        mTaojinAdapter.setType(GRAB_TYPE_WAIT);
        mTaojinAdapter.setOnEventListener(this);
        return mTaojinAdapter;
    }

    @Override
    protected void init() {
        mTaojinLibraryPresenter = new TaojinLibraryPresenter();
        mTaojinLibraryPresenter.onAttach(this);
        mTaojinTabLayout.setOnTabSelectListener(this);

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TextTabEntity(getString(R.string.taojing_loading_tab_default)));
        tabs.add(new TextTabEntity(getString(R.string.taojing_history_tab)));
        tabs.add(new TextTabEntity(getString(R.string.taojing_mine_tab)));
        // Tab order must match GRAB_TYPE_WAIT, GRAB_TYPE_HISTORY and GRAB_TYPE_MINE, since tab
        // positions are used as grab types.
        mTaojinTabLayout.setTabData(tabs);

        // Adds 10dp of spacing between list items.
        getListDelegate().getRecyclerView().addItemDecoration(
                new ListItemDecoration.Builder().space(DensityUtil.dip2px(mContext, 10))
                        .build()
        );

        // The Link theme uses the title background and hides the divider; every other theme uses
        // white with the divider shown.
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
        // The history and mine tabs reload on every resume; the waiting tab is left as it is.
        if (mCurrentTabIndex != GRAB_TYPE_WAIT) {
            getListDelegate().loadingRefresh();
        }
    }

    @Override
    public void buildRequest() {
        if (mCurrentTabIndex == GRAB_TYPE_WAIT) {
            if (mIsChangeTabRequest) {
                //只有tab切换时加载动画
                mIsChangeTabRequest = false;
                mTaojinLibraryPresenter.requestTaojinBeingDataList(true);
                mTaojinAdapter.resetHolderListData();
            } else {
                //其他情况不加载动画
                mTaojinLibraryPresenter.requestTaojinBeingDataList(false);
            }
        } else if (mCurrentTabIndex == GRAB_TYPE_HISTORY) {
            // History and mine are paged with the base list's page size and offset; the
            // waiting-tab requests take no paging arguments.
            mTaojinLibraryPresenter.requestTaojinHistoryDataList(getPageSize(), getOffset());
        } else {
            mTaojinLibraryPresenter.requestTaojinMineDataList(getPageSize(), getOffset());
        }
    }

    @Override
    public void grabResponseSuccess(int code) {
        // A result that arrives while the activity is finishing shows no dialog.
        if (isFinishing()) return;
        // Code 1 means the grab succeeded; any other value shows the failure dialog.
        if (code == 1) {
            showGrabSuccessDialog();
        } else {//没抢到提示  （抢单失败弹窗）
            showGrabFailureDailog();
        }
        dismissLoading();
    }


    @Override
    public void onGrabResponseSuccess(TaojinListBean response, int grabType, Map<Integer, TaojinBean> being_data_map) {
        // Drops a waiting-tab response if the user has switched tabs since the request was made.
        if (mCurrentTabIndex != grabType) return;
        mTaojinAdapter.resetHolderListData();
        mTaojinAdapter.setLocalDatas(being_data_map);
        setDatas(response.list, response.more);
    }

    //抢单成功弹窗
    private void showGrabSuccessDialog() {
        MyAlertDialog mGrabSuccessDialog = new MyAlertDialog(mContext)
                .setIcon(R.drawable.icon_dialog_success)
                .setSubTitle(R.string.taojin_success)
                .setMessage(R.string.taojin_success_desc);
        mGrabSuccessDialog.setCanceledOnTouchOutside(false);
        if (isFinishing()) return;
        mGrabSuccessDialog.show();
        // After 2000 ms the dialog closes and the mine tab is selected. onTabSelect is called
        // directly so the list data switches along with the tab indicator.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped if the activity is finishing by then.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    //2秒后跳转到我的单
                    mTaojinTabLayout.setCurrentTab(GRAB_TYPE_MINE);
                    onTabSelect(GRAB_TYPE_MINE);
                    mGrabSuccessDialog.dismiss();
                    mCanGrab = true;
                }
            }
        }, 2000);
    }

    //抢单失败弹窗
    private void showGrabFailureDailog() {
        MyAlertDialog dialog = new MyAlertDialog(mContext).setIcon(R.drawable.icon_dialog_failure)
                .setSubTitle(R.string.taojin_failure)
                .setMessage(R.string.taojin_failure_desc)
                .setNegativeButton(R.string.know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //确定后跳转到历史单
                        mTaojinTabLayout.setCurrentTab(GRAB_TYPE_HISTORY);
                        // Called directly, as in the success path, so the list switches along with
                        // the tab indicator.
                        TaojinLibraryActivity.this.onTabSelect(GRAB_TYPE_HISTORY);
                        dialog.dismiss();
                        mCanGrab = true;
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        // Touch-outside is disabled, so a cancel comes from another route such as back. It
        // re-enables grabbing without switching tabs.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mCanGrab = true;
            }
        });
        if (isFinishing()) return;
        dialog.show();
    }

    @Override
    public void onResponseSuccess(TaojinListBean response, int grabType) {
        // The same stale-tab guard as in onGrabResponseSuccess.
        if (mCurrentTabIndex != grabType) return;
        setDatas(response.list, response.more);
    }

    @Override
    public void refreshTaojinCount(int goldCount) {
        // The count fills the placeholder in taojing_loading_tab; for example, 5 is formatted into
        // the waiting tab's title.
        mTaojinTabLayout.getTitleView(GRAB_TYPE_WAIT).setText(getString(R.string.taojing_loading_tab, goldCount));
    }

    @Override
    public void refreshItemCountDownTime(Map<Integer, TaojinBean> being_data_map) {
        // Countdown updates apply only while the waiting list is shown and the adapter exists.
        if (mTaojinAdapter != null && mCurrentTabIndex == GRAB_TYPE_WAIT) {
            mTaojinAdapter.notifyCountDownTime(being_data_map);
        }
    }

    @Override
    public void onResponseFail(boolean isNetworkError) {
        // Hands the failure to the base list's error handling, passing whether it was a network
        // error.
        super.error(isNetworkError);
    }

    @Override
    public void refreshCurrentTab() {
        getListDelegate().loadingRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into a destroyed view.
        mTaojinLibraryPresenter.onDetach();
    }

    @Override
    public void onTabSelect(int position) {
        // Selecting the tab that is already current does nothing, and onTabReselect is empty too.
        if (mCurrentTabIndex != position) {
            mCurrentTabIndex = position;
            mTaojinAdapter.setType(mCurrentTabIndex);
            if (mCurrentTabIndex == GRAB_TYPE_WAIT) {
                mIsChangeTabRequest = true;
                // The waiting tab refreshes silently and sets mIsChangeTabRequest, so buildRequest
                // asks the presenter for its own animation; the other tabs use the normal refresh.
                getListDelegate().silenceRefresh();
            } else {
                getListDelegate().refresh();
            }
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onGrabEvent(int position, int customerId) {
        // mCanGrab is cleared before the request goes out, so taps during a grab are ignored until
        // a result dialog restores it.
        if (mCanGrab) {
            showLoading();
            mCanGrab = false;
            mTaojinLibraryPresenter.grabGoldRequest(position, customerId);
        }
    }

    @Override
    public void onPhoneContactEvent(int position) {
        // Passes the position, 2 for a phone contact (the IM path passes 1), 1 for the Link app or
        // else 2, and empty name, mobile and avatar.
        mTaojinLibraryPresenter.requestCheckRecallStatus(
                position, 2, CurrentAppConfig.isLinkApp() ? 1 : 2, "", "", "");
    }

    @Override
    public void onIMContactEvent(int position, String customerRealName, String customerMobile, String customerAvatar) {
        mTaojinLibraryPresenter.requestCheckRecallStatus(
                position, 1, CurrentAppConfig.isLinkApp() ? 1 : 2,
                customerRealName, customerMobile, customerAvatar);
    }

    @Override
    public void addPrivateCustomer(int position) {
        mTaojinLibraryPresenter.requestAddCustomer(String.valueOf(position));
    }

    @Override
    public void markInvalid(int position, int customerId) {
        //跳转标识无效界面
        Bundle nextBundle = new Bundle();
        // Opens the invalid-mark screen with invalid_type 4, putting the position under
        // chance_type and the customer id under chance_id, both as strings.
        nextBundle.putInt("invalid_type", 4);
        nextBundle.putString("chance_type", String.valueOf(position));
        nextBundle.putString("chance_id", String.valueOf(customerId));
        IntentUtil.goToOthers(mContext, MarkInvalidationActivity.class, nextBundle);
    }
}
