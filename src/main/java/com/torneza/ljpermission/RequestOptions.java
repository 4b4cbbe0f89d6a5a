/*
 * Carries one request's state from RequestBuilder to begin and RequestFragment: the activity, the
 * permission array, the callback and optional dialog texts.
 */
package com.torneza.ljpermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * One permission request: the activity asking, the permissions, and the callback.
 */
public class RequestOptions {

    /**
     * Null when with() found no Activity; getUnGrantedPermissions then returns an empty array.
     */
    public Activity activity;
    public String[] permissions;
    public LjPermissionUtil.PermissionCallBack callBack;
    /**
     * Custom title / text of the permission description dialog; when customDesc is set it replaces
     * the per-permission rows.
     */
    public String customTitleOfDesc;
    public String customDesc;

    public RequestOptions(Activity activity) {
        this.activity = activity;
    }

    /**
     * The asked permissions not granted yet.
     */
    public String[] getUnGrantedPermissions() {
        // Keeps request order, and a permission listed twice appears twice. The array is empty
        // when permissions or activity is null.
        List<String> unGranted = new ArrayList<>();
        if (permissions != null && activity != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    unGranted.add(permission);
                }
            }
        }
        return unGranted.toArray(new String[0]);
    }
}
