/*
 * Dispatches scheme URIs and web-page URIs. Both entry points clear the shared SchemePagerProcess
 * list, register SchemePager handlers keyed by path or tag, ask the process to handle the URI, and
 * clear the list again. That singleton list is shared between calls, so this
 * clear-register-handle-clear order keeps one call's handlers from being matched by a later one.
 */
package com.torneza.newlink.libcore.bus;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.torneza.model.event.PassStringDataEvent;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.ui.share.NewLinkShareBean;
import com.torneza.newlink.libcore.ui.webview.SchemePager;
import com.torneza.newlink.libcore.ui.webview.SchemePagerProcess;
import com.torneza.newlink.libcore.util.LogUtil;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.router2.Router;

import org.greenrobot.eventbus.EventBus;

public class SchemeAction {
    /**
     * Scheme names compared against a URI's scheme to decide whether it opens in a web view.
     */
    public static final String HTTPS_PREFIX = "https";
    public static final String HTTP_PREFIX = "http";

    static boolean doUriAction(final Context context, final Uri uri, int requestCode) {
        LogUtil.d("SchemeAction#doUriAction" + uri.toString());
        // URIs outside the app scheme must be http or https, which open in the common web view.
        // Anything else shows a toast and returns false.
        if(!TextUtils.equals(uri.getScheme(), "lianjiaatom")){
            if(!TextUtils.equals(uri.getScheme(), HTTP_PREFIX) && !TextUtils.equals(uri.getScheme(), HTTPS_PREFIX)){
                ToastUtil.toast(LibConfig.getContext(), "uri scheme must be " +
                        "lianjiaatom" + "or " + HTTP_PREFIX + uri + uri.toString());
                return false;
            } else {
                BusUtil.goToWebViewActivity(context, uri.toString(), "", requestCode);
            }
            return true;
        }
        fetchSchemePagers(context, uri);
        // When no registered pager handles the URI, the list is cleared and the URI is handed to
        // the router with the caller's request code.
        if (!SchemePagerProcess.getInstance().handlePagers(uri)) {
            SchemePagerProcess.getInstance().list.clear();
            return Router.create(uri.toString()).requestCode(requestCode).navigate(context);
        }
        SchemePagerProcess.getInstance().list.clear();
        return true;
    }


    /**
     * Unlike doUriAction, this has no router step: the result is only whether a registered pager
     * handled the URL.
     */
    public static boolean doWebUriAction(final Context context, String urlStr) {
        Uri uri = Uri.parse(urlStr);

        webSchemePagers(context, uri);
        boolean handled= SchemePagerProcess.getInstance().handlePagers(Uri.parse(urlStr));
        SchemePagerProcess.getInstance().list.clear();
        return handled;

    }



    /**
     * Registers three handlers: the share page, plus two tags whose handlers post the URI's raw
     * encoded query on the default EventBus, keyed by that tag.
     */
    private static void webSchemePagers(final Context context, final Uri uri) {
        {
            SchemePagerProcess.getInstance().list.clear();

            SchemePagerProcess.getInstance().add(new SchemePager("newhouse/webview/share", new Runnable() {
                @Override
                public void run() {
                    String shareConfigure = uri.getQueryParameter("shareConfigure");

                    // The shareConfigure query parameter is expected to hold the share bean as
                    // JSON.
                    NewLinkShareBean newLinkShareBean = DataUtil.fromJson(shareConfigure, NewLinkShareBean.class);
                    LogUtil.d("newLinkShareBean is " + shareConfigure);
                    // Casts the context, so the context must be an Activity whenever this handler
                    // runs.
                    BusUtil.toShared((Activity) context, newLinkShareBean);

                }

            }));

            SchemePagerProcess.getInstance().add(new SchemePager("newhouseSelectTime", new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new PassStringDataEvent("newhouseSelectTime", uri.getEncodedQuery()));
                }

            }));

            SchemePagerProcess.getInstance().add(new SchemePager("newhouseLiveInfo", new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new PassStringDataEvent("newhouseLiveInfo", uri.getEncodedQuery()));
                }

            }));


        }
    }
    /**
     * Registers only the share-page handler used by doUriAction, so the EventBus tags are handled
     * only on the web path.
     */
    private static void fetchSchemePagers(final Context context, final Uri uri) {
        {
            SchemePagerProcess.getInstance().list.clear();

            SchemePagerProcess.getInstance().add(new SchemePager("newhouse/webview/share", new Runnable() {
                @Override
                public void run() {
                    String shareConfigure = uri.getQueryParameter("shareConfigure");

                    NewLinkShareBean newLinkShareBean = DataUtil.fromJson(shareConfigure, NewLinkShareBean.class);
                    LogUtil.d("newLinkShareBean is " + shareConfigure);
                    BusUtil.toShared((Activity) context, newLinkShareBean);

                }

            }));

        }
    }

}
