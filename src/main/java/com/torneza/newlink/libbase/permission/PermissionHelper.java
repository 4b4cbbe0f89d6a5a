/*
 * Wraps LjPermissionUtil to check and request runtime permissions from an Activity and to react
 * when some are denied. The helpers for camera, location and phone format a string resource with a
 * hint and a literal "%s", then pass the result to the general request as its rationale. When the
 * result callback reports denials, that leftover placeholder is filled with the denied
 * permissions' display names from PermissionConstantUtil and shown in a dialog that offers the
 * settings page. The listener's onGranted runs only when nothing is denied.
 */
package com.torneza.newlink.libbase.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import com.torneza.ljpermission.LjPermissionUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;

import java.util.List;

/**
 * 权限管理帮助类
 */
public class PermissionHelper {

    public interface OnRequestPerResultListener {
        /**
         * 通知权限是否被允许
         *
         * @param isGranted
         */
        void onGranted(final boolean isGranted);
    }

    /**
     * 权限请求结果回调接口
     */
    public interface OnRequestResultListener {
        /**
         * 通知用户已同意授权，这时，应该做相应Task
         */
        void onGranted();
    }

    /**
     * 检查是否有指定权限，无权限时提示用户
     *
     * @param permission
     * @param hint       提示语
     * @return true 有正常的权限，false 无权限
     */
    public static boolean tryCheckPermissionWithTip(Activity activity, String permission, String hint) {
        // Only checks and never requests, so a missing permission just shows the hint as a toast
        // and returns false.
        boolean hasPermission = LjPermissionUtil.hasPermission(activity, permission);
        if (!hasPermission) {
            ToastUtil.toast(activity, hint);
        }
        return hasPermission;
    }

    /**
     * 请求相机权限
     *
     * @param activity
     * @param isExit   出现权限弹窗，如果授权失败，是否退出界面
     * @param hint     权限提示语
     * @param listener 允许结果的监听
     */
    public static void requestCamera(Activity activity
            , boolean isExit, String hint, OnRequestResultListener listener) {
        // The second format argument is the literal "%s". If the resource has two placeholders,
        // the hint fills the first and the second survives as "%s", ready for the denied names.
        String rationale = String.format(
                UIUtil.getString(LibConfig.getContext(), R.string.permission_hint)
                , hint, "%s");
        requestPermission(activity, PermissionConstantUtil.CAMERA, rationale, isExit, listener);
    }

    /**
     * 检查读写存储卡权限，当前主要用于从我们APP发起系统选取图片权限
     *
     * @param activity
     */
    public static boolean tryCheckStoragePermissionWithGallery(Activity activity) {
        // Checks only read access, although STORAGE also lists write access.
        return tryCheckPermissionWithTip(activity, Manifest.permission.READ_EXTERNAL_STORAGE,
                LibConfig.getContext().getResources().getString(R.string.no_storage_permission_4_gallery_tip));
    }

    /**
     * @param activity
     * @param permissions             要请求的权限
     * @param onRequestResultListener 请求结果返回
     */
    public static void requestPermission(final Activity activity, String[] permissions
            , final OnRequestResultListener onRequestResultListener) {
        LjPermissionUtil.with(activity)
                .requestPermissions(permissions)
                .onCallBack(new LjPermissionUtil.PermissionCallBack() {
                    @Override
                    public void onPermissionResult(List<String> granted, List<String> denied) {
                        // A null or empty denied list counts as a full grant. On any denial
                        // nothing is called back and no prompt is shown.
                        if (denied == null || denied.size() == 0) {
                            if (onRequestResultListener != null) {
                                onRequestResultListener.onGranted();
                            }
                        }
                    }
                })
                .begin();
    }

    /**
     * @param activity
     * @param permissions             要请求的权限
     * @param rationale               提示语
     * @param shouldFinish            有权限被拒绝时，关闭弹窗后是否finish()
     * @param onRequestResultListener 请求结果返回
     */
    public static void requestPermission(final Activity activity, String[] permissions
            , final String rationale, final boolean shouldFinish, final OnRequestResultListener onRequestResultListener) {
        LjPermissionUtil.with(activity)
                .requestPermissions(permissions)
                .onCallBack(new LjPermissionUtil.PermissionCallBack() {
                    @Override
                    public void onPermissionResult(List<String> granted, List<String> denied) {
                        // The rationale must still hold one %s slot here, since String.format
                        // fills it with the joined names; a denied camera request puts the
                        // camera's display name into that slot.
                        if (denied != null && denied.size() > 0) {
                            String realRationale = String.format(rationale, PermissionConstantUtil.getPermissionName(denied));
                            new MyAlertDialog(activity)
                                    .setSubTitle(R.string.permission_apply)
                                    .setMessage(realRationale)
                                    .setPositiveButton(R.string.go_setting, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The settings page opens before the finish, so with
                                            // shouldFinish the Activity closes behind the settings
                                            // screen whatever the user chooses there. onGranted is
                                            // not called on this path.
                                            LjPermissionUtil.openSettingPage(activity);
                                            if (shouldFinish) {
                                                activity.finish();
                                            }
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancel finishes the Activity only when asked to; the
                                            // listener hears nothing about the denial.
                                            if (shouldFinish) {
                                                activity.finish();
                                            }
                                        }
                                    }).show();
                        } else {
                            if (onRequestResultListener != null) {
                                onRequestResultListener.onGranted();
                            }
                        }
                    }
                })
                .begin();
    }

    /**
     * 请求定位权限
     *
     * @param activity
     * @param hint      权限提示语
     * @param listener
     */
    public static void requestLocation(Activity activity, String hint, OnRequestResultListener listener) {
        // By default the Activity is not finished when location is denied.
        requestLocation(activity, hint, false, listener);
    }

    /**
     * 请求定位权限
     *
     * @param activity
     * @param hint        权限提示语
     * @param isShowPage
     * @param listener
     */
    public static void requestLocation(Activity activity, String hint, boolean isShowPage, OnRequestResultListener listener) {
        // Uses the same placeholder scheme as requestCamera, but with a location resource.
        // isShowPage is passed as shouldFinish, so true closes the Activity after either dialog
        // button.
        String rationale = String.format(UIUtil.getString(LibConfig.getContext(), R.string.lib_m_c_permission_hint), hint, "%s");
        requestPermission(activity, PermissionConstantUtil.LOCATION, rationale, isShowPage, listener);
    }

    /**
     * 请求电话权限
     *
     * @param activity
     * @param listener
     */
    public static void requestPhone(Activity activity, OnRequestResultListener listener) {
        // The phone permission's label comes from its own resource and serves as the hint. The
        // rationale then has the same shape as the camera one, and the Activity is never finished
        // on denial.
        String permissionName = UIUtil.getString(LibConfig.getContext(), R.string.lib_m_c_permission_hint_phone);
        String hint = String.format(UIUtil.getString(LibConfig.getContext(), R.string.permission_hint), permissionName, "%s");
        requestPermission(activity, PermissionConstantUtil.PHONE, hint, false, listener);
    }
}
