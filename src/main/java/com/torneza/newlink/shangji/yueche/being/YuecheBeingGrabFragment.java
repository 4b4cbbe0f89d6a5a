/*
 * Shows a paged list of items being grabbed, with a tips line, and relays grab results and
 * per-item countdown ticks from a presenter to the screen and its host activity. init attaches the
 * presenter and hands it to the adapter that getAdapter has already built. buildRequest restarts
 * the presenter's polling. Each poll result comes back through setBeingGrabData, and each
 * one-second tick comes back through updateGrabItemCountDownTime. A grab attempt's outcome arrives
 * in grabState, which opens a dialog or shows a toast. onDestroy detaches the presenter so its
 * timer and posted messages stop.
 */
package com.torneza.newlink.shangji.yueche.being;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.shangji.model.YuecheBean;
import com.torneza.newlink.shangji.model.YuecheListBean;
import com.torneza.newlink.shangji.yueche.YuecheGrabActivity;
import com.torneza.newlink.shangji.yueche.YuecheGrabContract;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.pikachu.common.utils.ActivityUtils;

import java.util.List;
import java.util.Map;

public class YuecheBeingGrabFragment extends BaseListFragment implements YuecheGrabContract.BeingGrabView {

    @BindView(R.id.yueche_tips)
    TextView mYueCheTips;

    private YuecheGrabActivity mGrabActivity;
    private YuecheBeingGrabPresenter mBeingGrabPresenter;
    private YuecheBeingGrabAdapter mBeingGrabAdapter;

    /**
     * The activity is kept in a field, not in arguments; init takes it from the host when the
     * system recreates the fragment.
     */
    public static YuecheBeingGrabFragment getInstance(YuecheGrabActivity activity) {
        YuecheBeingGrabFragment mBeingGrabFragment = new YuecheBeingGrabFragment();
        mBeingGrabFragment.mGrabActivity = activity;
        return mBeingGrabFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_being_grab_layout;
    }

    @Override
    protected void init(View views) {
        ButterKnife.bind(this, views);
        // After the system recreates the fragment through the no-argument path, the field is null,
        // so it is taken from the host; the cast assumes the host is a YuecheGrabActivity.
        if (mGrabActivity == null) {
            mGrabActivity = (YuecheGrabActivity) getActivity();
        }
        mBeingGrabPresenter = new YuecheBeingGrabPresenter();
        mBeingGrabPresenter.onAttach(this);
        // Relies on getAdapter having run before init, because mBeingGrabAdapter is only assigned
        // there.
        mBeingGrabAdapter.setPresenter(mBeingGrabPresenter);
        // The item spacing is 10 dp, converted to pixels for the current screen density.
        getRecyclerView().addItemDecoration(new ListItemDecoration.Builder().space(DensityUtil.dip2px(mActivity, 10.0f)).build());
        mGrabActivity.updateGrabCount(4);
        getDelegate().silenceRefresh();
        getDelegate().setScrollToTopWhenRefresh(false);
    }

    @Override
    protected BaseListPageAdapter getAdapter() {
        mBeingGrabAdapter = new YuecheBeingGrabAdapter();
        return mBeingGrabAdapter;
    }

    @Override
    public void buildRequest() {
        // Clears the adapter's holder list before restarting polling; the presenter then clears
        // its local countdown records when the next list arrives.
        mBeingGrabAdapter.resetHolderList();
        mBeingGrabPresenter.requestBeingGrabList();
    }

    @Override
    public void setBeingGrabData(YuecheListBean listBean, Map<Integer, YuecheBean> mapLocalReporDatas) {
        // The tips text is updated even when the list is null; in that case the items, records and
        // grab count keep their previous values.
        mYueCheTips.setText(listBean.tips);
        List<YuecheBean> yuecheBeanList = listBean.list;
        if (yuecheBeanList != null) {
            mBeingGrabAdapter.setLocalRecordData(mapLocalReporDatas);
            setDatas(yuecheBeanList, listBean.more);
            // The host's grab count follows the size of the latest list, for example 3 items gives
            // updateGrabCount(3).
            mGrabActivity.updateGrabCount(yuecheBeanList.size());
        }
    }

    @Override
    public void updateGrabItemCountDownTime(Map<Integer, YuecheBean> mapLocalReporDatas) {
        mBeingGrabAdapter.updataGrabCountDownTime(mapLocalReporDatas);
    }

    @Override
    public void grabState(int resultState, String result) {
        // Code 1 opens the success dialog and code 2 opens the failure dialog; any other code,
        // such as the 3 the presenter sends with the server error text, only shows a toast.
        if (resultState == 1) {
            showGrabSuccessDialog();
        } else if (resultState == 2) {
            showGrabFailureDailog();
        }else {
            ToastUtil.toast(mActivity,result);
        }
    }

    @Override
    public void showErrorState(boolean errorState) {
        error(errorState);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * 显示抢单成功对话框
     */
    private void showGrabSuccessDialog() {
        final MyAlertDialog mGrabSuccessDialog = new MyAlertDialog(mActivity)
                .setIcon(R.drawable.icon_dialog_success)
                .setSubTitle(R.string.taojin_success)
                .setMessage(R.string.taojin_success_desc);
        mGrabSuccessDialog.setCanceledOnTouchOutside(false);
        mGrabSuccessDialog.show();
        // new Handler() binds to the calling thread's Looper. After 2000 ms it switches the host
        // to tab 2 and closes the dialog, but only if the context is still alive; otherwise the
        // dialog is left as it is.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtils.isActivityAlive(getContext())) {
                    mGrabActivity.setSelectTabIndex(2);
                    mGrabSuccessDialog.dismiss();
                }
            }
        }, 2000);
    }

    /**
     * 显示抢单失败对话框
     */
    private void showGrabFailureDailog() {
        final MyAlertDialog mGrabFailureDialog = new MyAlertDialog(mActivity)
                .setIcon(R.drawable.icon_dialog_failure)
                .setSubTitle(R.string.taojin_failure)
                .setMessage(R.string.taojin_failure_desc)
                .setNegativeButton(R.string.know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Touching outside the dialog is disabled, so this button is what moves
                        // the host to tab 1 before the dialog closes.
                        mGrabActivity.setSelectTabIndex(1);
                        dialogInterface.dismiss();
                    }
                });

        mGrabFailureDialog.setCanceledOnTouchOutside(false);
        mGrabFailureDialog.show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Lets the host activity trigger the base list's loadingRefresh from outside the fragment.
     */
    public void refreshPage() {
        loadingRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if init never ran. onDetach cancels the polling timer and removes
        // all pending handler posts and messages.
        if (mBeingGrabPresenter != null) {
            mBeingGrabPresenter.onDetach();
        }
    }
}
