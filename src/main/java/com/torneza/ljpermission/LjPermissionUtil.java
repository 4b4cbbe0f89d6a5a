/*
 * Runs a runtime permission request in three steps. with(context) finds the Activity behind the
 * context. The builder collects permissions and a callback into a RequestOptions. begin then
 * either answers at once or adds a headless RequestFragment that asks the system. The fragment's
 * result handler closes the description dialog, removes itself and re-checks every requested
 * permission before calling deliver, so the callback gets two lists that together cover the whole
 * request. Static helpers check grants, detect permanently denied permissions and open the app
 * settings page.
 */
package com.torneza.ljpermission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: {@code with(activity).requestPermissions(...).onCallBack(cb).begin()}.
 * Granted permissions answer at once; the others are asked from the system (through a headless
 * fragment of a FragmentActivity) while the permission description dialog shows.
 */
public class LjPermissionUtil {

    /**
     * Tag under which the headless fragment is added.
     */
    private static final String FRAGMENT_TAG = "lj_permission_request";

    public interface PermissionCallBack {
        void onPermissionResult(List<String> grantPermissions, List<String> deniedPermissions);
    }

    /**
     * Receives error reports of the permission flow (code and message); none by default.
     */
    public interface Statistics {
        void onError(int code, String message);
    }

    public static Statistics mStatistics;

    public static RequestBuilder with(Context context) {
        // A null Activity is kept as is; begin then reports every permission as denied.
        return new RequestBuilder(findActivity(context));
    }

    /**
     * A null context or array gives false. An empty array gives true, since no permission fails
     * the check.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Denied with "don't ask again": not granted and the system would not show its dialog again.
     */
    public static boolean isAlwaysDeniedPermission(Context context, String permission) {
        Activity activity = findActivity(context);
        if (activity == null || hasPermission(activity, permission)) {
            return false;
        }
        // Reached only for a permission not yet granted. The system answer is inverted, so false
        // from shouldShowRequestPermissionRationale counts as always denied.
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Opens the app's system settings page.
     */
    public static void openSettingPage(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears, so a ContextThemeWrapper around
        // an activity yields that activity. An application context, or any chain without an
        // Activity, ends in null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class RequestBuilder {
        private final RequestOptions mOptions;

        RequestBuilder(Activity activity) {
            mOptions = new RequestOptions(activity);
        }

        public RequestBuilder requestPermissions(String... permissions) {
            // Replaces any earlier array; begin treats null as no permissions.
            mOptions.permissions = permissions;
            return this;
        }

        public RequestBuilder onCallBack(PermissionCallBack callBack) {
            mOptions.callBack = callBack;
            return this;
        }

        public void begin() {
            final RequestOptions options = mOptions;
            String[] permissions = options.permissions == null ? new String[0] : options.permissions;
            String[] unGranted = options.getUnGrantedPermissions();
            // This check must come before the empty unGranted test. With no activity,
            // getUnGrantedPermissions returns an empty array, which would otherwise report
            // everything as granted.
            if (options.activity == null) {
                deliver(options, new ArrayList<String>(), new ArrayList<>(Arrays.asList(permissions)));
                return;
            }
            // When everything is already granted, the callback runs synchronously, with no dialog
            // or fragment.
            if (unGranted.length == 0) {
                deliver(options, new ArrayList<>(Arrays.asList(permissions)), new ArrayList<String>());
                return;
            }
            if (!(options.activity instanceof FragmentActivity)) {
                // Without a FragmentActivity there is no support FragmentManager, so no request is
                // made. Already granted permissions go in the first list and the rest in the
                // second. For CAMERA and a location permission with only CAMERA granted, the
                // callback gets [CAMERA] and [location].
                List<String> granted = new ArrayList<>(Arrays.asList(permissions));
                granted.removeAll(Arrays.asList(unGranted));
                deliver(options, granted, new ArrayList<>(Arrays.asList(unGranted)));
                return;
            }
            // The description dialog is shown before the request and dismissed in RequestFragment
            // once the system answers.
            PermissionDescDialogManager.show(options);
            final FragmentManager manager = ((FragmentActivity) options.activity).getSupportFragmentManager();
            final RequestFragment fragment = new RequestFragment();
            fragment.mOptions = options;
            final String[] ask = unGranted;
            try {
                // The synchronous commit attaches the fragment before requestPermissions is
                // called, which a detached fragment cannot do.
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            } catch (IllegalStateException busy) {
                // asked from inside a running transaction (e.g. a fragment's onCreateView): ask right after it
                new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted run repeats the add and then the request once the current
                        // transaction work has finished.
                        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
                        fragment.requestPermissions(ask, 1);
                    }
                });
                // The early return keeps the request from being sent to a fragment that is not yet
                // attached.
                return;
            }
            // Only permissions not yet granted are asked for. The result handler does not check
            // request code 1.
            fragment.requestPermissions(unGranted, 1);
        }
    }

    static void deliver(RequestOptions options, List<String> granted, List<String> denied) {
        // Without a callback the result is dropped.
        if (options.callBack != null) {
            options.callBack.onPermissionResult(granted, denied);
        }
    }

    /**
     * Headless fragment that receives the system's answer.
     */
    public static class RequestFragment extends Fragment {
        /**
         * Set by begin before the fragment is added; an instance created any other way has null
         * here.
         */
        RequestOptions mOptions;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The dialog is dismissed and the fragment removed before the null check, so both
            // happen even when no one is waiting for the answer.
            PermissionDescDialogManager.dismiss();
            RequestOptions options = mOptions;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (options == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            // Every requested permission is checked, not just the ones asked, so permissions
            // granted before the request also land in the granted list.
            String[] asked = options.permissions == null ? new String[0] : options.permissions;
            for (String permission : asked) {
                if (ContextCompat.checkSelfPermission(options.activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            deliver(options, granted, denied);
        }
    }
}
