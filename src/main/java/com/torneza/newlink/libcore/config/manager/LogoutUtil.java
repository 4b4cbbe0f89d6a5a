/*
 * Maps server error codes in a Result to app-wide reactions: 91001, 39001 and 91004 broadcast a
 * logout intent, 39002 broadcasts a preview-version intent, and 91000 opens ErrorUpdateDialog. The
 * Result overload of check reports whether a code was handled. The generic overload is picked when
 * the argument's static type is not Result; it returns nothing and also logs the error text for
 * every Result, including successful ones.
 */
package com.torneza.newlink.libcore.config.manager;

import android.content.Intent;

import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.bus.ErrorUpdateDialog;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.LogUtil;

/**
 * 退出登录处理
 */
public class LogoutUtil {

    /**
     * Returns true only for the five handled codes; null, success and any other errno give false.
     */
    public static boolean check(Result result){

        if(result == null){
            return false;
        }

        if (result.errno != 0 ) {

            if(isAuthFail(result.errno)){
                sendLogoutBroadcast(result.errno, result.error);
                return true;
            }else if(result.errno==39002){
                sendPreviewVerBroadcast(result.errno,result.error);
                return true;
            }else if (result.errno==91000){
                ErrorUpdateDialog.start(LibConfig.getContext(),result);
                return true;
            }
        }
        return false;
    }

    public static <T> void check(T result) {

        // Values that are not a Result are ignored without logging.
        if (result instanceof Result) {
            Result r =  (Result) result;
            if (r.errno != 0) {
                if(isAuthFail( r.errno)){
                    sendLogoutBroadcast( r.errno,  r.error);
                }else if(r.errno==39002){
                    sendPreviewVerBroadcast(r.errno,r.error);
                }else if (r.errno==91000){
                    ErrorUpdateDialog.start(LibConfig.getContext(),r);
                }
            }
            LogUtil.e( "LogoutUtil",  r.error);
        }
    }

    /**
     * Both broadcasts put the code under info and the message under data, and both are sent
     * through the application context.
     */
    public static void sendLogoutBroadcast(int errorCode,String errorMessage) {
        Intent intent = new Intent();
        intent.setAction("com.torneza.im.logout");
        intent.putExtra("info",errorCode);
        intent.putExtra("data",errorMessage);
        LibConfig.getContext().getApplicationContext().sendBroadcast(intent);
    }

    /**
     * 预上版本不能登录
     */
    public static void sendPreviewVerBroadcast(int errorCode,String errorMessage){
        Intent intent = new Intent();
        intent.setAction("com.torneza.im.preview");
        intent.putExtra("info",errorCode);
        intent.putExtra("data",errorMessage);
        LibConfig.getContext().getApplicationContext().sendBroadcast(intent);
    }

    public static boolean isAuthFail(int errno){
        return errno == 91001 || errno == 39001 || errno == 91004;
    }
}
