/*
 * Drives the taojin lists: the waiting list is fetched at once and then every five seconds on a
 * Timer thread, and each result is posted as a Message to a main-looper Handler. That Handler
 * stores the result, merges it into a per-chance_id map of local copies and hands both to the
 * view. A one-second loop on the same Handler counts those local copies down and forces an
 * immediate re-poll when one expires. The history, mine, grab, recall-check and add-customer calls
 * are single requests. onAttach must run first, since every path uses the view and its Context;
 * onDetach stops the timer and clears pending messages.
 */
package com.torneza.newlink.shangji.taojin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.house.model.request.NewHouseCardRequest;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.libcore.model.bean.NewHouseMsgBean;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.shangji.model.CheckRecallBean;
import com.torneza.newlink.shangji.model.TaojinBean;
import com.torneza.newlink.shangji.model.TaojinListBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.router2.Router;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TaojinLibraryPresenter implements TaojinLibraryContract.Presenter {

    private TaojinLibraryContract.View mView;
    /**
     * Created once by resetCountDownTime; each run only sends MESSAGE_COUNT_DOWN, and the handler
     * then posts it again, which keeps the one-second loop alive.
     */
    private Runnable mCountDownRunnable;
    private Context mContext;
    private long mTempTime = 0;
    private Timer mCycleTimer;
    private TimerTask mCycleTimerTask;
    private TaojinListBean mTaojinListBean;

    private static final int MESSAGE_COUNT_DOWN = 1;
    private static final int MESSAGE_REQUEST_SUCCESS = 2;
    private static final int MESSAGE_REQUEST_FAILURE = 3;

    /**
     * Local countdown copies keyed by chance_id; entries are never removed, and while the map is
     * empty the handler treats the countdown loop as not yet started.
     */
    private Map<Integer, TaojinBean> mLocalRecordDatas = new HashMap<>();

    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Once the Activity is finishing every message is dropped; because the count-down tick
            // is posted again only from here, this also ends the one-second loop.
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                return;
            }
            if (msg.what == MESSAGE_COUNT_DOWN) {
                // Posting the next tick before updating keeps the loop running even when
                // updateCountDownTime returns early on a null list.
                startCountDownTime();
                updateCountDownTime();
            } else if (msg.what == MESSAGE_REQUEST_SUCCESS) {
                TaojinListBean bean = (TaojinListBean) msg.obj;
                // Set before saveFirstData and before any tick reads it, so each tick iterates the
                // latest polled list.
                mTaojinListBean = bean;
                // The loop is started only while no local copies exist, e.g. on the first poll
                // with data; once the map is filled, later polls leave the running loop alone.
                // resetCountDownTime removes a pending run of the runnable before a new one is
                // posted.
                if (mLocalRecordDatas.size() == 0) {
                    resetCountDownTime();
                    startCountDownTime();
                }
                // Only chance ids not yet recorded or already expired locally are stored, so an
                // entry that is still counting down keeps its local remaining time.
                saveFirstData(bean);
                mView.onGrabResponseSuccess(bean, 0, mLocalRecordDatas);
                mView.refreshTaojinCount(bean.list != null ? bean.list.size() : 0);
            } else if (msg.what == MESSAGE_REQUEST_FAILURE) {
                boolean isNetError = (boolean) msg.obj;
                mView.onResponseFail(isNetError);
            }
        }
    };

    private void saveFirstData(TaojinListBean listBean) {
        if (listBean != null && listBean.list != null) {
            List<TaojinBean> listBeans = listBean.list;
            if (listBeans.size() > 0) {
                for (TaojinBean bean : listBeans) {
                    TaojinBean recorded = mLocalRecordDatas.get(bean.chance_id);
                    // Example: if chance 7 is held locally with recall_deadline 30 and the poll
                    // reports 35, the local 30 is kept; if the local copy has reached 0, the
                    // polled bean replaces it and the next tick counts down from the server value.
                    if (recorded == null || recorded.recall_deadline <= 0) {
                        mLocalRecordDatas.put(bean.chance_id, bean);
                    }
                }
            }
        }
    }

    private void updateCountDownTime() {
        // mTaojinListBean is non-null here because the loop is first started in the success branch
        // after it is set, and every chance_id in this list has a map entry because saveFirstData
        // ran on the same list.
        List<TaojinBean> listBeans = mTaojinListBean.list;
        if (listBeans == null) {
            return;
        }
        for (int i = 0; i < listBeans.size(); i++) {
            TaojinBean item = listBeans.get(i);
            TaojinBean local = mLocalRecordDatas.get(item.chance_id);
            // An already expired bean waits for the next poll to refresh it.
            if (local.recall_deadline <= 0) {
                continue;
            }
            // Example: a copy with recall_deadline 3 and panning_countdown 1 becomes 2 and 0 after
            // one tick; panning_countdown stops at 0 while recall_deadline keeps falling.
            local.recall_deadline -= 1;
            if (local.panning_countdown > 0) {
                local.panning_countdown -= 1;
            }
            // A copy that reaches zero is clamped to 0 and the list is re-polled at once without
            // the loading dialog; the break leaves the remaining items undecremented for this
            // tick, and the view is still refreshed below.
            if (local.recall_deadline <= 0) {
                local.recall_deadline = 0;
                LogUtil.e("taojin", "dead_line小于0了------>" + local.recall_deadline + "   :  " + local.customer_name);
                requestTaojinBeingDataList(false);
                break;
            }
            mLocalRecordDatas.put(item.chance_id, local);
        }
        // The whole map is passed, including copies whose chance_id is no longer in the current
        // list.
        mView.refreshItemCountDownTime(mLocalRecordDatas);
    }

    private void startCountDownTime() {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        // Schedules the next tick one second out; called from the tick itself and once when the
        // loop is started.
        mMainHandler.postDelayed(mCountDownRunnable, 1000);
    }

    private void resetCountDownTime() {
        if (mCountDownRunnable == null) {
            mCountDownRunnable = new Runnable() {
                @Override
                public void run() {
                    mMainHandler.sendEmptyMessage(MESSAGE_COUNT_DOWN);
                }
            };
        } else {
            mMainHandler.removeCallbacks(mCountDownRunnable);
        }
    }

    /**
     * Cancels the Timer and its task and drops both references so startCycleTimer can build fresh
     * ones; does nothing when nothing is scheduled.
     */
    private void cancelCycleTimer() {
        if (mCycleTimer != null) {
            mCycleTimer.cancel();
            mCycleTimer = null;
        }
        if (mCycleTimerTask != null) {
            mCycleTimerTask.cancel();
            mCycleTimerTask = null;
        }
    }

    private void startCycleTimer() {
        // A new Timer is made on each call because a cancelled Timer cannot schedule again;
        // requestTaojinBeingDataList cancels the old one first.
        mCycleTimer = new Timer();
        mCycleTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread and only enqueues the request; results
                // reach the view through mMainHandler messages.
                ApiClient.create(ShangjiApi.TaojinApi.class).getWaitGrabList().enqueue(new SimpleCallback<Result<TaojinListBean>>((FragmentActivity) mContext) {
                    @Override
                    public void onResponse(HttpCall<Result<com.torneza.newlink.shangji.model.TaojinListBean>> call, Result<TaojinListBean> response) {
                        // Loading is dismissed on every response, so a dialog shown by
                        // requestTaojinBeingDataList(true) closes after the first fetch.
                        mView.dismissLoading();
                        if (response != null && response.errno == 0 && response.data != null) {
                            Message message = new Message();
                            message.what = MESSAGE_REQUEST_SUCCESS;
                            message.obj = response.data;
                            mMainHandler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            // obj is true when a response arrived with a nonzero errno or no data,
                            // and false when the response itself is null; the handler passes it to
                            // onResponseFail as isNetError.
                            if (response != null) {
                                message.what = MESSAGE_REQUEST_FAILURE;
                                message.obj = true;
                            } else {
                                message.what = MESSAGE_REQUEST_FAILURE;
                                message.obj = false;
                            }
                            mMainHandler.sendMessage(message);
                        }
                    }
                });
            }
        };
        // Delay 0 and period 5000 ms: the first fetch starts at once, then one follows every five
        // seconds until cancelCycleTimer.
        mCycleTimer.schedule(mCycleTimerTask, 0, 5 * 1000);
    }

    @Override
    public void requestTaojinBeingDataList(boolean isShowLoadingDialog) {
        if (isShowLoadingDialog) {
            mView.showLoading();
        }
        // Cancelling before starting restarts the five-second cycle, so each call triggers an
        // immediate fetch; updateCountDownTime relies on this when a deadline expires.
        cancelCycleTimer();
        startCycleTimer();
    }

    @Override
    public void grabGoldRequest(int chance_id, int detailid) {
        ApiClient.create(ShangjiApi.TaojinApi.class).grabCustomer(chance_id, detailid).enqueue(new SimpleCallback<Result<Map<String, Integer>>>((FragmentActivity) mContext) {
            @Override
            public void onResponse(HttpCall<Result<Map<String, Integer>>> call, Result<Map<String, Integer>> response) {
                if (checkResultHasData(response)) {
                    Map<String, Integer> map = response.data;
                    if (mView != null && map != null) {
                        // A response without a result key is reported as 0.
                        if (map.containsKey("result")) {
                            mView.grabResponseSuccess(map.get("result"));
                        } else {
                            mView.grabResponseSuccess(0);
                        }
                    }
                } else {
                    if (mView != null) {
                        // The view itself is cast to Context for the toast; a null response shows
                        // the generic error string, otherwise the server's error text.
                        ToastUtil.toast((Context) mView, response == null ? mContext.getString(R.string.something_wrong) : response.error);
                    }
                }
            }
        });
    }

    @Override
    public void requestTaojinHistoryDataList(int pageNo, int pageSize) {
        ApiClient.create(ShangjiApi.TaojinApi.class).getHistoryGrabList(pageNo, pageSize).enqueue(new SimpleCallback<Result<TaojinListBean>>((FragmentActivity) mContext) {
            @Override
            public void onResponse(HttpCall<Result<TaojinListBean>> call, Result<TaojinListBean> response) {
                if (checkResultHasData(response)) {
                    // Type 1 tags the history list for the view; the mine list below uses 2, and
                    // the polled list arrives with 0.
                    mView.onResponseSuccess(response.data, 1);
                } else {
                    // isNetError is true only when no response object arrived.
                    mView.onResponseFail(response != null ? false : true);
                }
            }
        });
    }

    @Override
    public void requestTaojinMineDataList(int pageNo, int pageSize) {
        ApiClient.create(ShangjiApi.TaojinApi.class).getMineGrabList(pageNo, pageSize).enqueue(new SimpleCallback<Result<TaojinListBean>>((FragmentActivity) mContext) {
            @Override
            public void onResponse(HttpCall<Result<TaojinListBean>> call, Result<TaojinListBean> response) {
                if (checkResultHasData(response)) {
                    mView.onResponseSuccess(response.data, 2);
                } else {
                    mView.onResponseFail(response == null);
                }
            }
        });
    }

    @Override
    public void requestCheckRecallStatus(int chanceId, int type, int source, String project_name, String uc_id, String recall_text) {
        // The dialog is dismissed as soon as any response arrives, before the status is checked.
        mView.showLoading();
        ApiClient.create(ShangjiApi.TaojinApi.class).checkRecallStatus(chanceId, type, source).enqueue(new SimpleCallback<Result<CheckRecallBean>>((FragmentActivity) mContext) {
            @Override
            public void onResponse(HttpCall<Result<CheckRecallBean>> call, Result<CheckRecallBean> response) {
                mView.dismissLoading();
                if (checkResultHasData(response)) {
                    CheckRecallBean bean = response.data;
                    // Status 1 lets the recall proceed: type 1 opens chat, with plain recall_text
                    // when project_name is empty and a property card otherwise, and any other type
                    // dials bean.phone; every other status refreshes the current tab and shows the
                    // taojin_has_recycle message.
                    if (bean.status == 1) {
                        if (type == 1) {
                            if (TextUtils.isEmpty(project_name)) {
                                IMHandler.goToChatWithText(uc_id, recall_text);
                            } else {
                                // 发送楼盘卡片
                                sendNewHouseCard(project_name, uc_id);
                            }
                        } else {
                            IntentUtil.goToCall(mContext, bean.phone);
                        }
                    } else {
                        mView.refreshCurrentTab();
                        ToastUtil.toast(mContext, mContext.getString(R.string.taojin_has_recycle));
                    }
                } else {
                    ToastUtil.toast(mContext, response == null ? mContext.getString(R.string.something_wrong) : response.error);
                }
            }
        });
    }

    @Override
    public void requestAddCustomer(String customerId) {
        ApiClient.create(CustomerApi.EnterCustomerApi.class).getOwnCreateSchema(customerId, 2).enqueue(new SimpleCallback<Result<Map<String, String>>>((FragmentActivity) mContext) {
            @Override
            public void onResponse(HttpCall<Result<Map<String, String>>> call, Result<Map<String, String>> response) {
                // Uses the Result's own hasData check rather than checkResultHasData; a missing or
                // empty scheme ends the call with no navigation and no toast.
                if (response != null && response.hasData()) {
                    String scheme = response.data.get("scheme");
                    if (TextUtils.isEmpty(scheme)) {
                        return;
                    }
                    Router.create(scheme).navigate(mContext);
                } else {
                    ToastUtil.toast(mContext, response == null ? mContext.getString(R.string.newhouse_net_busy) : response.error);
                }
            }
        });
    }


    /**
     * Builds the request body from the project name, fetches the card details and sends them to
     * uc_id over IM; a failed lookup only shows a toast, and no text message is sent in its place.
     */
    private void sendNewHouseCard(String projectName, String uc_id) {
        NewHouseCardRequest request = new NewHouseCardRequest();
        request.projectName = projectName;
        request.fromType = "1";
        Map<String, String> bodyMap = RequestMapGenerateUtil.getBodyParams(request);
        ApiClient.create(HouseApi.class).getNewHouseCardInfo(bodyMap).enqueue(new SimpleCallback<Result<NewHouseCardBean>>((FragmentActivity) mContext) {
            @Override
            public void onResponse(HttpCall<Result<NewHouseCardBean>> call, Result<NewHouseCardBean> response) {
                if (checkResultHasData(response)) {
                    IMHandler.sendNewHouseCard(uc_id, NewHouseMsgBean.valueOf(response.data));
                } else {
                    ToastUtil.toast(mContext, response == null ? mContext.getString(R.string.something_wrong) : response.error);
                }
            }
        });
    }

    /**
     * Success means a non-null response with errno 0 and non-null data; every other case goes to
     * the callers' failure branches.
     */
    private boolean checkResultHasData(Result response) {
        return response != null && response.errno == 0 && response.data != null;
    }

    @Override
    public void onAttach(TaojinLibraryContract.View view) {
        // The view must be a Context, and the request callbacks further cast that Context to
        // FragmentActivity; every request path reads mView or mContext, so this must run first.
        mView = view;
        mContext = (Context) mView;
    }

    @Override
    public void onDetach() {
        // Stops the poll, then removes every pending count-down run and queued response message
        // from mMainHandler.
        cancelCycleTimer();
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
