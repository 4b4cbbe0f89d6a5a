/*
 * Groups Android permission strings into named arrays and maps each permission to a localized
 * display name, which PermissionHelper uses to list the denied permissions in its dialog. The
 * lookup for a single permission checks each array in turn and returns the matching string
 * resource, resolved through the app-wide context from LibConfig. The list version joins these
 * names into one line.
 */
package com.torneza.newlink.libbase.permission;

import android.Manifest;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.UIUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 权限管理帮助类
 */
public final class PermissionConstantUtil {

    public static String[] CAMERA = new String[]{
            Manifest.permission.CAMERA
    };

    public static String[] CONTACTS = new String[]{
            Manifest.permission.READ_CONTACTS,
    };

    public static String[] PHONE = new String[]{
            Manifest.permission.CALL_PHONE
    };

    /**
     * Both storage permissions map to the same display name, so a denied list holding both gives
     * that name twice.
     */
    public static String[] STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static String[] MICROPHONE = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    public static String[] LOCATION = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static String[] ALERT_WINDOW = new String[]{
            Manifest.permission.SYSTEM_ALERT_WINDOW
    };


    public static String getPermissionName(List<String> permissions) {
        StringBuilder permissionNames = new StringBuilder();
        // Joins the names with the ideographic comma; [CAMERA, RECORD_AUDIO] gives the camera
        // name, "、", then the microphone name. An empty list gives an empty string.
        for (int i = 0; i < permissions.size(); i++) {
            permissionNames.append(
                    getPermissionName(permissions.get(i))
            );
            if (i != permissions.size() - 1) {
                permissionNames.append("、");
            }
        }

        return permissionNames.toString();
    }

    public static String getPermissionName(String permission) {
        // Stays empty for any permission not in the arrays above, so such a permission adds
        // nothing but its separator to a joined list. The arrays share no entries, so the order of
        // the checks does not change the result.
        String permissionName = "";
        if (Arrays.asList(CAMERA).contains(permission)) {
            permissionName = UIUtil.getString(LibConfig.getContext(), R.string.camera);
        } else if (Arrays.asList(CONTACTS).contains(permission)) {
            permissionName = UIUtil.getString(LibConfig.getContext(), R.string.contacts);
        } else if (Arrays.asList(LOCATION).contains(permission)) {
            permissionName = UIUtil.getString(LibConfig.getContext(), R.string.location);
        } else if (Arrays.asList(MICROPHONE).contains(permission)) {
            permissionName = UIUtil.getString(LibConfig.getContext(), R.string.microphone);
        } else if (Arrays.asList(PHONE).contains(permission)) {
            permissionName = UIUtil.getString(LibConfig.getContext(), R.string.lib_phone);
        } else if (Arrays.asList(STORAGE).contains(permission)) {
            permissionName = UIUtil.getString(LibConfig.getContext(), R.string.storage);
        } else if (Arrays.asList(ALERT_WINDOW).contains(permission)) {
            permissionName = UIUtil.getString(LibConfig.getContext(), R.string.alert_window);
        }
        return permissionName;
    }

}
