package com.torneza.newlink.fjh.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import com.torneza.ljpermission.LjPermissionUtil;
import com.torneza.newlink.R;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;

import java.util.List;

/**
 * Static wrappers around LjPermissionUtil that either call back on grant or explain a permanent
 * denial.
 */
public class PermissionHelper {

    /**
     * Try check permission with tip.
     *
     * @param context    the context
     * @param permission the permission
     * @param tipInfo    the tip info
     * @return the boolean
     */
    public static boolean tryCheckPermissionWithTip(Activity context, String permission, String tipInfo) {
        // Only checks, never asks; a missing permission just shows tipInfo as a toast.
        boolean isGranted = LjPermissionUtil.hasPermission(context, permission);
        if (!isGranted) {
            ToastUtil.toast(context, tipInfo);
        }
        return isGranted;
    }

    //-------------------------------------- 基础权限申请 ------------------------------------------------------

    /**
     * Request camera.
     *
     * @param context       the context
     * @param needFinish    the need finish
     * @param feature       the feature
     * @param resultListener the callback
     */
    public static void requestCamera(Activity context, boolean needFinish, String feature, OnRequestResultListener resultListener) {
        // The feature fills the first placeholder and "%s" is written back into the second, so the
        // result can be formatted again with the denied permission names.
        String rationale = String.format(UIUtil.getString(LibConfig.getContext(), R.string.permission_hint), feature, "%s");
        requestPermission(context, PermissionConstantUtil.CAMERA, rationale, needFinish, resultListener);
    }

    /**
     * Try check storage permission with gallery boolean.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean tryCheckStoragePermissionWithGallery(Activity context) {
        return PermissionHelper.tryCheckPermissionWithTip(context, Manifest.permission.READ_EXTERNAL_STORAGE, LibConfig.getContext().getResources().getString(
                R.string.no_storage_permission_4_gallery_tip));
    }

    /**
     * 请求权限,全部授予时回调
     *
     * @param context               the context
     * @param permissions           the permissions
     * @param onRequestResultListener the on request result callback
     */
    public static void requestPermission(final Activity context, String[] permissions, final OnRequestResultListener onRequestResultListener) {
        // The listener fires only when nothing was denied forever; otherwise the caller hears
        // nothing.
        LjPermissionUtil.with(context).requestPermissions(permissions).onCallBack(new LjPermissionUtil.PermissionCallBack() {
            @Override
            public void onPermissionResult(List<String> permissionSucceed, List<String> permissionDeniedForever) {
                // Only the denied-forever list is checked, so a denial that can still be asked
                // again counts as granted here too.
                if (permissionDeniedForever == null || permissionDeniedForever.size() == 0) {
                    if (onRequestResultListener != null) {
                        onRequestResultListener.onGranted();
                    }
                }
            }
        }).begin();
    }

    /**
     * 请求权限,权限申请失败时给出提示,needFinish时关闭界面
     *
     * @param context       the context
     * @param permissions   the permissions
     * @param rationale     the rationale
     * @param needFinish    the need finish
     * @param listener the on request result callback
     */
    public static void requestPermission(final Activity context, String[] permissions, final String rationale, final boolean needFinish,
                                         final OnRequestResultListener listener) {
        LjPermissionUtil.with(context).requestPermissions(permissions).onCallBack(new LjPermissionUtil.PermissionCallBack() {
            @Override
            public void onPermissionResult(List<String> permissionSucceed, List<String> permissionDeniedForever) {
                if (permissionDeniedForever != null && permissionDeniedForever.size() > 0) {
                    // rationale must keep exactly one placeholder, or this format call fails or
                    // drops the names.
                    String formatRationale = String.format(rationale, PermissionConstantUtil.getPermissionName(permissionDeniedForever));
                    new MyAlertDialog(context).setSubTitle(R.string.permission_apply) //
                            .setMessage(formatRationale)//
                            .setPositiveButton(R.string.go_setting, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Settings opens before finish so the page is closed behind
                                    // the settings screen when needFinish is set.
                                    LjPermissionUtil.openSettingPage(context);
                                    if (needFinish) {
                                        context.finish();
                                    }
                                }
                            }) //
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel does nothing more than the optional finish; the
                                    // listener is not called.
                                    if (needFinish) {
                                        context.finish();
                                    }
                                }
                            }).show();
                } else {
                    if (listener != null) {
                        listener.onGranted();
                    }
                }
            }
        }).begin();
    }

    /**
     * Called only once every requested permission is free of a permanent denial.
     */
    public interface OnRequestResultListener {
        /**
         * On granted.
         */
        void onGranted();
    }

    /**
     * Request location.
     *
     * @param context       the context
     * @param feature       the feature
     * @param listener the on request result callback
     */
    public static void requestLocation(Activity context, String feature, OnRequestResultListener listener) {
        // Leaves the page open after a denial.
        requestLocation(context, feature, false, listener);
    }

    /**
     * Request location.
     *
     * @param context       the context
     * @param feature       the feature
     * @param needFinishPage the need finish page
     * @param listener the on request result callback
     */
    public static void requestLocation(Activity context, String feature, boolean needFinishPage, OnRequestResultListener listener) {
        // Uses the location hint string rather than the camera one; the same two-step formatting
        // applies.
        String rationale = String.format(UIUtils.getString(R.string.m_c_permission_hint), feature, "%s");
        requestPermission(context, PermissionConstantUtil.LOCATION, rationale, needFinishPage, listener);
    }

}
