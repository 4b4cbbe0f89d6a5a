/*
 * Polls the in-progress list every 5 seconds on a Timer thread and moves each successful result
 * onto the main thread through mMainHandler. It keeps a map of local item copies keyed by
 * chance_id, whose countdown fields are decremented once a second and pushed to the view.
 * requestBeingGrabList restarts polling and marks the map for clearing, and the next result clears
 * the map, restarts the countdown chain and refills the map. A deadline that reaches zero triggers
 * another request. requestGrab makes one grab call, and onDetach must be called to stop both the
 * timer and the handler chain.
 */
package com.torneza.newlink.shangji.yueche.being;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.shangji.model.YuecheBean;
import com.torneza.newlink.shangji.model.YuecheListBean;
import com.torneza.newlink.shangji.yueche.YuecheGrabContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class YuecheBeingGrabPresenter extends HttpPresenter<YuecheGrabContract.BeingGrabView> implements YuecheGrabContract.BeingGrabPresenter {

    private static final int MSG_REQUEST_SUCCESS = 1;
    private static final int MSG_COUNT_DOWN = 2;

    /**
     * Only the first copy seen for each chance_id is stored, so later polls do not overwrite
     * values that are counting down locally until a reset clears the map.
     */
    private Map<Integer, YuecheBean> mLocalRecordDatas;
    private List<YuecheBean> mYuecheBeans;
    /**
     * Set by requestBeingGrabList and consumed by the next successful list result.
     */
    private boolean mReset;

    private Handler mMainHandler;
    private Runnable mCountDownRunnable;
    private Timer mCycleTimer;
    private CycleRequestTask mCycleRequestTask;

    public YuecheBeingGrabPresenter() {
        mLocalRecordDatas = new HashMap<>();
        mYuecheBeans = new ArrayList<>();
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REQUEST_SUCCESS:
                        // Handled on the main looper, so the list and the map are only changed on
                        // the main thread.
                        YuecheListBean listBean = (YuecheListBean) msg.obj;
                        if (listBean.list != null) {
                            mYuecheBeans.clear();
                            mYuecheBeans.addAll(listBean.list);
                            if (mReset) {
                                mReset = false;
                                mLocalRecordDatas.clear();
                            }
                            // The map is only empty right after a reset or while every list so far
                            // has been empty, so an already running one-second chain is not
                            // restarted by routine polls.
                            if (mLocalRecordDatas.size() == 0) {
                                resetCountDownTime();
                                startCountDownTime();
                            }
                            // Runs before the view is notified, so every listed item has a local
                            // entry when the adapter reads the map.
                            saveDataToLocal();
                            if (mView != null) {
                                mView.setBeingGrabData(listBean, mLocalRecordDatas);
                            }
                        }
                        break;
                    case MSG_COUNT_DOWN:
                        // Reposting before the update keeps the runnable and the message
                        // alternating, which gives one tick about every 1000 ms until the
                        // callbacks are removed.
                        startCountDownTime();
                        updateItemCountDownTime();
                        break;
                }
            }
        };
    }

    /**
     * 保存集合数据到本地
     */
    private void saveDataToLocal() {
        if (mYuecheBeans.size() > 0) {
            for (YuecheBean yuecheBean : mYuecheBeans) {
                // Ids that drop out of the list are not removed; they stay in the map until the
                // next reset.
                if (mLocalRecordDatas.get(yuecheBean.chance_id) == null) {
                    mLocalRecordDatas.put(yuecheBean.chance_id, yuecheBean);
                }
            }
        }
    }

    /**
     * 更新抢单数据
     */
    private void updateItemCountDownTime() {
        for (int i = 0; i < mYuecheBeans.size(); i++) {
            YuecheBean yuecheBean = mYuecheBeans.get(i);
            // Always found, because saveDataToLocal runs in the same message right after
            // mYuecheBeans is replaced.
            YuecheBean localYuecheBean = mLocalRecordDatas.get(yuecheBean.chance_id);
            // For example, a deadline of 2 becomes 1 and then 0. At 0 it is clamped, polling
            // restarts and the loop stops, so later items skip this tick. Until the new list
            // arrives, each tick drops the deadline to -1, clamps it back to 0 and requests again.
            localYuecheBean.recall_deadline = localYuecheBean.recall_deadline - 1;
            localYuecheBean.panning_countdown = localYuecheBean.panning_countdown > 0 ? localYuecheBean.panning_countdown - 1 : 0;
            if (localYuecheBean.recall_deadline <= 0) {
                localYuecheBean.recall_deadline = 0;
                requestBeingGrabList();
                break;
            }
            mLocalRecordDatas.put(yuecheBean.chance_id, localYuecheBean);
        }
        if (mView != null) {
            mView.updateGrabItemCountDownTime(mLocalRecordDatas);
        }
    }

    @Override
    public void requestBeingGrabList() {
        // The old timer is cancelled first so only one polling timer runs; the new one fires at
        // once and then every 5000 ms.
        mReset = true;
        cancelCycleRequestTimer();
        startCycleRequestTimer();
    }

    @Override
    public void requestGrab(int gradId, int position) {
        enqueue(ApiClient.create(ShangjiApi.TaojinApi.class).grabCustomer(gradId, position), new SimpleCallback<Result<Map<String, Integer>>>() {
            @Override
            public void onResponse(HttpCall<Result<Map<String, Integer>>> call, Result<Map<String, Integer>> response) {
                if (hasData()) {
                    // The server's "result" value is passed straight through as the state code.
                    mView.grabState(response.data.get("result"), "");
                } else {
                    mView.grabState(3, response != null ? response.error : "");
                }
            }
        });
    }

    /**
     * 启动抢单倒计时刷新
     */
    private void startCountDownTime() {
        // Needs resetCountDownTime to have created mCountDownRunnable first.
        mMainHandler.postDelayed(mCountDownRunnable, 1000);
    }

    /**
     * 重置抢单倒计时刷新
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
            // Removes the pending post so a restart does not leave a second tick chain running
            // alongside the new one.
            mMainHandler.removeCallbacks(mCountDownRunnable);
        }
    }

    /**
     * 开启请求定时器
     */
    private void startCycleRequestTimer() {
        // Timer runs CycleRequestTask on its own background thread, not on the main thread.
        mCycleTimer = new Timer();
        mCycleRequestTask = new CycleRequestTask();
        mCycleTimer.schedule(mCycleRequestTask, 0, 5000L);
    }

    /**
     * 取消请求定时器
     */
    private void cancelCycleRequestTimer() {
        if (mCycleTimer != null) {
            mCycleTimer.cancel();
            mCycleTimer = null;
        }
        if (mCycleRequestTask != null) {
            mCycleRequestTask.cancel();
            mCycleRequestTask = null;
        }
    }

    @Override
    public void onDetach() {
        // Cancels polling, the pending countdown post and any queued countdown or list-result
        // messages.
        super.onDetach();
        cancelCycleRequestTimer();
        mMainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each run issues one list request. Only responses that pass hasData() are posted to the main
     * handler, so other responses leave the shown list unchanged.
     */
    private class CycleRequestTask extends TimerTask {
        @Override
        public void run() {
            enqueue(ApiClient.create(ShangjiApi.YueCheApi.class).getYueCheBeingGrabList(),
                    new SimpleCallback<Result<YuecheListBean>>() {
                        @Override
                        public void onResponse(HttpCall<Result<YuecheListBean>> call, Result<YuecheListBean> response) {
                            if (hasData()) {
                                Message message = new Message();
                                message.what = MSG_REQUEST_SUCCESS;
                                message.obj = response.data;
                                mMainHandler.sendMessage(message);
                            }
                        }
                    });
        }
    }

}
