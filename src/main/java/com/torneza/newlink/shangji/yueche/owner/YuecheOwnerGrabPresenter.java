/*
 * Loads pages of grab entries, keeps a per-entry countdown ticking once a second, and handles the
 * follow-up actions for a chosen customer. List responses are posted to a main-looper Handler,
 * which merges each page into mYuecheBeans and into mLocalRecordDatas, keyed by chance_id. The
 * Handler starts the tick chain when the map is empty. Each tick schedules the next one, then
 * decrements the entries' recall_deadline and reloads the list with reset when an open entry runs
 * out. The other requests check recall state before dialing, resolve a creation scheme to navigate
 * to, and check record state before opening the visit screen.
 */
package com.torneza.newlink.shangji.yueche.owner;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.shangji.model.CheckRecallBean;
import com.torneza.newlink.shangji.model.TrueOrFalse;
import com.torneza.newlink.shangji.model.YuecheBean;
import com.torneza.newlink.shangji.model.YuecheListBean;
import com.torneza.newlink.shangji.yueche.YuecheGrabContract;
import com.torneza.newlink.work.visit.RecordVisitationActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.router2.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YuecheOwnerGrabPresenter extends HttpPresenter<YuecheGrabContract.OwnerGrabView> implements YuecheGrabContract.OwnerGrabPresenter {

    /**
     * Message codes for the main handler: a page of list data arrived, or one second of countdown
     * has elapsed.
     */
    private static final int MSG_REQUEST_SUCCESS = 1;
    private static final int MSG_COUNT_DOWN = 2;

    /**
     * Bound to the main looper, so list merging, countdown updates and view calls all run on the
     * main thread.
     */
    private Handler mMainHandler;
    private Runnable mCountDownRunnable;
    /**
     * Accumulates every loaded page in order; a reset load clears it first.
     */
    private List<YuecheBean> mYuecheBeans = new ArrayList<>();
    /**
     * Holds the entry objects whose recall_deadline is decremented, keyed by chance_id.
     * saveDataToLocal stores the list's own objects here, so the list and the map share instances.
     */
    private Map<Integer, YuecheBean> mLocalRecordDatas = new HashMap<>();
    private Context mContext;
    /**
     * Remembered from the last list request so that a countdown-triggered reload asks for the same
     * page size.
     */
    private int mLimit = 0;
    private int mOffset = 0;

    public YuecheOwnerGrabPresenter(Context context) {
        mContext = context;
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_REQUEST_SUCCESS) {
                    YuecheListBean result = (YuecheListBean) msg.obj;
                    // arg1 is set to 1 by requestOwnerGrabList when the caller asked for a reset,
                    // and to 0 otherwise.
                    boolean reset = msg.arg1 == 1;
                    // A response with a null list changes nothing and does not notify the view.
                    if (result.list != null) {
                        if (reset) {
                            mYuecheBeans.clear();
                            mLocalRecordDatas.clear();
                        }

                        mYuecheBeans.addAll(result.list);
                        // An empty map means this is the first load or a reset load. Only then is
                        // the pending tick removed and a new chain started, so appending page two
                        // keeps the single existing chain running.
                        if (mLocalRecordDatas.size() == 0) {
                            resetCountDownTime();
                            startCountDownTime();
                        }
                        saveDataToLocal();

                        if (mView != null) {
                            mView.setOwnerGrabData(result, mLocalRecordDatas);
                        }
                    }
                } else {
                    // MSG_COUNT_DOWN: the next tick is posted before this one is processed, which
                    // keeps the one-second chain going.
                    startCountDownTime();
                    updateItemCountTime();
                }
            }
        };
    }

    /**
     * Subtracts one second per tick from each listed entry's local copy, for example a deadline of
     * 3 reaches 0 after three ticks. An entry at 0 whose chance_status is 0 or 1 triggers a reset
     * reload and ends the loop, so later entries are not decremented on that tick. Entries with
     * any other status are clamped at 0.
     */
    private void updateItemCountTime() {
        for (int i = 0; i < mYuecheBeans.size(); i++) {
            YuecheBean entity = mYuecheBeans.get(i);
            // Relies on saveDataToLocal having stored every chance_id present in mYuecheBeans.
            YuecheBean localEntity = mLocalRecordDatas.get(entity.chance_id);
            localEntity.recall_deadline--;
            if (localEntity.recall_deadline <= 0) {
                localEntity.recall_deadline = 0;
                if (localEntity.chance_status == 0 || localEntity.chance_status == 1) {
                    requestOwnerGrabList(mLimit, mOffset, true);
                    break;
                }
            } else {
                mLocalRecordDatas.put(entity.chance_id, localEntity);
            }
        }
        if (mView != null) {
            mView.updateOwnerGrabCountDownTime(mLocalRecordDatas);
        }
    }

    /**
     * Adds only ids not already present. A chance_id repeated across pages keeps the first object,
     * and running countdowns are not overwritten by fresh data until a reset clears the map.
     */
    private void saveDataToLocal() {
        if (mYuecheBeans.size() > 0) {
            for (YuecheBean entity : mYuecheBeans) {
                YuecheBean localEntity = mLocalRecordDatas.get(entity.chance_id);
                if (localEntity == null) {
                    mLocalRecordDatas.put(entity.chance_id, entity);
                }
            }
        }
    }

    /**
     * The runnable only sends MSG_COUNT_DOWN, and the handler reposts it. resetCountDownTime must
     * have created the runnable before this is first called.
     */
    private void startCountDownTime() {
        mMainHandler.postDelayed(mCountDownRunnable, 1000);
    }

    /**
     * Creates the runnable on first use. Later calls remove the pending post so that restarting
     * does not run two chains at double speed.
     */
    private void resetCountDownTime() {
        if (mCountDownRunnable == null) {
            mCountDownRunnable = new Runnable() {
                @Override
                public void run() {
                    mMainHandler.sendEmptyMessage(MSG_COUNT_DOWN);
                }
            };
        } else {
            mMainHandler.removeCallbacks(mCountDownRunnable);
        }
    }

    @Override
    public void requestOwnerGrabList(int mLimit, int offset, boolean reset) {
        // Only the limit is stored. The offset is passed straight through to the API call.
        this.mLimit = mLimit;
        ShangjiApi.YueCheApi addYueCheApi = ApiClient.create(ShangjiApi.YueCheApi.class);
        HttpCall<Result<YuecheListBean>> call = addYueCheApi.getYueCheOwnerGrabList(mLimit, offset);
        enqueue(call, new SimpleCallback<Result<YuecheListBean>>() {
            @Override
            public void onResponse(HttpCall<Result<YuecheListBean>> call,
                                   Result<YuecheListBean> response) {
                if (hasData()) {
                    // The data goes through the handler so that merging happens on the main thread
                    // together with the countdown ticks.
                    Message msg = new Message();
                    msg.what = MSG_REQUEST_SUCCESS;
                    msg.obj = response.data;
                    msg.arg1 = reset ? 1 : 0;
                    mMainHandler.sendMessage(msg);
                } else {
                    if (mView != null) {
                        // false marks a response without data, while onNetworkError passes true
                        // for a failed request.
                        mView.showErrroState(false);
                    }
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<YuecheListBean>> call, Throwable t) {
                if (mView != null) {
                    mView.showErrroState(true);
                }
            }
        });
    }

    @Override
    public void requestAddPrivateCustomer(int customerId) {
        CustomerApi.EnterCustomerApi addCustomerApi = ApiClient.create(CustomerApi.EnterCustomerApi.class);
        HttpCall<Result<Map<String, String>>> call = addCustomerApi.getOwnCreateSchema(String.valueOf(customerId), 2);
        enqueue(call, new SimpleCallback<Result<Map<String, String>>>() {
            @Override
            public void onResponse(HttpCall<Result<Map<String, String>>> call,
                                   Result<Map<String, String>> response) {
                if (hasData()) {
                    // Navigates to whatever route the server returns under the "scheme" key.
                    Router.create(response.data.get("scheme")).navigate(mContext);
                } else {
                    ToastUtil.toast(mContext, Result.getErrorMsg(response,
                            mContext.getString(R.string.newhouse_net_busy)));
                }
            }
        });
    }

    @Override
    public void requestCheckReCallState(int customerId) {
        ShangjiApi.TaojinApi taojinApi = ApiClient.create(ShangjiApi.TaojinApi.class);
        // The last argument is 1 in the link app and 2 otherwise.
        HttpCall<Result<CheckRecallBean>> call = taojinApi.checkRecallStatus(customerId, 2, CurrentAppConfig.isLinkApp() ? 1 : 2);
        enqueue(call, new SimpleCallback<Result<CheckRecallBean>>() {
            @Override
            public void onResponse(HttpCall<Result<CheckRecallBean>> call, Result<CheckRecallBean> response) {
                if (hasData()) {
                    // Status 1 means the customer can still be called, so the returned phone
                    // number is dialed. Any other status refreshes the list and shows the recycled
                    // message.
                    if (response.data.status == 1) {
                        IntentUtil.goToCall(mContext, response.data.phone);
                    } else {
                        if (mView != null) {
                            mView.refreshCurrentList();
                        }
                        ToastUtil.toast(mContext, mContext.getString(R.string.taojin_has_recycle));
                    }
                } else {
                    ToastUtil.toast(mContext, Result.getErrorMsg(response, mContext.getString(R.string.something_wrong)));
                }
            }
        });
    }

    @Override
    public void requestCheckRecordState(final String customerId) {
        WorkApi.RecordVisitationApi recordApi = ApiClient.create(WorkApi.RecordVisitationApi.class);
        HttpCall<Result<TrueOrFalse>> call = recordApi.checkRecordState(customerId);
        enqueue(call, new SimpleCallback<Result<TrueOrFalse>>() {
            @Override
            public void onResponse(HttpCall<Result<TrueOrFalse>> call,
                                   Result<TrueOrFalse> response) {
                if (hasData()) {
                    // A true result opens the visit-recording screen with the customer id under
                    // "id". Otherwise an app-specific failure message is shown.
                    if (response.data.result) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", customerId);
                        IntentUtil.goToOthers(mContext, RecordVisitationActivity.class, bundle);

                    } else {
                        if (CurrentAppConfig.isDeYouApp() || CurrentAppConfig.isCENTURY21App())
                            ToastUtil.toast(mContext, R.string.record_no_valid_baobei);
                        else ToastUtil.toast(mContext, R.string.record_visitation_check_failed);
                    }
                } else {
                    ToastUtil.toast(mContext, Result.getErrorMsg(response, mContext.getString(R.string.error_no_data)));
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the pending countdown tick and any queued message so the handler stops updating
        // after the view is gone.
        mMainHandler.removeCallbacksAndMessages(null);
    }

}
