/*
 * Runs the agent's identity-verification checks through static entry points whose parameters carry
 * router @Param annotations. checkHomeIndentification asks the server for the agent's state and
 * opens at most one follow-up screen: an upgrade dialog, the registration page, the platform SDK
 * flow or the general identification page. quitSignContractIdentityPage re-runs that check after
 * the verification page closes with certain results. businessRuleSign shows BusinessRuleSignDialog
 * when the server asks for the new agreement, and reports back through the router callback.
 * Outside the app build where CurrentAppConfig.isFJH_OR_PLUS_APP is true, both network entry
 * points either do nothing or just call back.
 */
package com.torneza.newlink.identification;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.identification.bean.BusinessRuleBean;
import com.torneza.newlink.identification.bean.IdentificationState;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.ke.ljplugin.LjPlugin;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.IRouterCallback;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Param;
import com.cyrivia.support.internal.Clog;

public class AgentIdentifiCationPresenter {

    /**
     * The Bundle key for the JSON-encoded IdentificationState handed to the identification
     * activity.
     */
    private static final String DATA_KEY = "agent_identation_data_key";

    /**
     * 首页活体认证检测
     */
    public static void checkHomeIndentification(@Param(desc = "埋点参数", value = "source") String from) {
        if (!CurrentAppConfig.isFJH_OR_PLUS_APP()) {
            return;
        }

        Clog.d(" 首页活体认证检测,router调用 ");

        ApiClient.create(WorkApi.WorkIdentify.class).checkIdentify(AgentConfig.getAgentId())
                .enqueue(new SimpleCallback<Result<IdentificationState>>() {
                    @Override
                    public void onResponse(HttpCall<Result<IdentificationState>> call, Result<IdentificationState> response) {
                        // Acts only on a successful reply (errno 0) that carries data; any other
                        // reply opens nothing.
                        if (response != null && response.errno == 0 && response.data != null) {
                            IdentificationState data = response.data;
                            // The branches are tried in order and only the first match runs:
                            // upgrade comes before registration, then the SDK flag, then
                            // allowShow. For example, upgrade 1 with a blank upgradeText skips the
                            // dialog and falls through to the next checks.
                            if (1 == data.upgrade && !StringUtil.isBlanks(data.upgradeText)) {
                                //弹出版本升级提示弹窗并阻断所有功能
                                openAppUpgradeDialog(data);
                            } else if (data.agentInfo != null) {
                                //跳转至登记页
                                openUpdataInfo(data);
                            } else if (data.useSdk == 1) {
                                openPlatfromSDk(data, from);
                            } else if (data.allowShow == 1) {
                                // With allowShow 1, states 6 and 7 go to the SDK flow and states
                                // 40 and 548004 go to the general page; every other state opens
                                // nothing.
                                if (data.identifyState == 6 || data.identifyState == 7) {
                                    openPlatfromSDk(data, from);
                                } else if (data.identifyState == 40 || data.identifyState == 548004) {
                                    //跳转通用登记页
                                    data.fromPage = 1;//来源标识为：从首页进入
                                    openCustomerIdentificationDialog(data);
                                }
                            }
                        }
                    }
                });
    }

    private static void openUpdataInfo(IdentificationState data) {
        // Guards against direct calls without agent info. cityName, name and mobile are forwarded
        // together with extra_key 3.
        if (data == null || data.agentInfo == null) {
            return;
        }

        Router.create("lianjiaatom://newhouse/register")
                .with("cityName", data.agentInfo.cityName)
                .with("name", data.agentInfo.name)
                .with("mobile", data.agentInfo.mobile)
                .with("extra_key", 3)
                .navigate(LibConfig.getContext());

    }

    private static void openPlatfromSDk(IdentificationState data, String source) {
        // Passes the plugin context and the caller's source tag. The callback ignores the
        // response, so nothing here reacts to the SDK result.
        Router.create("linkalliance://fullChannel/queryAuthState")
                .with("context", LjPlugin.getPluginContext())
                .with("source", source)
                .with("callBack", new IRouterCallback() {
                    @Override
                    public void callback(String response) {
                    }
                })
                .call();

    }

    /**
     * 活体认证退出
     *
     * @param verificationResult 认证结果 。0 认证成功 。1 认证失败 。2 暂时不可用。取消认证 。3 认证资料不齐全或不符合规范
     * @param isProcessFinish 签约流程是否已经完成
     */
    public static void quitSignContractIdentityPage(@Param(desc = "verificationResult", value = "verificationResult") int verificationResult, @Param(desc = "isProcessFinish", value = "isProcessFinish") boolean isProcessFinish) {
        Clog.d("通知调用方认证结果 isProcessFinish: " + isProcessFinish);
        // Tracing the cases: result 0 with the process finished re-checks, and results 1, 2 and 3
        // re-check whether or not the process finished. Result 0 while unfinished, or any other
        // result, does nothing, and every re-check is tagged "fjhRetry".
        if (verificationResult != 0 || !isProcessFinish) {
            if (verificationResult == 1 || verificationResult == 2 || verificationResult == 3) {
                checkHomeIndentification("fjhRetry");
            }
        } else {
            checkHomeIndentification("fjhRetry");
        }
    }

    /**
     * 打开通用登记页
     */
    public static void openCustomerIdentificationDialog(IdentificationState data) {
        // The state goes into the bundle as JSON text rather than as a Serializable object.
        Bundle bundle = new Bundle();
        bundle.putString(DATA_KEY, DataUtil.toJson(data));
        Router.create("lianjiaatom://newhouse/identification/activity")
                .with(bundle)
                .navigate(LibConfig.getContext());

    }


    /**
     * 跳转app内部更新弹窗
     */
    public static void openAppUpgradeDialog(IdentificationState data) {
        // Setting both flags makes CommonDialogActivity open the upgrade page and end the process
        // when it finishes, so this dialog blocks further use of the app.
        Bundle bundle = new Bundle();
        bundle.putString(CommonDialogActivity.DATA_TITLE, data.upgradeTitle);
        bundle.putString(CommonDialogActivity.DATA_MSG, data.upgradeText);
        bundle.putBoolean(CommonDialogActivity.DATA_INTERCEPT, true);
        bundle.putBoolean(CommonDialogActivity.DATA_GOTO_UPGRADE, true);

        Router.create("lianjiaatom://newhouse/common/dialog")
                .with(bundle)
                .navigate(LibConfig.getContext());
    }

    /**
     * 查询经纪人是否需要签署新版服务协议
     *
     */
    public static void businessRuleSign(@Param(desc = "context", value = "context") Context context, @Param(desc = "routerCallback", value = "routerCallback") IRouterCallback routerCallback) {
        // Outside that app the caller is answered at once with an empty string, so a flow waiting
        // on the callback can go on.
        if (!CurrentAppConfig.isFJH_OR_PLUS_APP()) {
            if (routerCallback != null) {
                routerCallback.callback("");
            }
            return;
        }

        ApiClient.create(WorkApi.WorkIdentify.class).businessRule(AgentConfig.getAgentId()).enqueue(new SimpleCallback<Result<BusinessRuleBean>>() {
            @Override
            public void onResponse(HttpCall<Result<BusinessRuleBean>> call, Result<BusinessRuleBean> businessRuleBeanResult) {
                // Shows the dialog only when show is 1. For every other reply the callback fires
                // at once; otherwise it fires when the dialog is dismissed.
                if (businessRuleBeanResult != null && businessRuleBeanResult.errno == 0 && businessRuleBeanResult.data != null
                        && 1 == businessRuleBeanResult.data.show) {
                    BusinessRuleSignDialog businessRuleSignDialog = new BusinessRuleSignDialog(context, businessRuleBeanResult.data);
                    businessRuleSignDialog.show();
                    // The listener is attached after show but still runs when a button dismisses
                    // the dialog, and the dialog cannot be closed by back or an outside touch.
                    businessRuleSignDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (routerCallback != null) {
                                routerCallback.callback("");
                            }
                        }
                    });
                } else {
                    if (routerCallback != null) {
                        routerCallback.callback("");
                    }
                }

            }
        });

    }
}
