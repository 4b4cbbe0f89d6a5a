/*
 * Checks whether the current agent has passed verification by fetching the agent's details from
 * the server and passing the outcome to a listener. checkFjhAuthState drops the request when no
 * listener is given; otherwise requestFjhUserDetail cancels any earlier call held in the shared
 * static field and enqueues a new one. On a response with data, the verify status and the agent
 * info are saved to BaseSharedPreferences. Then the listener's hasAuth runs for status 2, or
 * showAuthDialog shows a prompt whose dismissal calls the listener's dismiss.
 */
package com.torneza.newlink.manager.auth;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.torneza.newlink.R;
import com.torneza.newlink.api.FjhApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;

/**
 * 描述：经纪人认证相关
 */
public class IAuthSateCheck {

    /**
     * Holds the latest user-detail request. It is static, so every caller shares it and each new
     * check cancels the call stored before it.
     */
    public static HttpCall<Result<AgentInfoVo>> mHttpCall;

    /**
     * 检查认证
     */
    public static void checkFjhAuthState(final Context context, final IAuthStateListener listener) {
        // Without a listener there is nobody to tell the result, so no request is sent.
        if (listener == null) {
            return;
        }
        requestFjhUserDetail(context, listener);
    }

    private static void requestFjhUserDetail(final Context context, final IAuthStateListener listener) {

        if (mHttpCall != null) {
            mHttpCall.cancel();
        }
        FjhApi api = ApiClient.create(FjhApi.class);
        mHttpCall = api.getUserDetail(AgentConfig.getAgentId());
        mHttpCall.enqueue(new SimpleCallback<Result<AgentInfoVo>>() {
            @Override
            public void onResponse(HttpCall<Result<AgentInfoVo>> call, Result<AgentInfoVo> response) {
                // When hasData() is false, neither listener method is called, so the caller gets
                // no callback at all.
                if (hasData()) {
                    AgentInfoVo agentInfoVo = response.data;
                    // 认证状态 2 表示已认证
                    boolean authFlag = 2 == agentInfoVo.verifyStatus;
                    // Both values are stored before branching, so the saved state is updated
                    // whether or not the agent is verified.
                    BaseSharedPreferences.getInstance().setAuthState(agentInfoVo.verifyStatus);
                    BaseSharedPreferences.getInstance().setFjhUserInfo(response.data);
                    if (authFlag) {
                        listener.hasAuth();
                    } else {
                        showAuthDialog(context, listener);
                    }
                }
            }
        });
    }

    public static void showAuthDialog(Context context, final IAuthStateListener listener) {
        // The dialog is shown unless context is an Activity that is already destroyed; a null or
        // non-Activity context also passes this check.
        if ((context == null || !(context instanceof Activity))
                || !((Activity) context).isDestroyed()) {
            MyAlertDialog dialog = new MyAlertDialog(context);
            // Outside touches are ignored; closing through the cancel button fires the dismiss
            // listener below and so reaches listener.dismiss().
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.dismiss();
                    }
                }
            });
            dialog.setSubTitle(R.string.auth_dialog_title).setMessage(R.string.auth_dialog_msg).setNegativeButton(R.string.auth_dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    public interface IAuthStateListener {

        void hasAuth();

        void dismiss();

    }
}
