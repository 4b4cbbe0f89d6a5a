/*
 * Hosts a titled WebView page for the app. Its arguments supply the URL, optional POST params, the
 * title and how the page closes, and the base browser fragment pulls them in through initUrl and
 * initPostParams. During WebView setup the user agent gets the app version, and the login token is
 * written as a cookie for three domains; all cookies are wiped again in onDestroy. Page requests
 * for tel: and sms: links go to the native call and SMS screens, and file inputs open the gallery
 * and get the picked file back through onActivityResult. A JS bridge serves device and user data,
 * sharing, URI actions, closing, and a location lookup whose result is pushed back into a named JS
 * function.
 */
package com.torneza.newlink.libcore.ui.webview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.PermissionChecker;

import com.baidu.location.BDLocation;
import com.torneza.newlink.libbase.config.FragmentBackHelper;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.UrlSchemeUtil;
import com.torneza.newlink.libbase.view.ImmersiveView;
import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.Config;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.LogUtil;
import com.ke.ljplugin.LjPlugin;
import com.ke.ljplugin.loader.p.PluginProviderClient;
import com.cydetec.common.browser.BaseJsBridgeCallBack;
import com.cydetec.common.browser.UsedJsBridgeCallBack;
import com.cydetec.common.browser.WithTitleBarWebViewFragment;
import com.cydetec.common.browser.model.BaseRightButtonBean;
import com.cydetec.common.browser.model.BaseShareEntity;
import com.cydetec.common.browser.util.ImageLoader;
import com.cydetec.common.utils.system.AppUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用的Web页面,集成了jssdk、call唤起、分享等常用功能
 */
public class CommonWebFragment extends WithTitleBarWebViewFragment implements FragmentBackHelper.OnBackCallback, BDLocationUtil.LocationListener {
    /**
     * Argument keys read in initView. INDEPENDENT chooses popping the back stack over finishing
     * the activity when the page closes, and HAS_STATUSBAR defaults to true whenever arguments
     * exist.
     */
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String POST_PARAMS = "post_params"; // post 参数
    public static final String INDEPENDENT = "independent";
    public static final String HAS_STATUSBAR = "has_statusbar";
    public static final String FLOATING = "floating";
    /**
     * Request code for the gallery picker; onActivityResult only acts on results that carry this
     * code.
     */
    public static int RESULT_LOAD_IMAGE = 1;
    /**
     * Built once in initView, so its user and city fields reflect the login state at view
     * creation; only its network field is refreshed on each bridge call.
     */
    private StaticDataBean mStaticDataBean;
    private StateLayout mStateView;
    private String mOriginalUrl;
    private boolean mIndependent;
    private boolean mHasStatusBar;
    private HashMap<String, String> mPostParams;
    /**
     * Created lazily on the first location request and reused after that; it is destroyed when the
     * bridge closes the page and again in onDestroy.
     */
    private BDLocationUtil mLocationUtil;

    /**
     * Name of the page's JS function that receives the location result, as sent through
     * callAndBackInNative.
     */
    private String mFunctionName;
    /**
     * Reused across location callbacks, so keys from an earlier result stay in the map until they
     * are overwritten.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * Arguments use the key constants above: URL and TITLE are strings, and POST_PARAMS is a
     * serializable HashMap of strings.
     */
    public static CommonWebFragment newInstance(Bundle params) {
        CommonWebFragment fragment = new CommonWebFragment();
        fragment.setArguments(params);
        return fragment;
    }

    /**
     * Context used for cookies, permission checks and starting the settings screen; it comes from
     * LibConfig rather than from the hosting activity.
     */
    public Context getPluginContext() {
        return LibConfig.getContext();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("newhouse webview onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The resource context and image loader are installed before super.onCreate, so anything
        // the base class does during creation already sees them.
        setResourceContext(LjPlugin.getHostContext());
        com.cydetec.common.browser.util.LogUtil.enable(Config.IS_LOG_ENABLE);

        // Right-button icons load center-inside, with the default icon used both as placeholder
        // and as error image.
        setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, ImageView imageView, String uri) {
                CydetecImageLoader.loaderCenterInside(context, uri, R.drawable.icon_default, R.drawable.icon_default, imageView);
            }
        });

        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView(View rootView) {
        // Colours are set before super.initView, so they are already in place when the base class
        // sets up its views.
        setTitleBarColor(getResources().getColor(R.color.theme_color_title_bar));
        setTextColor(getResources().getColor(R.color.theme_color_title_bar_text));

        super.initView(rootView);

        mStaticDataBean = StaticDataBean.buildStaticDataBean();
        rootView.setClickable(true);
        rootView.setBackgroundColor(LibConfig.getResources().getColor(R.color.background));
        // This state view replaces whatever the base state layout held; its retry button reloads
        // the page.
        mStateView = new StateLayout(mActivity);
        mStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        mStateLayout.removeAllViews();
        mStateLayout.addView(mStateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // With null arguments nothing is read and mHasStatusBar stays false, so no status bar
        // spacer is added.
        Bundle params = getArguments();
        if (params != null) {
            mOriginalUrl = params.getString(URL);
            mTvTitle.setText(params.getString(TITLE));
            mIndependent = params.getBoolean(INDEPENDENT, false);
            // Unchecked cast: the POST_PARAMS argument must be a HashMap<String, String> or null.
            mPostParams = (HashMap<String, String>) params.getSerializable(POST_PARAMS);
            mHasStatusBar = params.getBoolean(HAS_STATUSBAR, true);
        }

        if (mHasStatusBar) {
            // The spacer goes in at index 0, so it sits above the title bar's existing children,
            // coloured like the title background.
            ImmersiveView immersiveView = new ImmersiveView(mActivity);
            immersiveView.setBackgroundColor(LibConfig.getResources().getColor(R.color.bg_title));
            mTitleBar.addView(immersiveView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }

    @Override
    protected void onSetUpWebView() {
        super.onSetUpWebView();
        WebSettings settings = getWebView().getSettings();
        // Appends a fixed marker and the app's version name to the WebView's default user agent.
        settings.setUserAgentString(settings.getUserAgentString() + "/Cydetec/Alliance/" + AppUtil.getVersionName(LibConfig.getContext().getApplicationContext()));
        setCookies();
    }

    /**
     * Writes the same token cookie under three domain patterns and then syncs so the WebView sees
     * it; the leading dot makes each cookie cover that domain's subdomains.
     */
    private void setCookies() {
        LogUtil.d("CommonWebFragment#setCookies");
        // createInstance must come before CookieSyncManager.getInstance below, which throws if no
        // instance was created.
        CookieSyncManager.createInstance(getPluginContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(".a.m.portal.example", "cydetec_token=" + BaseSharedPreferences.getInstance().getToken());
        cookieManager.setCookie(".m.portal.example", "cydetec_token=" + BaseSharedPreferences.getInstance().getToken());
        cookieManager.setCookie(".homes.example", "cydetec_token=" + BaseSharedPreferences.getInstance().getToken());
        CookieSyncManager.getInstance().sync();
        // only log whether the cookie is set, never the token itself
        LogUtil.d("CommonWebFragment#setCookies:" + (cookieManager.getCookie(".m.portal.example") != null));
    }

    /**
     * Steps back in page history first. Only when there is no history does it close the page,
     * popping this fragment if INDEPENDENT was set and finishing the activity otherwise.
     */
    public void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (mIndependent) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }

    /**
     * tel: links dial natively with the prefix stripped, so tel:123 passes 123. sms: links are
     * taken over only when their body query parameter is non-empty, opening the SMS screen with
     * that text and no recipient. Everything else goes to the base class, including sms: links
     * without a body or ones that fail to parse.
     */
    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.d(TAG, "shouldOverrideUrlLoading >>> url=" + url);
        if (url.startsWith("tel:")) {
            IntentUtil.goToCall(mActivity, url.replace("tel:", ""));
            return true;
        } else if (url.startsWith("sms:")) {
            try {
                String smsText = UrlSchemeUtil.getQueryParameter(url, "body");
                if (!TextUtils.isEmpty(smsText)) {
                    IntentUtil.goToSmsWithPermission(mActivity, "", smsText);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Each new page start resets the state view to NORMAL.
        mStateView.setState(StateLayout.NORMAL);
    }

    @Override
    protected void onPageFinished(WebView view, String url, boolean isSucceed) {
        super.onPageFinished(view, url, isSucceed);
        // Failed loads are only logged; no error state is shown here.
        if (!isSucceed) {
            LogUtil.e(TAG, "load error url=" + url);
        }
    }

    /**
     * A subclass claims the button by returning true from onClickCustomButton; otherwise the
     * button's clickUrl is run as a URI action.
     */
    protected final void onClickRightButton(BaseRightButtonBean rightBtnBean) {
        // 如果未处理右btn，则根据默认的action触发
        if (!onClickCustomButton(rightBtnBean)) {
            BusUtil.doUriAction(mActivity, rightBtnBean.clickUrl);
        }
    }

    protected BaseJsBridgeCallBack initCommonJsCallback() {
        return new JsBridgeCallBackImpl();
    }

    /**
     * Supplies the URL read from the arguments in initView; it is null when no arguments were
     * given.
     */
    protected String initUrl() {
        return mOriginalUrl;
    }

    /**
     * Supplies the POST params read from the arguments; null means none were passed.
     */
    protected HashMap<String, String> initPostParams() {
        return mPostParams;
    }

    /**
     * Always returns true, so the back press is consumed here and goBack decides between history,
     * the back stack and finishing.
     */
    @Override
    public boolean onBackPressed() {
        goBack();
        return true;
    }

    /**
     * Only the name share produces a button, labelled from resources and sharing getShareData()
     * when tapped; any other name returns null.
     */
    protected BaseRightButtonBean createRightButtonBean(String name) {
        BaseRightButtonBean rightBtnBean = null;

        if ("share".equals(name)) {
            rightBtnBean = new BaseRightButtonBean();
            rightBtnBean.name = LibConfig.getResources().getString(R.string.share);
            rightBtnBean.action = new Runnable() {
                @Override
                public void run() {
                    BusUtil.toShared(mActivity, getShareData());
                }
            };
            return rightBtnBean;
        }

        return rightBtnBean;
    }

    /**
     * Progress and alerts are forwarded to this fragment's own handlers. Both file chooser entry
     * points store their callback and open the gallery. onShowFileChooser returns true, which
     * obliges the fragment to answer the callback, and onActivityResult does that.
     */
    protected WebChromeClient initWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                CommonWebFragment.this.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mValueCallback5 = filePathCallback;
                peekPhoto();
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mValueCallback = valueCallback;
                peekPhoto();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return CommonWebFragment.this.onJsAlert(view, url, message, result);
            }
        };
    }

    /**
     * At most one pending chooser callback of each kind; onActivityResult answers them and clears
     * them.
     */
    private ValueCallback<Uri> mValueCallback;
    private ValueCallback<Uri[]> mValueCallback5;

    /**
     * Opens the system picker over external images; the result comes back under RESULT_LOAD_IMAGE.
     */
    private void peekPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMAGE);//采用ForResult打开
    }

    /**
     * Every outcome under RESULT_LOAD_IMAGE leaves both callbacks answered and cleared, so the
     * page is never left waiting and the next chooser starts fresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                mActivity.getContentResolver();

                if (uri == null) {
                    uri = null;
                }
                // Resolves the picked content URI to a filesystem path through the DATA column,
                // queried via the plugin provider client.
                Cursor cursor = PluginProviderClient.query(LjPlugin.getPluginContext(), uri, filePathColumn, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String imagePath = cursor.getString(columnIndex);
                    if (imagePath != null) {
                        File file = new File(imagePath);
                        // The path becomes a file: URI. It goes to the single-URI callback if that
                        // is set, and otherwise to the newer callback wrapped in a one-element
                        // array.
                        Uri getUri = Uri.fromFile(file);
                        if (mValueCallback != null) {
                            mValueCallback.onReceiveValue(getUri);
                            mValueCallback = null;
                        } else if (mValueCallback5 != null) {
                            mValueCallback5.onReceiveValue(new Uri[]{getUri});
                            mValueCallback5 = null;
                        }
                    }
                    cursor.close();

                }
                // Any callback not answered above, because the cursor was null or the path was
                // missing, receives null.
                if (mValueCallback != null) {
                    mValueCallback.onReceiveValue(null);
                    mValueCallback = null;
                }
                if (mValueCallback5 != null) {
                    mValueCallback5.onReceiveValue(null);
                    mValueCallback5 = null;
                }
            } else {
                // Cancelled or empty results answer both callbacks with null.
                if (mValueCallback != null) {
                    mValueCallback.onReceiveValue(null);
                    mValueCallback = null;
                }
                if (mValueCallback5 != null) {
                    mValueCallback5.onReceiveValue(null);
                    mValueCallback5 = null;
                }
            }
        }
    }

    /**
     * Bridge handlers called through the base browser fragment when the page uses the JS SDK.
     */
    private class JsBridgeCallBackImpl implements UsedJsBridgeCallBack {
        public String getStaticData() {
            // Refreshes the cached bean's network field and then serializes the whole bean to
            // JSON.
            return DataUtil.toJson(mStaticDataBean.reset());
        }

        public BaseRightButtonBean createRightButtonBean(String name) {
            return CommonWebFragment.this.createRightButtonBean(name);
        }

        public final void actionWithUrlInNative(String url) {
            LogUtil.e("newlink", "actionWithUrlInNative");
            BusUtil.doUriAction(mActivity, url);
        }

        public void actionShareInNative(BaseShareEntity data) {
            BusUtil.toShared(mActivity, data);
        }

        public void setShareConfigInNative(String data) {
            //do nothing
        }

        /**
         * Closes the page the same way goBack does but without checking history, then stops any
         * running location lookup.
         */
        public void closeWebInNative(String data) {
            if (mIndependent) {
                getFragmentManager().popBackStack();
            } else {
                mActivity.finish();
            }

            if (mLocationUtil != null) {
                mLocationUtil.destroy();
            }
        }

        /**
         * Only the getlocation action with a non-empty data value is handled, and data names the
         * JS function to call back. Without the location permissions a dialog points to the app
         * settings and no lookup starts, so the page gets no callback for that request.
         */
        public void callAndBackInNative(String name, String data) {
            if (TextUtils.equals("cydetec://newhouse/getlocation", name) && !TextUtils.isEmpty(data)) {
                mFunctionName = data;

                if (!isLocServiceEnable()) {
                    showLocDialog();
                } else {
                    initLocationData();
                }

            }
        }

    }

    /**
     * Starts a lookup, creating the location helper with this fragment as its listener on first
     * use.
     */
    private void initLocationData() {
        if (mLocationUtil == null) {
            mLocationUtil = BDLocationUtil.newInstance(this);
        }
        mLocationUtil.start();
    }

    @Override
    public void onLocationStart() {

    }

    /**
     * Calls the stored JS function with a JSON object. On success it holds lat and lon with
     * errorNo 1; on failure errorNo is 0. For example, with mFunctionName onLoc it loads
     * javascript:onLoc({...}).
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation, boolean locationSuccess) {
        if (locationSuccess) {
            params.put("lat", String.valueOf(bdLocation.getLatitude()));
            params.put("lon", String.valueOf(bdLocation.getLongitude()));
            params.put("errorNo", "1");
        } else {
            params.put("errorNo", "0");
        }
        getWebView().loadUrl("javascript:" + mFunctionName + "(" + DataUtil.toJson(params) + ")");
    }

    /**
     * Checks runtime permissions, not the device's location switch. Below Android M it always
     * returns true; otherwise both coarse and fine location must be granted.
     */
    public boolean isLocServiceEnable() {
        int checkAuthorities;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        checkAuthorities = PermissionChecker.checkSelfPermission(getPluginContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (checkAuthorities == PackageManager.PERMISSION_GRANTED) {
            checkAuthorities = PermissionChecker.checkSelfPermission(getPluginContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (checkAuthorities == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * The negative button only dismisses the dialog. The positive button opens this package's app
     * details settings as a new task, because the intent is started from a context that may not be
     * an activity.
     */
    private void showLocDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("当前没有打开定位服务，请允许我们能访问您当前的定位")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPluginContext().getPackageName(), null);
                        intent.setData(uri);
                        getPluginContext().startActivity(intent);

                    }
                });
        builder.show();
    }

    /**
     * 清除 cookie
     */
    private void clearCookie() {
        // Removes every cookie in the shared WebView cookie store, not only the token cookies set
        // earlier.
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Hook for subclasses; returning true marks the right button as handled.
     */
    public boolean onClickCustomButton(BaseRightButtonBean rightBtnBean) {
        return false;
    }

    /**
     * Stops location updates and wipes all cookies before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (mLocationUtil != null)
            mLocationUtil.destroy();

        clearCookie();
        super.onDestroy();
    }
}
