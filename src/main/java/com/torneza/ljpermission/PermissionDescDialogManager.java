/*
 * Builds and shows a top-anchored dialog that explains why each still-ungranted runtime permission
 * is being requested, using one of two built-in text sets chosen by the app's package name. `show`
 * fills the static title and description maps lazily on first use, then overlays any text set
 * through `updatePermissionTitle` and `updatePermissionDesc`. It drops duplicate storage entries,
 * inflates one row per permission, and shows the dialog. A custom description on the request
 * replaces all rows with a single row. Only one dialog is held at a time: `show` calls `dismiss`
 * before building a new one.
 */
package com.torneza.ljpermission;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.torneza.newlink.libcore.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state is static and shared across callers, so text set by one caller persists for every
 * later `show` in the same process.
 */
public class PermissionDescDialogManager {

    /**
     * Default titles and descriptions keyed by permission string; filled once by
     * `checkPermissionDescMapInit` and never cleared.
     */
    private static Map<String/*Permission*/, String/*Title Of Desc*/> mPermissionTitleMap = new HashMap<>();
    private static Map<String/*Permission*/, String/*Description*/> mPermissionDescMap = new HashMap<>();

    /**
     * Override maps consulted after the defaults. The title map is created on the first
     * `updatePermissionTitle` call, while the description map exists from the start.
     */
    private static Map<String/*Permission*/, String/*Title Of Desc*/> mUpdatedPermissionTitleMap = null;
    private static Map<String/*Permission*/, String/*Description*/> mUpdatedPermissionDescMap = new HashMap<>();

    /**
     * 是否已经初始化权限描述映射表
     */
    private static boolean sPermissionDescMapInited = false;
    /**
     * The dialog currently on screen, or null; `dismiss` resets it so the next `show` starts
     * fresh.
     */
    private static Dialog dialog = null;

    /**
     * 检查权限描述映射表是否已经初始化，未初始化时按包名进行初始化
     */
    private static void checkPermissionDescMapInit(Context context) {
        // The flag is set before filling, so filling runs at most once per process. The first
        // Context passed in decides which text set is loaded.
        if (sPermissionDescMapInited) {
            return;
        }
        sPermissionDescMapInited = true;
        boolean isCydetec = false;
        // If reading the package name throws, `isCydetec` stays false and the other text set is
        // loaded.
        try {
            isCydetec = TextUtils.equals(context.getPackageName(), "com.torneza.android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(isCydetec){
            initCydetecPermissionDesc(context);
        }else{
            initPrirevioPermissionDesc(context);
        }
    }


    /**
     * 贝壳app使用的权限描述映射表
     */
    private static void initPrirevioPermissionDesc(Context context) {
        // Both storage permissions share one title and description, which is why `show` keeps only
        // one of them.
        try {
            mPermissionDescMap.put(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "我们访问您的位置权限以定位您所在城市或当前位置，将用于向您提供您所在城市或距您最近的在租/售房源、门店，展示门店可提供的不同便民服务信息；您可以发送位置消息，基于当前定位城市及位置便捷使用保洁、维修、搬家家庭服务，便捷填写搬家地址，便捷查找附近的小区户型图以通过AI生成设计效果图。");
            mPermissionDescMap.put(
                    "android.permission.CAMERA",
                    "我们访问您的相机权限是为了获取您所拍摄的照片及视频，以为您提供扫描二维码、实名认证及实人认证、拍户型找房服务；您可以发送图片消息，上传支付凭证、评价、交易所需图片，AI生成设计效果图，进行音视频连麦。");
            mPermissionDescMap.put(
                    "android.permission.RECORD_AUDIO",
                    "我们访问您的麦克风权限以获取您的录音内容，使您可以发送语音消息，进行音视频连麦，使用VR看房经纪人语音带看讲解服务。");
            mPermissionDescMap.put(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "我们访问您的相册权限以访问您相册中的图片及视频，以为您提供实名认证、拍户型找房服务；您可以保存图片、发送图片消息，上传支付凭证、评价、交易所需图片，AI生成设计效果图。");
            mPermissionDescMap.put(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "我们访问您的相册权限以访问您相册中的图片及视频，以为您提供实名认证、拍户型找房服务；您可以保存图片、发送图片消息，上传支付凭证、评价、交易所需图片，AI生成设计效果图。");
            mPermissionDescMap.put(
                    "android.permission.READ_CALENDAR",
                    "我们访问您的日历权限以在您的日历中写入并读取系统日历中的日程安排信息，以为您提供所预约的直播开播提醒服务。");
            mPermissionDescMap.put(
                    "android.permission.BLUETOOTH_SCAN",
                    "我们访问您的蓝牙权限以为贝壳省心租用户提供智能门锁蓝牙开锁服务。");
            mPermissionDescMap.put(
                    "com.android.permission.GET_INSTALLED_APPS",
                    "我们访问您的应用程序列表，以保障您的账户及交易安全，识别异常状态。您可以便捷地选择设备中已安装的导航产品规划路线以抵达您所选择的门店。"
            );

            mPermissionTitleMap.put("android.permission.ACCESS_FINE_LOCATION", "位置权限使用说明");
            mPermissionTitleMap.put("android.permission.CAMERA", "摄像头权限使用说明");
            mPermissionTitleMap.put("android.permission.RECORD_AUDIO", "语音（麦克风）权限使用说明");
            mPermissionTitleMap.put("android.permission.WRITE_EXTERNAL_STORAGE", "相册权限使用说明");
            mPermissionTitleMap.put("android.permission.READ_EXTERNAL_STORAGE", "相册权限使用说明");
            mPermissionTitleMap.put("android.permission.READ_CALENDAR", "日历权限使用说明");
            mPermissionTitleMap.put("android.permission.BLUETOOTH_SCAN", "蓝牙权限使用说明");
            mPermissionTitleMap.put("com.android.permission.GET_INSTALLED_APPS", "应用列表权限使用说明");

        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 链家app使用的权限描述映射表
     */
    private static void initCydetecPermissionDesc(Context context) {
        try {
            mPermissionDescMap.put(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "我们访问您的位置权限以定位您所在城市或当前位置，用于向您提供您所在城市或距您最近的在租/售房源、门店，展示门店可提供的不同便民服务信息；您可以发送位置消息，基于当前定位城市及位置便捷使用保洁、维修、搬家家庭服务，便捷填写搬家地址。");
            mPermissionDescMap.put(
                    "android.permission.CAMERA",
                    "我们访问您的相机权限是为了获取您所拍摄的照片及视频，以为您提供扫描二维码、实名认证及实人认证、拍户型找房服务；您可以发送图片消息，上传支付凭证、评价、交易所需图片，设置头像，进行音视频连麦。");
            mPermissionDescMap.put(
                    "android.permission.RECORD_AUDIO",
                    "我们访问您的麦克风权限以获取您的录音内容，使您可以发送语音消息，进行音视频连麦，使用VR看房经纪人语音带看讲解服务。");
            mPermissionDescMap.put(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "我们访问您的相册权限以访问您相册中的图片及视频，以为您提供实名认证、拍户型找房服务；您可以保存图片、发送图片消息，上传支付凭证、评价、交易所需图片。");
            mPermissionDescMap.put(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "我们访问您的相册权限以访问您相册中的图片及视频，以为您提供实名认证、拍户型找房服务；您可以保存图片、发送图片消息，上传支付凭证、评价、交易所需图片。");
            mPermissionDescMap.put(
                    "android.permission.READ_CALENDAR",
                    "我们访问您的日历权限以在您的日历中写入并读取系统日历中的日程安排信息，以为您提供所预约的直播开播提醒服务。");
            mPermissionDescMap.put(
                    "android.permission.BLUETOOTH_SCAN",
                    "我们访问您的蓝牙权限以为贝壳省心租用户提供智能门锁蓝牙开锁服务。");
            mPermissionDescMap.put(
                    "com.android.permission.GET_INSTALLED_APPS",
                    "我们访问您的应用程序列表，以保障您的账户及交易安全，识别异常状态。您可以便捷地选择设备中已安装的导航产品规划路线以抵达您所选择的门店。"
            );

            mPermissionTitleMap.put("android.permission.ACCESS_FINE_LOCATION", "位置权限使用说明");
            mPermissionTitleMap.put("android.permission.CAMERA", "摄像头权限使用说明");
            mPermissionTitleMap.put("android.permission.RECORD_AUDIO", "语音（麦克风）权限使用说明");
            mPermissionTitleMap.put("android.permission.WRITE_EXTERNAL_STORAGE", "相册权限使用说明");
            mPermissionTitleMap.put("android.permission.READ_EXTERNAL_STORAGE", "相册权限使用说明");
            mPermissionTitleMap.put("android.permission.READ_CALENDAR", "日历权限使用说明");
            mPermissionTitleMap.put("android.permission.BLUETOOTH_SCAN", "蓝牙权限使用说明");
            mPermissionTitleMap.put("com.android.permission.GET_INSTALLED_APPS", "应用列表权限使用说明");

        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * A null `desc` is still stored. Because `show` checks `containsKey`, it then overrides the
     * default, and that permission's row is skipped.
     */
    static void updatePermissionDesc(String permission, String desc) {
        if (permission == null) {
            return;
        }
        if (mUpdatedPermissionDescMap != null) {
            mUpdatedPermissionDescMap.put(permission, desc);
        }
    }

    /**
     * As with descriptions, storing a null title hides that permission's row rather than falling
     * back to the default title.
     */
    static void updatePermissionTitle(String permission, String title) {
        if (permission == null) {
            return;
        }
        if (mUpdatedPermissionTitleMap == null) {
            mUpdatedPermissionTitleMap = new HashMap<>();
        }
        mUpdatedPermissionTitleMap.put(permission, title);
    }

    public static void show(RequestOptions requestOptions) {
        if (mPermissionDescMap == null) {
            return;
        }
        // Returns silently when there is no live activity or nothing is requested, so no dialog
        // appears for a finishing or destroyed activity.
        if (requestOptions == null
                || requestOptions.activity == null
                || requestOptions.activity.isDestroyed()
                || requestOptions.activity.isFinishing()
                || requestOptions.permissions == null
                || requestOptions.permissions.length < 1) {
            return;
        }
        // Only permissions not yet granted get a row; if all are granted, nothing is shown.
        String[] unGrantedPermissions = requestOptions.getUnGrantedPermissions();
        if (unGrantedPermissions == null || unGrantedPermissions.length < 1) {
            return;
        }
        try {
            checkPermissionDescMapInit(requestOptions.activity);

            List<String> desiredUnGrantedPermissionGroup = new ArrayList<>();
            boolean storagePermissionAdded = false;
            // 读写存储权限只保留第一个，避免重复展示相册权限说明
            for (String permission : unGrantedPermissions) {
                if (permission != null) {
                    // Matching uses `contains`, so any permission string holding either storage
                    // name counts. For example, [READ_EXTERNAL_STORAGE, CAMERA,
                    // WRITE_EXTERNAL_STORAGE] becomes [READ_EXTERNAL_STORAGE, CAMERA]. Null
                    // entries are dropped.
                    if (!storagePermissionAdded
                            || (!permission.contains("WRITE_EXTERNAL_STORAGE")
                            && !permission.contains("READ_EXTERNAL_STORAGE"))) {
                        desiredUnGrantedPermissionGroup.add(permission);
                        if (permission.contains("WRITE_EXTERNAL_STORAGE")
                                || (permission.contains("READ_EXTERNAL_STORAGE"))) {
                            storagePermissionAdded = true;
                        }
                    }

                }

            }

            // Closes any earlier dialog before `dialog` is reassigned, so the old one does not
            // stay on screen unreachable.
            dismiss();

            dialog = new Dialog(requestOptions.activity, R.style.permission_dialog);
            LinearLayout permissionDescContainer = (LinearLayout) LayoutInflater.from(requestOptions.activity)
                    .inflate(R.layout.dialog_permission_desc_container, null);
            dialog.setContentView(permissionDescContainer);
            Window window = dialog.getWindow();
            // The dialog sits at the top of the screen and spans its full width, so the system
            // permission prompt below it stays visible.
            window.setGravity(Gravity.TOP);
            window.setBackgroundDrawableResource(R.drawable.bk_dialog_desc);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

            /**
             * 如果用户设置了自定义的权限描述，那么使用自定义权限描述
             */
            boolean useDefaultPermission = true;
            // An empty string counts as no custom description, and the default rows are used.
            String customDesc = requestOptions.customDesc;
            if (customDesc != null && customDesc.length() > 0) {
                useDefaultPermission = false;
            }

            for (int i = 0; i < desiredUnGrantedPermissionGroup.size(); i++) {
                String permission = desiredUnGrantedPermissionGroup.get(i);
                if (permission == null) {
                    continue;
                }

                String title = mPermissionTitleMap.get(permission);
                String description = mPermissionDescMap.get(permission);
                // Override maps win whenever they contain the key, even if the stored value is
                // null.
                if (mUpdatedPermissionTitleMap != null && mUpdatedPermissionTitleMap.containsKey(permission)) {
                    title = mUpdatedPermissionTitleMap.get(permission);
                }
                if (mUpdatedPermissionDescMap != null && mUpdatedPermissionDescMap.containsKey(permission)) {
                    description = mUpdatedPermissionDescMap.get(permission);
                }
                // Permissions with no title or no description get no row. For example, a
                // permission absent from both maps is skipped without error.
                if (title == null || description == null) {
                    continue;
                }
                View desc = LayoutInflater.from(requestOptions.activity)
                        .inflate(R.layout.dialog_permission_desc, null);
                TextView postTitle = (TextView) desc.findViewById(R.id.tv_title);
                SensitiveDataMonitor.monitor(title);
                postTitle.setText(title);
                TextView postDesc = (TextView) desc.findViewById(R.id.tv_desc);
                SensitiveDataMonitor.monitor(description);
                postDesc.setText(description);
                // 仅在没有自定义描述时，最后一条权限描述显示底部间距
                if (useDefaultPermission && i == desiredUnGrantedPermissionGroup.size() - 1) {
                    desc.findViewById(R.id.bottom_margin_view).setVisibility(View.VISIBLE);
                } else {
                    desc.findViewById(R.id.bottom_margin_view).setVisibility(View.GONE);
                }
                permissionDescContainer.addView(desc);
            }

            /**
             * 如果用户设置了自定义的权限描述，那么使用自定义权限描述
             */
            if (!useDefaultPermission) {
                // The custom row always shows the spacer, and a null custom title becomes an empty
                // title.
                View desc = LayoutInflater.from(requestOptions.activity)
                        .inflate(R.layout.dialog_permission_desc, null);
                if (requestOptions.customTitleOfDesc != null) {
                    TextView postTitle = (TextView) desc.findViewById(R.id.tv_title);
                    String text = requestOptions.customTitleOfDesc;
                    SensitiveDataMonitor.monitor(text);
                    postTitle.setText(text);
                } else {
                    TextView postTitle = (TextView) desc.findViewById(R.id.tv_title);
                    String text = "";
                    SensitiveDataMonitor.monitor(text);
                    postTitle.setText(text);
                }

                TextView postDesc = (TextView) desc.findViewById(R.id.tv_desc);
                String text = customDesc;
                SensitiveDataMonitor.monitor(text);
                postDesc.setText(text);
                desc.findViewById(R.id.bottom_margin_view).setVisibility(View.VISIBLE);
                // Removes every default row added above, so the dialog shows only the custom text.
                permissionDescContainer.removeAllViews();
                permissionDescContainer.addView(desc);
            }

            // Reports error 1004 to the statistics hook when no row was produced, naming the
            // activity class and the ungranted permissions. The dialog is still shown afterwards,
            // just without rows.
            if (permissionDescContainer != null && permissionDescContainer.getChildCount() < 1
                    && LjPermissionUtil.mStatistics != null) {
                String activityClassName = "Other";
                if (requestOptions.activity != null && requestOptions.activity.getClass() != null) {
                    activityClassName = requestOptions.activity.getClass().getName();
                }
                LjPermissionUtil.mStatistics.onError(
                        1004,
                        activityClassName + " has no sync notification for: " + Arrays.toString(unGrantedPermissions)
                );
            }

            // Any exception thrown while building the dialog is printed and swallowed, so the
            // caller's permission request proceeds without the explanation.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call at any time. Errors from dismissing are swallowed.
     */
    public static void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
        } finally {
            // The finally block clears the reference even when the dialog was not showing or
            // dismissing threw.
            dialog = null;
        }
    }
}
