/*
 * Router entry point for recording. An operate value of "start" or "stop" is passed to
 * NHSoundManager, and any other value does nothing. Each result from the manager is wrapped in an
 * NHRecordResult and sent to the router callback as a JSON string.
 */
package com.torneza.newlink.sound;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.torneza.ljpermission.LjPermissionUtil;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.libcore.utils.JsonUtil;
import com.torneza.newlink.sound.bean.NHRecordResult;
import com.cydetec.base.lifecycle.ActivityLifeCycleMonitor;
import com.cydetec.router2.IRouterCallback;
import com.cydetec.router2.annotation.Param;

import java.util.List;

public class NHSoundRouter {

    /**
     * @param operate  操作
     * @param callback 回调
     */
    public static void record(@Param(value = "context", desc = "context") Context context,
                              @Param(value = "operate", desc = "操作") String operate,
                              @Param(value = "callback", desc = "回调") IRouterCallback callback) {

        // Comparison through TextUtils.equals, so a null operate matches neither branch.
        if (TextUtils.equals(operate, "start")) {
            // If the microphone permission is not yet held, this returns false right away and only
            // starts a request. The caller then reports state 2, so the start has to be called
            // again after the user grants it.
            if (!checkAudioPermission()) {
                if (callback != null) {
                    callback.callback(JsonUtil.toJsonStr(new NHRecordResult("", 2, "未授权")));
                }
                return;
            }
            // The manager asks for its own storage and microphone permissions before starting, so
            // this path can still end in state 2.
            NHSoundManager.getInstance().startRecord(new INHSoundResultCallBack() {
                @Override
                public void onSoundResult(String audioPath, int state, String message) {
                    if (callback != null) {
                        NHRecordResult result = new NHRecordResult(audioPath, state, message);
                        callback.callback(JsonUtil.toJsonStr(result));
                    }
                }
            });
        } else if (TextUtils.equals(operate, "stop")) {
            // The manager keeps only the latest callback, so the final path or cancel result from
            // the flush goes to this stop callback, not to the one given at start.
            NHSoundManager.getInstance().stopRecord(new INHSoundResultCallBack() {
                @Override
                public void onSoundResult(String audioPath, int state, String message) {
                    if (callback != null) {
                        NHRecordResult result = new NHRecordResult(audioPath, state, message);
                        callback.callback(JsonUtil.toJsonStr(result));
                    }
                }
            });
        }
    }

    /**
     * With no top activity, this returns true and leaves the permission check to the manager. The
     * request it starts only logs the outcome.
     */
    private static  boolean checkAudioPermission() {
        boolean hasPermission = true;
        Activity topActivity = ActivityLifeCycleMonitor.getTopActivity();
        if (topActivity != null) {
            hasPermission = LjPermissionUtil.hasPermission(topActivity, Manifest.permission.RECORD_AUDIO);
            if (!hasPermission) {
                LjPermissionUtil.with(topActivity)
                        .requestPermissions(Manifest.permission.RECORD_AUDIO)
                        .onCallBack(new LjPermissionUtil.PermissionCallBack() {
                            @Override
                            public void onPermissionResult(List<String> grantPermissions, List<String> deniedPermissions) {
                                if (deniedPermissions != null && deniedPermissions.size() > 0) {
                                    LogUtil.i("NHSoundRouter", "录音权限被拒绝");
                                } else {
                                    LogUtil.i("NHSoundRouter", "录音权限被允许");
                                }
                            }
                        }).begin();
            }
        }

        return hasPermission;
    }
}
