/*
 * Acts as the plugin a web page in an AuthorityWebViewFragment uses to reach native features:
 * opening native pages by URL, reading the device location, and starting or stopping audio
 * recording. The host calls onAttach first, then initView, which writes the stored login token
 * into the WebView cookie store, and onDestroyView last, which clears the held references.
 * callAndBackInNative checks the JavaScript callback name, registers three scheme handlers with
 * SchemePagerProcess, and lets it handle the URI. Each handler reports its result back to the page
 * by loading a javascript: URL that calls the callback with a JSON map of string values.
 */
package com.torneza.newlink.libcore.ui.webview;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.core.content.PermissionChecker;

import com.baidu.location.BDLocation;
import com.torneza.ljpermission.LjPermissionUtil;
import com.torneza.newlink.libbase.common.recorder.RecorderHelper;
import com.torneza.newlink.libbase.common.recorder.RecorderHelper.StartRecordDependency;
import com.torneza.newlink.libbase.common.recorder.RecorderHelper.UploadMP3Dependency;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.bus.SchemeAction;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.LogUtil;
import com.cydetec.common.browser.AuthorityWebViewFragment;
import com.cydetec.lightapp.callback.IPluginInvoke;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * webview插件
 */

public class WebViewPlugin implements IPluginInvoke {

    /**
     * Set in onAttach and used to build dialogs and start the settings activity; set to null again
     * in onDestroyView.
     */
    private Context mContext;
    /**
     * Host fragment; it is null before onAttach and after onDestroyView, and both public entry
     * points return false while it is null.
     */
    private AuthorityWebViewFragment mCommonWebViewFragment;
    /**
     * Created lazily by initLocationData, then destroyed and set to null after the first location
     * result or in onDestroyView.
     */
    private BDLocationUtil mLocationUtil;

    public static WebViewPlugin createPlugin() {
        return new WebViewPlugin();
    }

    public void onAttach(Context context, Bundle bundle, AuthorityWebViewFragment commonWebViewFragment) {
        LogUtil.d("second webview onAttach");
        this.mContext = context;
        this.mCommonWebViewFragment = commonWebViewFragment;
    }

    public Context getContext() {
        return mContext;
    }

    public void initView(View contentView) {
        setCookies();
    }

    /**
     * 设置cookies
     */
    private void setCookies() {
        // Writes the same stored token as cydetec_token under three cookie domains, then syncs
        // through CookieSyncManager; any exception is swallowed, so a cookie failure never reaches
        // initView's caller.
        try {
            CookieSyncManager.createInstance(LibConfig.getContext());
            CookieManager manager = CookieManager.getInstance();
            manager.setAcceptCookie(true);
            manager.setCookie(".a.m.site.example", "cydetec_token=" + BaseSharedPreferences.getInstance().getToken());
            manager.setCookie(".m.site.example", "cydetec_token=" + BaseSharedPreferences.getInstance().getToken());
            manager.setCookie(".portal.example", "cydetec_token=" + BaseSharedPreferences.getInstance().getToken());
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        }
    }

    /**
     * 打开指定目标页面，如：个人中心、登录等。
     */
    public boolean actionWithUrlInNative(String url) {
        // With no attached fragment there is no activity to act on; otherwise SchemeAction
        // decides, and its result is returned unchanged.
        if (null == mCommonWebViewFragment) {
            return false;
        } else {
            LogUtil.d("actionWithUrlInNative:" + url);
            return SchemeAction.doWebUriAction(mCommonWebViewFragment.getActivity(), url);
        }

    }

    /**
     * 获取相关信息后通过H5回调，如：获取LBS等。
     */
    public boolean callAndBackInNative(String schemeUrlNeedCallBack, final String backFunctionName) {
        if (null == mCommonWebViewFragment) {
            return false;
        } else {
            LogUtil.d("callAndBackInNative:" + schemeUrlNeedCallBack);
        }

        // The name is later placed verbatim in front of "(" in a javascript: URL, so it must be
        // non-empty and pass isCallbackName; otherwise the call is refused with false.
        if (TextUtils.isEmpty(backFunctionName) || !isCallbackName(backFunctionName)) {
            return false;
        }
        // Handlers are rebuilt on every call so that each Runnable captures this call's callback
        // name; the list is cleared again afterwards so no handler outlives the call.
        fetchPagerProcess(backFunctionName);
        final boolean isHandlePagers = SchemePagerProcess.getInstance().handlePagers(Uri.parse(schemeUrlNeedCallBack));
        SchemePagerProcess.getInstance().list.clear();
        return isHandlePagers;
    }


    /**
     * Accepts only a dot-separated chain of Java identifiers, e.g. "app.onRecord" gives "app" and
     * "onRecord" and returns true, while "a..b", "cb." and "cb(1)" return false.
     */
    private static boolean isCallbackName(String name) {
        // The -1 limit keeps trailing empty parts, so a name ending in "." yields an empty last
        // part and is rejected.
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                char c = part.charAt(i);
                // Characters Java treats as identifier-ignorable are refused even though
                // isJavaIdentifierPart accepts them.
                if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void fetchPagerProcess(final String backFunctionName) {
        SchemePagerProcess.getInstance().list.clear();
        //地理位置信息
        SchemePagerProcess.getInstance().add(new SchemePager("newhouse/getlocation", new Runnable() {
            @Override
            public void run() {
                if (!isLocServiceEnable()) {
                    showLocDialog();
                } else {
                    initLocationData(backFunctionName);
                }
            }
        }));
        //开始录音
        SchemePagerProcess.getInstance().add(new SchemePager("newhouse_startRecord", new Runnable() {
            @Override
            public void run() {
                final Map<String, String> params = new HashMap<>();
                // With RECORD_AUDIO granted, recording starts and both success and error report
                // their numeric state; without it, permission is only requested and no callback
                // reaches the page in that branch.
                if (LjPermissionUtil.hasPermission(LibConfig.getContext(), Manifest.permission.RECORD_AUDIO)) {
                    RecorderHelper.init(LibConfig.getContext(), false);
                    RecorderHelper.startRecord(new StartRecordDependency() {
                        @Override
                        public void onSuccess(int state) {
                            params.put("state", String.valueOf(state));
                            connectToWeb(backFunctionName, params);
                        }

                        @Override
                        public void onError(int state) {
                            params.put("state", String.valueOf(state));
                            connectToWeb(backFunctionName, params);
                        }
                    });
                } else {
                    LjPermissionUtil.with(mCommonWebViewFragment.getActivity()).requestPermissions
                            (Manifest.permission.RECORD_AUDIO).onCallBack(new LjPermissionUtil.PermissionCallBack() {
                        public void onPermissionResult(List<String> granted, List<String> deniedForever) {
                            // The settings dialog appears only when the permission is in the
                            // denied-forever list and the library also reports it as always
                            // denied.
                            if (deniedForever != null && deniedForever.size() > 0 && LjPermissionUtil.isAlwaysDeniedPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
                                //永远拒绝提示打开设置页面
                                showRecordDialog();
                            }
                        }
                    }).begin();
                }
            }
        }));
        //结束录音
        SchemePagerProcess.getInstance().add(new SchemePager("newhouse_stopRecord", new Runnable() {
            @Override
            public void run() {
                final Map<String, String> params = new HashMap<>();
                // On success the page gets the state and the uploaded path as "url"; on error only
                // the state.
                RecorderHelper.stopRecordAndUpload("", new UploadMP3Dependency() {
                    @Override
                    public void onSuccess(String path, int state) {
                        params.put("state", String.valueOf(state));
                        params.put("url", path);
                        connectToWeb(backFunctionName, params);
                    }

                    @Override
                    public void onError(int state) {
                        params.put("state", String.valueOf(state));
                        connectToWeb(backFunctionName, params);
                    }
                });
            }
        }));
    }

    /**
     * Does nothing when the fragment or its WebView is gone or the name is empty. loadUrl is
     * posted to the activity's UI thread because a WebView must be used from that thread.
     */
    private void connectToWeb(final String backFunctionName, final Map<String, String> params) {
        if (mCommonWebViewFragment != null && mCommonWebViewFragment.getWebView() != null && !TextUtils.isEmpty(backFunctionName)) {
            mCommonWebViewFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // For callback "app.cb" this loads "javascript:app.cb(" followed by DataUtil's
                    // JSON for params and ")".
                    mCommonWebViewFragment.getWebView().loadUrl("javascript:" + backFunctionName + "(" + DataUtil.toJson(params) + ")");
                }
            });
        }
    }


    /**
     * 地理位置
     */
    private void initLocationData(final String backFunName) {
        // The listener is created only once per helper and captures the callback name of the call
        // that created it.
        if (mLocationUtil == null) {
            mLocationUtil = BDLocationUtil.newInstance(new BDLocationUtil.LocationListener() {
                @Override
                public void onLocationStart() {
                }

                @Override
                public void onReceiveLocation(BDLocation bdLocation, boolean isSuccess) {
                    // Success gives "lat", "lon" and errorNo "1"; failure gives only errorNo "0".
                    Map<String, String> params = new HashMap<>();
                    if (isSuccess) {
                        params.put("lat", String.valueOf(bdLocation.getLatitude()));
                        params.put("lon", String.valueOf(bdLocation.getLongitude()));
                        params.put("errorNo", "1");
                    } else {
                        params.put("errorNo", "0");
                    }

                    if (mCommonWebViewFragment != null) {
                        mCommonWebViewFragment.getWebView().loadUrl("javascript:" + backFunName + "(" + DataUtil.toJson(params) + ")");
                    }

                    // The helper is released after a single result, so the next getlocation
                    // request builds a new one with its own callback name.
                    if (mLocationUtil != null) {
                        mLocationUtil.destroy();
                        mLocationUtil = null;
                    }
                }
            });
        }

        mLocationUtil.start();
    }

    /**
     * Shown when recording permission is permanently denied; the positive button opens the app's
     * permission settings through LjPermissionUtil.
     */
    private void showRecordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("开启录音权限后，才可进行答题")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LjPermissionUtil.openSettingPage(getContext());
                    }
                });
        builder.show();
    }

    /**
     * Shown when location permissions are missing; the positive button opens this package's
     * application details settings screen.
     */
    private void showLocDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("当前没有打开定位服务，请允许我们能访问您当前的定位")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 转到应用详情设置页面，用户授予定位权限
                        Intent intent = new Intent();
                        // NEW_TASK is needed if getContext() is not an Activity context, since
                        // startActivity from other contexts requires it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", LibConfig.getContext().getPackageName(), null));
                        getContext().startActivity(intent);
                    }
                });
        builder.show();
    }

    /**
     * 判断定位权限是否都已授予
     *
     * @return true 代表定位服务可以用 false 代表定位服务暂不可用
     */
    private boolean isLocServiceEnable() {
        // Checks runtime permissions, not whether a location provider is switched on; below
        // Android 6.0 permissions are granted at install, so the check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 判断当前版本如果是6.0以下，返回定位开启，进行正常流程
            return true;
        }
        boolean isChinaGps = PermissionChecker.checkSelfPermission(LibConfig.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
        boolean isForeignGps = PermissionChecker.checkSelfPermission(LibConfig.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
        // Both coarse and fine location must be granted; either one alone counts as unavailable.
        return isChinaGps && isForeignGps;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /**
     * After this, connectToWeb and the entry points see a null fragment and skip their work.
     */
    public void onDestroyView() {
        LogUtil.d("onDestroyView");
        if (mLocationUtil != null) {
            mLocationUtil.destroy();
            mLocationUtil = null;
        }
        this.mContext = null;
        this.mCommonWebViewFragment = null;
    }


}
