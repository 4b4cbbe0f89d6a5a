/*
 * Maps server error codes in a Result to app-wide reactions. The three auth-failure codes send a
 * logout broadcast, the new-version code sends a preview-update broadcast, and the API-expire code
 * shows a toast with the server message. check returns true when it handled one of these codes and
 * false for a null result, errno 0 or any other code. Both broadcasts carry the code under INFO
 * and the message under DATA, and both are sent through the application object from
 * PiKaChu.getApplication().
 */
package com.torneza.newlink.httpservice.network;

import android.content.Intent;

import com.torneza.newlink.httpservice.model.Result;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cyrivia.support.PiKaChu;

/**
 * Helper that checks result status and sends a broadcast
 */
public class LogoutUtil
{
    public static final String RECEIVER_ACTION_IM_LOGOUT = "com.torneza.im.logout";          // 接收消息IM注销的广播action
    public static final String RECEIVER_ACTION_PREVIEW_UPDATE = "com.torneza.im.preview";  // 接收预更新广播action


    public static final String DATA = "data";
    public static final String INFO = "info";

    /**
     * Example: errno 91004 is an auth failure, so a logout broadcast carrying 91004 is sent and
     * true is returned. errno 39002 sends the preview broadcast instead, and 91000 only shows a
     * toast.
     */
    static boolean check(Result result)
    {
        if (result != null && result.errno != 0)
        {
            if (isAuthFail(result.errno))
            {
                sendLogoutBroadcast(result.errno, result.error);
                return true;
            }
            if (IErrorCode.errorCodeNewVersion == result.errno)
            {
                sendPreviewVerBroadcast(result.errno, result.error);
                return true;
            }
            if (IErrorCode.errorCodeApiExpire == result.errno) {
                ToastUtil.toast(PiKaChu.getApplication(), result.error);
                return true;
            }
        }
        return false;
    }

    public static void sendLogoutBroadcast(int code, String errMsg)
    {
        Intent intent = new Intent();
        intent.setAction(RECEIVER_ACTION_IM_LOGOUT);
        intent.putExtra(LogoutUtil.INFO, code);
        intent.putExtra(LogoutUtil.DATA, errMsg);

        PiKaChu.getApplication().sendBroadcast(intent);
    }

    public static void sendPreviewVerBroadcast(int code, String errMsg)
    {
        Intent intent = new Intent();
        intent.setAction(RECEIVER_ACTION_PREVIEW_UPDATE);
        intent.putExtra(LogoutUtil.INFO, code);
        intent.putExtra(LogoutUtil.DATA, errMsg);

        PiKaChu.getApplication().sendBroadcast(intent);
    }

    /**
     * Plain int constants compared against Result.errno. errorCodeApiExpire and
     * errorCodeNewVersion are handled by check but are not auth failures.
     */
    public interface IErrorCode {
        public static final int errorCodeTokenFail = 39001; // Token失败
        public static final int errorCodeUnLogin = 91001; // 未登录或者登录过期
        public static final int errorCodeTokenExpire = 91004; // Token过期
        public static final int errorCodeNewVersion = 39002; // 有新版本
        public static final int errorCodeApiExpire = 91000;
    }
    /**
     * True only for 91001, 39001 and 91004. Being public, it lets callers test a code without
     * sending any broadcast.
     */
    public static boolean isAuthFail(int errCode){
        if (errCode == IErrorCode.errorCodeUnLogin || errCode == IErrorCode.errorCodeTokenFail
                || errCode == IErrorCode.errorCodeTokenExpire){
            return true;
        }
        return false;
    }
}
