/*
 * Static entry points that get an agent's identification state, either from the server or from
 * caller-supplied JSON, and decide through isNotDiaptch whether to open
 * AgentIdentificationDialogActivity. Before a dispatch they set fromPage (2 for new-house, 1
 * otherwise). Some paths first turn raw codes 40 and 5 into 90003 and 90004, the codes the dialog
 * activity switches on. Only the new-house check reports its outcome: it posts an
 * IdentificationStateEvent on every onResponse branch and on a network error.
 */
package com.torneza.newlink.fjh.identification;

import android.text.TextUtils;

import com.torneza.model.event.IdentificationStateEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.fjh.api.WorkApi;
import com.torneza.newlink.fjh.identification.bean.IdentificationState;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.utils.JsonUtil;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.router2.annotation.Param;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc Presenter对外获取接口
 */
public class AgentIdentifiCationPresenter {

    /**
     * 检测新房的经纪人认证状态
     */
    public static void checkNewHouseIdentification() {
        // The agent id comes from AgentConfig at call time. The request runs asynchronously, and
        // the result is handled only inside the callback.
        ApiClient.create(WorkApi.Identify.class).checkAgentIdentify(AgentConfig.getAgentId())
                .enqueue(new SimpleCallback<Result<IdentificationState>>() {
                    @Override
                    public void onResponse(HttpCall<Result<IdentificationState>> call, Result<IdentificationState> response) {
                        if (response != null) {
                            // A reply counts as usable only when errno is 0 and data is present.
                            // Any other reply shows the server's error text, or a fallback string,
                            // and posts false.
                            if (response.errno == 0 && response.data != null) {
                                IdentificationState state = response.data;
                                // The decision uses the raw code before the 40 remap below.
                                // Example: identifyState 40 with allowShow 1 is not 21, 22 or 5,
                                // so isNotDispatch is false and the dialog opens.
                                boolean isNotDispatch = isNotDiaptch(state.identifyState, state.allowShow);
                                // Subscribers receive the same flag that suppresses the dialog:
                                // true means no dialog was shown.
                                EventBus.getDefault().post(new IdentificationStateEvent(isNotDispatch));
                                if (!isNotDispatch) {
                                    state.fromPage = 2;
                                    // The dialog activity has no case for 40. It shows the
                                    // review-failed dialog under 90003.
                                    if (state.identifyState == 40) {
                                        state.identifyState = 90003;
                                    }
                                    AgentIdentificationDialogActivity.openCustomerIdentificationDialog(state);
                                }
                            } else {
                                if (!TextUtils.isEmpty(response.error)) {
                                    ToastUtil.toast(LibConfig.getContext(), response.error);
                                } else {
                                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                                }
                                EventBus.getDefault().post(new IdentificationStateEvent(false));
                            }
                        } else {
                            EventBus.getDefault().post(new IdentificationStateEvent(false));
                        }
                    }

                    @Override
                    protected void onNetworkError(HttpCall<Result<IdentificationState>> call, Throwable t) {
                        super.onNetworkError(call, t);
                        EventBus.getDefault().post(new IdentificationStateEvent(false));
                    }
                });
    }

    /**
     * 检测二手房的经纪人认证状态
     */
    public static void checkHomeIndentification() {
        // Same flow against the second-hand endpoint. It shows no toast, posts no event, and does
        // nothing on a failed or empty reply.
        ApiClient.create(WorkApi.Identify.class).checkHomeAgentIdentify(AgentConfig.getAgentId())
                .enqueue(new SimpleCallback<Result<IdentificationState>>() {
                    @Override
                    public void onResponse(HttpCall<Result<IdentificationState>> call, Result<IdentificationState> response) {
                        if (response != null && response.errno == 0 && response.data != null) {
                            IdentificationState state = response.data;
                            boolean isNotDispatch = isNotDiaptch(state.identifyState, state.allowShow);
                            if (!isNotDispatch) {
                                state.fromPage = 1;
                                AgentIdentificationDialogActivity.openCustomerIdentificationDialog(state);
                            }
                        }
                    }
                });
    }

    /**
     * Re-queries the second-hand endpoint and reacts only to codes 40 and 5. The dialog activity
     * calls this after the user confirms the ID-card success dialog.
     */
    public static void checkIdentificationShenHe() {
        ApiClient.create(WorkApi.Identify.class).checkHomeAgentIdentify(AgentConfig.getAgentId())
                .enqueue(new SimpleCallback<Result<IdentificationState>>() {
                    @Override
                    public void onResponse(HttpCall<Result<IdentificationState>> call, Result<IdentificationState> response) {
                        if (response != null && response.errno == 0 && response.data != null) {
                            IdentificationState state = response.data;
                            // Any other code ends the check silently.
                            if (state.identifyState == 40 || state.identifyState == 5) {
                                if (state.identifyState == 40) {
                                    state.identifyState = 90003;
                                }
                                if (state.identifyState == 5) {
                                    state.identifyState = 90004;
                                }
                                // allowShow is forced to 1, so the server's allowShow is ignored.
                                // After the remap the code is 90003 or 90004, neither in the
                                // suppression set. Example: raw 5 would be suppressed, but as
                                // 90004 isNotDiaptch returns false and the dialog opens.
                                boolean isNotDispatch = isNotDiaptch(state.identifyState, 1);
                                if (!isNotDispatch) {
                                    state.fromPage = 1;
                                    AgentIdentificationDialogActivity.openCustomerIdentificationDialog(state);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * 检测二手房快速认证, 认证状态由调用方以json传入
     */
    public static void checkHomeQuickIndentification(@Param("jsonObj") String jsonObj) {
        // Null or empty JSON does nothing. Otherwise the decision uses the parsed identifyState
        // and allowShow unchanged.
        if (!TextUtils.isEmpty(jsonObj)) {
            IdentificationState state = JsonUtil.getData(jsonObj, IdentificationState.class);
            boolean isNotDispatch = isNotDiaptch(state.identifyState, state.allowShow);
            if (!isNotDispatch) {
                state.fromPage = 1;
                AgentIdentificationDialogActivity.openCustomerIdentificationDialog(state);
            }
        }
    }


    /**
     * 判断认证弹窗是否不需要派遣
     */
    public static boolean isNotDiaptch(int result, int allowShow) {
        // True means suppress. Example: (3, 1) gives false, so dispatch happens; (3, 0) gives
        // true; (22, 1) gives true.
        return allowShow == 0 //不允許顯示
                || result == 21
                || result == 22
                || result == 5;
    }

}
