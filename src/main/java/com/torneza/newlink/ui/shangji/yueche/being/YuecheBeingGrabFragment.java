/*
 * Runs the first tab as a paged list: it wires a presenter to YuecheBeingGrabAdapter and asks for
 * the list on each refresh. The presenter answers with the list plus a countdown map, then later
 * sends new maps that repaint the timers in place. Grab results pick a success dialog, a failure
 * dialog or a toast. After two seconds the success dialog moves the host to the own-grab tab, and
 * acknowledging the failure dialog moves it to the history tab. The presenter attaches in init and
 * detaches in onDestroy.
 */
package com.torneza.newlink.ui.shangji.yueche.being;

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
import com.torneza.newlink.ui.shangji.model.YuecheBean;
import com.torneza.newlink.ui.shangji.model.YuecheListBean;
import com.torneza.newlink.ui.shangji.yueche.YuecheGrabActivity;
import com.torneza.newlink.ui.shangji.yueche.YuecheGrabContract;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.List;
import java.util.Map;

public class YuecheBeingGrabFragment extends BaseListFragment implements YuecheGrabContract.BeingGrabView {

    @BindView(R.id.yueche_tips)
    TextView mYueCheTips;

    private YuecheBeingGrabAdapter mBeingGrabAdapter;

    private YuecheBeingGrabPresenter mBeingGrabPresenter;

    private YuecheGrabActivity mGrabActivity;

    public static YuecheBeingGrabFragment getInstance(YuecheGrabActivity grabActivity) {
        YuecheBeingGrabFragment fragment = new YuecheBeingGrabFragment();
        // The activity is kept in a plain field rather than in arguments, so an instance recreated
        // by the system takes it from its host in init.
        fragment.mGrabActivity = grabActivity;
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_being_grab_layout;
    }

    @Override
    protected void init(View rootView) {
        ButterKnife.bind(this, rootView);
        // Fallback for instances created by the system, which never went through getInstance.
        if (mGrabActivity == null) {
            mGrabActivity = (YuecheGrabActivity) getActivity();
        }
        mBeingGrabPresenter = new YuecheBeingGrabPresenter();
        mBeingGrabPresenter.onAttach(this);
        // Relies on getAdapter having already created mBeingGrabAdapter; the adapter needs the
        // presenter before any grab click.
        mBeingGrabAdapter.setPresenter(mBeingGrabPresenter);
        getRecyclerView().addItemDecoration(new ListItemDecoration.Builder()
                .space(DensityUtil.dip2px(mActivity, 10)).build());
        // Puts 4 in the first tab's title until data arrives and replaces it with the list size.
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
        // Clearing holders first means repaints after the reload touch only holders bound to the
        // new list.
        mBeingGrabAdapter.resetHolderList();
        mBeingGrabPresenter.requestBeingGrabList();
    }

    @Override
    public void setBeingGrabData(YuecheListBean yuecheListBean, Map<Integer, YuecheBean> localRecordMap) {
        // Tips are set even when the list is null.
        mYueCheTips.setText(yuecheListBean.tips);
        List<YuecheBean> list = yuecheListBean.list;
        if (list != null) {
            // The countdown map is stored before setDatas, so the binds it triggers read current
            // timer values.
            mBeingGrabAdapter.setLocalRecordData(localRecordMap);
            // A null list leaves the current rows and tab count as they were.
            setDatas(list, yuecheListBean.more);
            mGrabActivity.updateGrabCount(list.size());
        }
    }

    @Override
    public void updateGrabItemCountDownTime(Map<Integer, YuecheBean> localRecordMap) {
        mBeingGrabAdapter.updataGrabCountDownTime(localRecordMap);
    }

    @Override
    public void grabState(int data, String msg) {
        // 1 means success and 2 means failure; any other code shows msg as a toast.
        if (data == 1) {
            showGrabSuccessDialog();
        } else if (data == 2) {
            showGrabFailureDailog();
        } else {
            ToastUtil.toast(mActivity, msg);
        }
    }

    @Override
    public void showErrorState(boolean isError) {
        error(isError);
    }

    private void showGrabSuccessDialog() {
        final MyAlertDialog mGrabSuccessDialog = new MyAlertDialog(mActivity)
                .setIcon(R.drawable.icon_dialog_success)
                .setSubTitle(R.string.taojin_success)
                .setMessage(R.string.taojin_success_desc);
        mGrabSuccessDialog.setCanceledOnTouchOutside(false);
        mGrabSuccessDialog.show();
        // Handler() uses the calling thread's looper, so this must run on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task can run after the activity is gone, so it exits without
                // touching views.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Index 2 is the own-grab tab in the activity's tabs order.
                mGrabActivity.setSelectTabIndex(2);
                mGrabSuccessDialog.dismiss();
            }
        }, 2000);
    }

    private void showGrabFailureDailog() {
        MyAlertDialog mGrabFailureDialog = new MyAlertDialog(mActivity)
                .setIcon(R.drawable.icon_dialog_failure)
                .setSubTitle(R.string.taojin_failure)
                .setMessage(R.string.taojin_failure_desc)
                .setNegativeButton(R.string.know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 1 is the history tab.
                        mGrabActivity.setSelectTabIndex(1);
                        dialog.dismiss();
                    }
                });
        mGrabFailureDialog.setCanceledOnTouchOutside(false);
        mGrabFailureDialog.show();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 切tab，隐藏fragment的时候调用
    }

    /**
     * 外部切换tab调用刷新
     */
    public void refreshPage() {
        loadingRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when init never ran, so the presenter was never attached.
        if (mBeingGrabPresenter != null) {
            mBeingGrabPresenter.onDetach();
        }
    }
}
