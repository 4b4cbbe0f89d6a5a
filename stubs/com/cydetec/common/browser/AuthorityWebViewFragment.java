// Stand-in for the maker's web container library (com.cydetec.common.browser): the web page fragment
// with the JS bridge and the light-app plug-ins.
package com.cydetec.common.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.cydetec.common.browser.gson.IgnoreExclusion;
import com.cydetec.common.browser.model.BaseShareEntity;
import com.cydetec.common.browser.util.ImageLoader;
import com.cydetec.common.browser.util.LogUtil;
import com.cydetec.lightapp.LightAppClient;
import com.cydetec.lightapp.callback.IPluginInvoke;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A fragment showing one web page. Subclasses give the URL (initUrl), optional POST parameters
 * (initPostParams), the app's bridge callback (initCommonJsCallback) and a chrome client.
 * The page reaches the app through the JS object {@link #JS_BRIDGE_NAME}; URL actions and
 * call-backs go to the registered light-app plug-ins first, then to the callback. Links with a
 * scheme other than http(s) are handed to the app the same way.
 */
public class AuthorityWebViewFragment extends Fragment {

    public static final String JS_BRIDGE_NAME = "CydetecJsBridge";

    protected final String TAG = getClass().getSimpleName();

    protected Activity mActivity;
    protected WebView mWebView;
    /** Layer over the page for the app's own state views (empty by default). */
    protected FrameLayout mStateLayout;
    protected ProgressBar mProgressBar;
    protected LinearLayout mRootView;

    private Context mResourceContext;
    private ImageLoader mImageLoader;
    private BaseJsBridgeCallBack mJsCallBack;
    private BaseShareEntity mShareData;
    private final List<IPluginInvoke> mPlugins = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** The context the container takes its resources from (the host's, in a plug-in). */
    public void setResourceContext(Context context) {
        mResourceContext = context;
    }

    protected Context getResourceContext() {
        return mResourceContext != null ? mResourceContext : mActivity;
    }

    /** How the container shows images asked for by the page. */
    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlugins.clear();
        mPlugins.addAll(LightAppClient.get().newPlugins());
        for (IPluginInvoke plugin : mPlugins) {
            plugin.onAttach(getActivity(), getArguments(), this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        mRootView = new LinearLayout(context);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(context);
        mWebView = new WebView(context);
        content.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStateLayout = new FrameLayout(context);
        content.addView(mStateLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(View.GONE);
        content.addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (2 * getResourceContext().getResources().getDisplayMetrics().density)));
        mRootView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        initView(mRootView);
        mJsCallBack = initCommonJsCallback();
        onSetUpWebView();
        for (IPluginInvoke plugin : mPlugins) {
            plugin.initView(mRootView);
        }
        load(initUrl());
        return mRootView;
    }

    /** Builds the fragment's own views into rootView (the title bar in WithTitleBarWebViewFragment). */
    protected void initView(View rootView) {
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void onSetUpWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.addJavascriptInterface(new JsBridge(), JS_BRIDGE_NAME);
        mWebView.setWebViewClient(new WebViewClient() {
            private boolean mError;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return AuthorityWebViewFragment.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mError = false;
                AuthorityWebViewFragment.this.onPageStarted(view, url, favicon);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mError = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AuthorityWebViewFragment.this.onPageFinished(view, url, !mError);
            }
        });
        WebChromeClient chromeClient = initWebChromeClient();
        mWebView.setWebChromeClient(chromeClient != null ? chromeClient : new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                AuthorityWebViewFragment.this.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return AuthorityWebViewFragment.this.onJsAlert(view, url, message, result);
            }
        });
    }

    /** Loads the URL, as a POST with initPostParams() when there are any. */
    protected void load(String url) {
        if (mWebView == null || TextUtils.isEmpty(url)) {
            return;
        }
        LogUtil.d(TAG, "load " + url);
        HashMap<String, String> post = initPostParams();
        if (post != null && !post.isEmpty()) {
            mWebView.postUrl(url, encodeForm(post));
        } else {
            mWebView.loadUrl(url);
        }
    }

    private static byte[] encodeForm(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new byte[0];
        }
    }

    public void reload() {
        if (mWebView == null) {
            return;
        }
        if (TextUtils.isEmpty(mWebView.getUrl())) {
            load(initUrl());
        } else {
            mWebView.reload();
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    protected String initUrl() {
        return null;
    }

    protected HashMap<String, String> initPostParams() {
        return null;
    }

    protected BaseJsBridgeCallBack initCommonJsCallback() {
        return null;
    }

    /** The chrome client for the page; null gives the container's own (progress and alerts). */
    protected WebChromeClient initWebChromeClient() {
        return null;
    }

    /** http(s) links load in the page; any other scheme goes to the app as a URL action. */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        actionWithUrl(url);
        return true;
    }

    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.d(TAG, "onPageStarted " + url);
    }

    protected void onPageFinished(WebView view, String url, boolean isSucceed) {
        LogUtil.d(TAG, "onPageFinished " + url + " ok=" + isSucceed);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    protected void onProgressChanged(WebView view, int newProgress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
            mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    /** False lets the WebView show its own alert. */
    protected boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    /** What the page shares: the page's share settings when it gave any, else its title and URL. */
    protected BaseShareEntity getShareData() {
        if (mShareData != null) {
            return mShareData;
        }
        String title = mWebView == null ? null : mWebView.getTitle();
        String url = mWebView == null ? initUrl() : mWebView.getUrl();
        return new BaseShareEntity(title, title, url, null);
    }

    /** A URL action from the page: plug-ins first, then the app's callback. */
    protected void actionWithUrl(String url) {
        for (IPluginInvoke plugin : mPlugins) {
            if (plugin.actionWithUrlInNative(url)) {
                return;
            }
        }
        if (mJsCallBack != null) {
            mJsCallBack.actionWithUrlInNative(url);
        }
    }

    /** Runs javascript:function(data) in the page. */
    public void callJsFunction(String function, String data) {
        if (mWebView != null && !TextUtils.isEmpty(function)) {
            mWebView.loadUrl("javascript:" + function + "(" + (data == null ? "" : data) + ")");
        }
    }

    protected BaseJsBridgeCallBack getJsCallBack() {
        return mJsCallBack;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (IPluginInvoke plugin : mPlugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        for (IPluginInvoke plugin : mPlugins) {
            plugin.onDestroyView();
        }
        if (mWebView != null) {
            mWebView.removeJavascriptInterface(JS_BRIDGE_NAME);
            mWebView.stopLoading();
        }
        super.onDestroyView();
    }

    /** Hook for subclasses: the page asked for a title-bar button. */
    protected void onRightButtonRequested(String name) {
    }

    /** The object the page calls; calls come on a JS thread and are moved to the main thread. */
    private class JsBridge {

        @JavascriptInterface
        public String getStaticData() {
            return mJsCallBack == null ? "{}" : mJsCallBack.getStaticData();
        }

        @JavascriptInterface
        public void actionWithUrlInNative(final String url) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    actionWithUrl(url);
                }
            });
        }

        @JavascriptInterface
        public void callAndBackInNative(final String name, final String data) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IPluginInvoke plugin : mPlugins) {
                        if (plugin.callAndBackInNative(name, data)) {
                            return;
                        }
                    }
                    if (mJsCallBack != null) {
                        mJsCallBack.callAndBackInNative(name, data);
                    }
                }
            });
        }

        @JavascriptInterface
        public void closeWebInNative(final String data) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mJsCallBack != null) {
                        mJsCallBack.closeWebInNative(data);
                    } else if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void setShareConfigInNative(final String data) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BaseShareEntity entity = parseShare(data);
                    if (entity != null) {
                        mShareData = entity;
                    }
                    if (mJsCallBack instanceof UsedJsBridgeCallBack) {
                        ((UsedJsBridgeCallBack) mJsCallBack).setShareConfigInNative(data);
                    }
                }
            });
        }

        @JavascriptInterface
        public void actionShareInNative(final String data) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BaseShareEntity entity = parseShare(data);
                    if (entity != null && mJsCallBack instanceof UsedJsBridgeCallBack) {
                        ((UsedJsBridgeCallBack) mJsCallBack).actionShareInNative(entity);
                    }
                }
            });
        }

        @JavascriptInterface
        public void setRightButtonInNative(final String name) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRightButtonRequested(name);
                }
            });
        }
    }

    private static BaseShareEntity parseShare(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return IgnoreExclusion.gson().fromJson(json, BaseShareEntity.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
