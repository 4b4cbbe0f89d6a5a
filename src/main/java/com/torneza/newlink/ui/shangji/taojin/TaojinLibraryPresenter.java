/*
 * Drives a screen of claimable customer leads. A Timer thread polls the open list every five
 * seconds and hands each result to a main-looper Handler, which merges it into a map keyed by
 * chance_id and pushes it to the attached view. A self-reposting Runnable on the same Handler
 * counts each lead's recall deadline and panning time down once a second. Other methods load two
 * paged lists, claim a lead, check a lead before opening chat, sending a project card or dialing,
 * and open a customer-entry page. onAttach must run before any request, since every callback uses
 * the stored view and context, and onDetach stops the timer, pending handler work and most tracked
 * calls.
 */
package com.torneza.newlink.ui.shangji.taojin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.libcore.model.bean.NewHouseMsgBean;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.ui.house.model.request.NewHouseCardRequest;
import com.torneza.newlink.ui.shangji.model.CheckRecallBean;
import com.torneza.newlink.ui.shangji.model.TaojinBean;
import com.torneza.newlink.ui.shangji.model.TaojinListBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.Router;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TaojinLibraryPresenter implements TaojinLibraryContract.Presenter{
    private TaojinLibraryContract.View mView;
    private Context mContext;
    //正在淘金数据
    private HttpCall<Result<TaojinListBean>> mWaitGrabListCall;
    /**
     * Paged request for tab 1; cancelRequest cancels it together with the tab 2 call, so only one
     * paged list load is in flight at a time.
     */
    private HttpCall<Result<TaojinListBean>> mHistoryGrabListCall;
    private HttpCall<Result<TaojinListBean>> mMineGrabListCall;
    private HttpCall<Result<CheckRecallBean>> mCheckRecallStatusCall;
    private HttpCall<Result<Map<String,Integer>>> mGrabCustomerCall;
    private HttpCall<Result<NewHouseCardBean>> mNewHouseCardInfoCall;

    private TaojinListBean mTaojinListBean;//保存正在淘金的最新数据

    /**
     * Message codes for mMainHandler: a countdown tick, a successful poll carrying a
     * TaojinListBean, and a failed poll carrying a boolean that is true when the server answered
     * with an error and false when no response arrived.
     */
    private static final int MESSAGE_COUNT_DOWN = 1;
    private static final int MESSAGE_REQUEST_SUCCESS = 2;
    private static final int MESSAGE_REQUEST_FAILURE = 3;

    /**
     * Bound to the main looper, so handleMessage always runs on the main thread whatever thread
     * sends the message, and mTaojinListBean, mLocalRecordDatas and the view are touched from that
     * thread only.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_COUNT_DOWN:
                    // The next tick is posted before this tick's work, so the chain keeps
                    // re-arming itself one second ahead until startCountDownTime sees a finishing
                    // Activity or onDetach clears the handler.
                    startCountDownTime();
                    updateCountDownTime();
                    break;
                case MESSAGE_REQUEST_SUCCESS:
                    TaojinListBean data = (TaojinListBean) msg.obj;
                    mTaojinListBean = data;
                    // The chain is (re)started only while the local map is empty, in practice
                    // until the first poll that returns items; resetting first removes any pending
                    // tick, so two chains never run side by side.
                    if (mLocalRecordDatas.size() == 0) {
                        resetCountDownTime();
                        startCountDownTime();
                    }
                    // The first tick is posted one second out, so this merge finishes well before
                    // it fires and the tick finds every listed chance_id in the map.
                    saveFirstData(data);
                    // Tab index 0; the view receives the raw server list together with the local
                    // map holding the counted-down values.
                    mView.onGrabResponseSuccess(data, 0, mLocalRecordDatas);
                    mView.refreshTaojinCount(data.list != null ? data.list.size() : 0);
                    break;
                case MESSAGE_REQUEST_FAILURE:
                    boolean isBizError = (boolean) msg.obj;
                    mView.onResponseFail(isBizError);
                    break;
            }
        }
    };

    /**
     * Adds chance_ids not yet in the local map. Known items keep their locally counted-down
     * values and are not overwritten by the server's fresh numbers, unless their local deadline
     * has already run out. Entries are never removed here.
     */
    private void saveFirstData(TaojinListBean data) {
        if (data != null && data.list != null) {
            List<TaojinBean> listBeans = data.list;
            if (listBeans != null && listBeans.size() > 0) {
                for (TaojinBean taojinBean : listBeans) {
                    TaojinBean item = mLocalRecordDatas.get(taojinBean.chance_id);
                    // Example: a local entry for chance 7 at recall_deadline 95, with the server
                    // sending 120, keeps 95; had the local entry reached 0, the server's item
                    // would replace it and restart its countdown from the fresh values.
                    if (item == null || item.recall_deadline <= 0) {
                        mLocalRecordDatas.put(taojinBean.chance_id, taojinBean);
                    }
                }
            }
        }
    }

    private Timer mCycleTimer;
    private TimerTask mCycleTimerTask;
    private Runnable mCountDownRunnable;
    private long mTempTime = 0;
    //使用本地的map记录倒计时
    private Map<Integer,TaojinBean> mLocalRecordDatas = new HashMap<>();

    /**
     * Runs once per tick over the items of the latest poll, decrementing each item's
     * recall_deadline and, while positive, its panning_countdown in the local map. Example: an
     * item at deadline 3 is decremented to 2, then 1, and reaches 0 on the third tick.
     */
    private void updateCountDownTime() {
        List<TaojinBean> lists = mTaojinListBean.list;
        if (lists == null) return;
        TaojinBean taojinBean;
        for (int i = 0; i < lists.size(); i++) {
            taojinBean = lists.get(i);
            TaojinBean localItem = mLocalRecordDatas.get(taojinBean.chance_id);
            // Relies on every listed chance_id being in the map, which saveFirstData ensures for
            // the list stored in mTaojinListBean; items already at 0 are skipped.
            if (localItem.recall_deadline <= 0) continue;
            localItem.recall_deadline --;
            int panning_countDownTime = localItem.panning_countdown;
            if (panning_countDownTime > 0) {
                panning_countDownTime--;
                localItem.panning_countdown = panning_countDownTime;
            }
            // An expired deadline is clamped to 0 and polling is restarted, which fetches at once.
            // The loop then breaks, so items after this one are not decremented on this tick,
            // though the view is still refreshed below.
            if (localItem.recall_deadline <= 0) {
                localItem.recall_deadline = 0;
                LogUtil.e("taojin", "dead_line小于0了------>" + localItem.recall_deadline + "   :  " + localItem.customer_name);
                requestTaojinBeingDataList(false);
                break;
            }
            // localItem was read from the map, so this puts back the same object.
            mLocalRecordDatas.put(taojinBean.chance_id,localItem);
        }
        mView.refreshItemCountDownTime(mLocalRecordDatas);
    }

    /**
     * When the context is a finishing Activity nothing is posted, which ends the countdown chain.
     */
    private void startCountDownTime() {
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) return;
        }
        mMainHandler.postDelayed(mCountDownRunnable, 1000);
    }
    //重置计时
    private void resetCountDownTime() {
        // The runnable is created once and reused, so removeCallbacks on later calls can find and
        // drop a pending tick.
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

    //关闭轮询
    private void cancelCycleTimer() {
        // Both the Timer and its task are cancelled and set to null, so startCycleTimer can build
        // a new pair.
        if (mCycleTimer != null) {
            mCycleTimer.cancel();
            mCycleTimer = null;
        }
        if (mCycleTimerTask != null) {
            mCycleTimerTask.cancel();
            mCycleTimerTask = null;
        }
    }
    //开始轮询
    private void startCycleTimer() {
        // A new Timer is created each time because a cancelled java.util.Timer cannot schedule
        // again.
        mCycleTimer = new Timer();
        mCycleTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Drops the previous poll before starting the next, so at most one open-list call
                // is tracked.
                cancelTaojinBeingRequest();
                mWaitGrabListCall = ApiClient.create(ShangjiApi.TaojinApi.class).getWaitGrabList();
                mWaitGrabListCall.enqueue(new SimpleCallback<Result<TaojinListBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<TaojinListBean>> call, Result<TaojinListBean> response) {
                        mView.dismissLoading();
                        // Results are passed through mMainHandler rather than handled here,
                        // keeping shared state and view updates on the main thread.
                        if (response != null && response.errno == 0 && response.data != null) {
                            Message message = new Message();
                            message.what = MESSAGE_REQUEST_SUCCESS;
                            message.obj = response.data;
                            mMainHandler.sendMessage(message);
                        } else {
                            Message message = new Message();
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
        // The first run has zero delay; later runs follow every 5000 ms until cancelCycleTimer.
        mCycleTimer.schedule(mCycleTimerTask, 0, 5000);
    }


    private void cancelRequest() {
        if (mHistoryGrabListCall != null) {
            mHistoryGrabListCall.cancel();
        }
        if (mMineGrabListCall != null) {
            mMineGrabListCall.cancel();
        }
    }

    private void cancelTaojinBeingRequest() {
        if (mWaitGrabListCall != null) {
            mWaitGrabListCall.cancel();
            mWaitGrabListCall = null;
        }
    }

    @Override
    public void requestTaojinBeingDataList(boolean isLoading) {
        // With isLoading true a spinner is shown and paged tab loads are cancelled. In both cases
        // the timer is rebuilt, which triggers an immediate fetch; countdown expiry passes false
        // to refresh without the spinner.
        if (isLoading) {
            mView.showLoading();
            cancelRequest();
        }
        cancelCycleTimer();
        startCycleTimer();
    }

    @Override
    public void grabGoldRequest(int chanceId, int ucCustomerId) {
        mGrabCustomerCall = ApiClient.create(ShangjiApi.TaojinApi.class).grabCustomer(chanceId,ucCustomerId);
        mGrabCustomerCall.enqueue(new SimpleCallback<Result<Map<String,Integer>>>() {
            @Override
            public void onResponse(HttpCall<Result<Map<String,Integer>>> call, Result<Map<String,Integer>> response) {
                if (checkResultHasData(response)) {
                    Map<String,Integer> data = response.data;
                    if (mView != null && data != null) {
                        // The view gets the value stored under "result", or 0 when that key is
                        // absent.
                        if(data.containsKey("result")){
                            mView.grabResponseSuccess(data.get("result"));
                        } else {
                            mView.grabResponseSuccess(0);
                        }
                    }
                } else {
                    if(mView != null){
                        // The view itself is cast to Context for the toast, which shows a generic
                        // message when there is no response and the server's error text otherwise.
                        ToastUtil.toast((Context) mView,response == null ? mContext.getString(R.string.something_wrong) : response.error);
                    }
                }
            }
        });
    }

    @Override
    public void requestTaojinHistoryDataList(int pageIndex, int pageSize) {
        cancelRequest();
        mHistoryGrabListCall = ApiClient.create(ShangjiApi.TaojinApi.class).getHistoryGrabList(pageIndex, pageSize);
        mHistoryGrabListCall.enqueue(new SimpleCallback<Result<TaojinListBean>>() {
            @Override
            public void onResponse(HttpCall<Result<TaojinListBean>> call, Result<TaojinListBean> response) {
                if (checkResultHasData(response)) {
                    mView.onResponseSuccess(response.data, 1);
                } else {
                    // The flag is true only when no response arrived at all.
                    mView.onResponseFail(response != null ? false : true);
                }
            }
        });
    }

    @Override
    public void requestTaojinMineDataList(int pageIndex, int pageSize) {
        cancelRequest();
        mMineGrabListCall = ApiClient.create(ShangjiApi.TaojinApi.class).getMineGrabList(pageIndex, pageSize);
        mMineGrabListCall.enqueue(new SimpleCallback<Result<TaojinListBean>>() {
            @Override
            public void onResponse(HttpCall<Result<TaojinListBean>> call, Result<TaojinListBean> response) {
                if (checkResultHasData(response)) {
                    // Tab index 2, with the same failure flag rule as the history list.
                    mView.onResponseSuccess(response.data, 2);
                } else {
                    mView.onResponseFail(response == null);
                }
            }
        });

    }

    /**
     * Tracked so that a repeated requestAddCustomer cancels the pending call before starting
     * another.
     */
    private HttpCall<Result<Map<String,String>>> mOwnCreateSchemaCall;

    @Override
    public void requestCheckRecallStatus(int chanceId, final int type, int customerId, final String project_name, final String uc_id,final String recall_text) {
        mView.showLoading();
        mCheckRecallStatusCall = ApiClient.create(ShangjiApi.TaojinApi.class).checkRecallStatus(chanceId,type,customerId);
        mCheckRecallStatusCall.enqueue(new SimpleCallback<Result<CheckRecallBean>>() {
            @Override
            public void onResponse(HttpCall<Result<CheckRecallBean>> call, Result<CheckRecallBean> response) {
                mView.dismissLoading();
                if (checkResultHasData(response)) {
                    CheckRecallBean data = response.data;
                    // Status 1 means the lead can still be contacted: type 1 opens chat, directly
                    // with recall_text when project_name is empty and otherwise by sending a
                    // project card, while any other type dials data.phone. Any other status
                    // refreshes the current tab and shows the taojin_has_recycle message.
                    if (data.status == 1) {
                        if(type==1){ //聊天
                            if(TextUtils.isEmpty(project_name)){ //如果项目名称为空直接聊天
                                IMHandler.goToChatWithText(uc_id,recall_text);
                            }else{
                                sendNewHouseCard(project_name,uc_id);
                            }
                        }else{ //打电话

                            IntentUtil.goToCall(mContext,data.phone);
                        }
                    } else {
                        mView.refreshCurrentTab();
                        ToastUtil.toast(mContext,mContext.getString(R.string.taojin_has_recycle));
                    }
                } else {
                    ToastUtil.toast(mContext,response == null ? mContext.getString(R.string.something_wrong) : response.error);
                }
            }
        });
    }

    @Override
    public void requestAddCustomer(String taojinCustomerId) {
        if(mOwnCreateSchemaCall != null){
            mOwnCreateSchemaCall.cancel();
        }
        // Requests a navigation scheme for the given id, with a fixed second argument of 2, and
        // routes to it only when the returned scheme is non-empty.
        mOwnCreateSchemaCall = ApiClient.create(CustomerApi.EnterCustomerApi.class).getOwnCreateSchema(taojinCustomerId, 2);
        mOwnCreateSchemaCall.enqueue(new SimpleCallback<Result<Map<String,String>>>() {
            @Override
            public void onResponse(HttpCall<Result<Map<String,String>>> call, Result<Map<String,String>> response) {
                if(response == null || !response.hasData()){
                    ToastUtil.toast(mContext,response == null ? mContext.getString(R.string.newhouse_net_busy) : response.error);
                }else {
                    Map<String,String> data = response.data;
                    String scheme = data.get("scheme");
                    if(!TextUtils.isEmpty(scheme)){
                        Router.create(scheme).navigate(mContext);
                    }
                }
            }
        });
    }

    private void sendNewHouseCard(String projectName, final String uc_id) {
        // The request carries the project name and fromType "1" and is flattened into a body map.
        // A previous card lookup is cancelled first, and on success the card is sent over IM to
        // uc_id.
        NewHouseCardRequest param = new NewHouseCardRequest();
        param.projectName = projectName;
        param.fromType = "1";
        Map<String,String> requestMap = RequestMapGenerateUtil.getBodyParams(param);
        if(mNewHouseCardInfoCall != null){
            mNewHouseCardInfoCall.cancel();
        }
        mNewHouseCardInfoCall = ApiClient.create(HouseApi.class).getNewHouseCardInfo(requestMap);
        mNewHouseCardInfoCall.enqueue(new SimpleCallback<Result<NewHouseCardBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseCardBean>> call, Result<NewHouseCardBean> response) {
                if(checkResultHasData(response)){
                    IMHandler.sendNewHouseCard(uc_id, NewHouseMsgBean.valueOf(response.data));
                } else {
                    ToastUtil.toast(mContext,response == null ? mContext.getString(R.string.something_wrong) : response.error);
                }

            }
        });
    }

    /**
     * Shared success test: errno must be 0 and data non-null, and a null result counts as failure.
     */
    private boolean checkResultHasData(Result result){
        return result != null && result.errno == 0 && result.data != null;
    }

    @Override
    public void onAttach(TaojinLibraryContract.View view) {
        this.mView = view;
        // The view must itself be a Context, because it is cast here and used for toasts, string
        // resources, dialing and navigation.
        this.mContext = (Context) mView;
    }

    @Override
    public void onDetach() {
        cancelRequest();
        cancelTaojinBeingRequest();
        cancelCycleTimer();
        // Drops pending ticks and undelivered poll results, so neither reaches the view after
        // detach; the timer was stopped just before, so no new poll gets scheduled.
        mMainHandler.removeCallbacksAndMessages(null);
        if(mCheckRecallStatusCall != null){
            mCheckRecallStatusCall.cancel();
        }
        if(mGrabCustomerCall != null){
            mGrabCustomerCall.cancel();
        }
        if(mNewHouseCardInfoCall != null){
            mNewHouseCardInfoCall.cancel();
        }
    }
}
