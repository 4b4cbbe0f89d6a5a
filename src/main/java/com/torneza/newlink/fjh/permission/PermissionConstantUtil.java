/*
 * Holds the permission groups the app requests and turns permission strings into names the user
 * can read. The single-permission lookup checks a permission against each group in a fixed order
 * and returns that group's localized label through UIUtils. The list overload joins those labels
 * with "、" so that denied permissions can be named in one message.
 */
package com.torneza.newlink.fjh.permission;

import android.Manifest;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;

import java.util.Arrays;
import java.util.List;

public final class PermissionConstantUtil {

    public static String[] CAMERA = { Manifest.permission.CAMERA };

    public static String[] CONTACTS = { Manifest.permission.READ_CONTACTS };

    public static String[] PHONE = { Manifest.permission.CALL_PHONE };

    /**
     * STORAGE and LOCATION each hold two permissions, and either permission maps to the group's
     * single label.
     */
    public static String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };

    public static String[] MICROPHONE = { Manifest.permission.RECORD_AUDIO };

    public static String[] LOCATION = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };

    public static String[] ALERT_WINDOW = { Manifest.permission.SYSTEM_ALERT_WINDOW };

    /**
     * For [CAMERA, RECORD_AUDIO] this yields the camera label, "、", then the microphone label. The
     * separator is skipped only after the last item, and an empty list gives "".
     */
    public static String getPermissionName(List<String> permissions) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < permissions.size(); i++) {
            String permission = permissions.get(i);
            result.append(getPermissionName(permission));
            if (i != permissions.size() - 1) {
                result.append("、");
            }
        }
        return result.toString();
    }

    /**
     * The first group that contains the permission wins. A permission in no group gives "", which
     * in the list form leaves an empty segment between separators.
     */
    public static String getPermissionName(String permission) {
        String result = "";
        if (Arrays.asList(CAMERA).contains(permission)) {
            result = UIUtils.getString(R.string.camera);
        } else if (Arrays.asList(CONTACTS).contains(permission)) {
            result = UIUtils.getString(R.string.contacts);
        } else if (Arrays.asList(LOCATION).contains(permission)) {
            result = UIUtils.getString(R.string.location);
        } else if (Arrays.asList(MICROPHONE).contains(permission)) {
            result = UIUtils.getString(R.string.microphone);
        } else if (Arrays.asList(PHONE).contains(permission)) {
            result = UIUtils.getString(R.string.phone);
        } else if (Arrays.asList(STORAGE).contains(permission)) {
            result = UIUtils.getString(R.string.storage);
        } else if (Arrays.asList(ALERT_WINDOW).contains(permission)) {
            result = UIUtils.getString(R.string.alert_window);
        }
        return result;
    }

}
