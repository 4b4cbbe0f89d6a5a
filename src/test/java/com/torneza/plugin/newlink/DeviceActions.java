/*
 * Carries out the device-level actions of a Start script and adds map, wheel and web-view lines to
 * the screen dump. act() dispatches on the action's prefix. Gestures are built as MotionEvent
 * sequences sent to the view's root, so the app's own touch handling decides the outcome. find and
 * wheel search the windows from the top one down. installApps prepares the package manager,
 * including the WeChat signature that weChatAnswers' reply relies on, and weChatAnswers replies to
 * the last intent Start recorded in otherApp. Recorder and PageLoads are Robolectric shadows for
 * the recorder and the web view.
 */
package com.torneza.plugin.newlink;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.jaaksi.pickerview.widget.PickerView;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The device's part of the start: a finger on the map (drag, marker tap), the apps installed on
 * the device (WeChat signed as its SDK checks, and its answer to a share), the microphone's
 * recorder, the web view's page loads and history, its links and its JS bridge.
 */
public final class DeviceActions {

    private DeviceActions() {
    }

    /**
     * "drag:LAT,LNG" drags the map with a finger until that place lies at its centre, "marker:TEXT"
     * taps the map marker whose image shows TEXT (or that has that title), "link:URL" taps a link of the page,
     * "js:NAME.METHOD=ARG,ARG" calls a method of the page's JS bridge NAME as the page's script
     * does, "wheel:N=VALUE" turns wheel N (1: the left one) of the picker on top with a finger
     * until it shows VALUE, "wechat:sent" (or "wechat:cancelled", "wechat:refused") is WeChat's
     * answer to what the plug-in handed it last. False for other actions.
     */
    static boolean act(Start start, String action) {
        if (action.startsWith("drag:")) {
            // "drag:39.99,116.47" becomes LatLng(39.99, 116.47); without a comma the index into ll
            // throws.
            String[] ll = action.substring(5).split(",");
            drag(start, new LatLng(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())));
        } else if (action.startsWith("marker:")) {
            tapMarker(start, action.substring(7).trim());
        } else if (action.startsWith("link:")) {
            link(find(start, WebView.class), action.substring(5).trim());
        } else if (action.startsWith("js:")) {
            js(find(start, WebView.class), action.substring(3));
        } else if (action.startsWith("wheel:")) {
            // The limit of 2 lets VALUE itself contain '='; "wheel:2=10" turns the second wheel to
            // "10".
            String[] kv = action.substring(6).split("=", 2);
            turn(wheel(start, Integer.parseInt(kv[0].trim())), kv[1]);
        } else if (action.startsWith("wechat:")) {
            weChatAnswers(start, action.substring(7).trim());
        } else {
            // False lets the caller try its other kinds of action.
            return false;
        }
        return true;
    }

    /** The shown view of that class, the top window's first. */
    private static <T extends View> T find(Start start, Class<T> type) {
        List<View> roots = start.roots();
        // The last root is the top window, so roots are searched backwards.
        for (int r = roots.size() - 1; r >= 0; r--) {
            T found = find(roots.get(r), type);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no " + type.getSimpleName() + " on screen");
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // A hidden view hides its whole subtree; the search is depth-first, and the first match in
        // child order wins.
        if (!v.isShown()) {
            return null;
        }
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- the picker's wheels

    /** Wheel N (1: the first) of the top window that has wheels. */
    private static PickerView<?> wheel(Start start, int n) {
        List<View> roots = start.roots();
        for (int r = roots.size() - 1; r >= 0; r--) {
            List<PickerView<?>> wheels = new ArrayList<>();
            wheels(roots.get(r), wheels);
            if (!wheels.isEmpty()) {
                // n counts from 1, and a number past the last wheel throws. Only the topmost
                // window holding any wheel is used.
                return wheels.get(n - 1);
            }
        }
        throw new IllegalArgumentException("no wheel on screen");
    }

    private static void wheels(View v, List<PickerView<?>> found) {
        // A PickerView's own children are not searched; wheels are collected in depth-first child
        // order, which sets the numbering.
        if (v instanceof PickerView && v.isShown()) {
            found.add((PickerView<?>) v);
        } else if (v instanceof ViewGroup && v.isShown()) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    /** The text the wheel shows for its item I. */
    private static String shows(PickerView<?> wheel, int i) {
        // textAt is not public API, so it is called by reflection.
        return String.valueOf((Object) ReflectionHelpers.callInstanceMethod(wheel, "textAt", ReflectionHelpers.ClassParameter.from(int.class, i)));
    }

    /** A finger on the wheel's centre drags it a few pixels at a time until it shows VALUE, then lifts. */
    private static void turn(PickerView<?> wheel, String value) {
        int target = -1;
        // The scan runs from the last item down, overwriting target on each match, so the lowest
        // matching index wins. For items "1","2","1" and value "1", target is 0.
        for (int i = wheel.getItemCount() - 1; i >= 0; i--) {
            target = value.equals(shows(wheel, i)) ? i : target;
        }
        if (target < 0) {
            throw new IllegalArgumentException("the wheel has no \"" + value + "\"");
        }
        int[] xy = new int[2];
        wheel.getLocationInWindow(xy);
        float x = xy[0] + wheel.getWidth() / 2f;
        float y = xy[1] + wheel.getHeight() / 2f;
        // The finger moves 4 px per event: downwards when the selection lies after the target,
        // upwards otherwise.
        float step = wheel.getSelectedPosition() > target ? 4 : -4; // down: the items before come to the centre
        long now = SystemClock.uptimeMillis();
        View root = wheel.getRootView();
        send(root, now, now, MotionEvent.ACTION_DOWN, x, y);
        // Stops as soon as the wheel selects the target, or after 99,999 moves, so a wheel that
        // never reaches it cannot hang the test. Each move is 1 ms later than the one before.
        for (int i = 1; wheel.getSelectedPosition() != target && i < 100000; i++) {
            y += step;
            send(root, now, now + i, MotionEvent.ACTION_MOVE, x, y);
        }
        // The lift is timed after any possible move and sent even if the target was never reached.
        send(root, now, now + 100000, MotionEvent.ACTION_UP, x, y);
    }

    // ---- the map

    /** A finger down at the map's centre moves the place to it in small steps, then lifts. */
    private static void drag(Start start, LatLng place) {
        MapView map = find(start, MapView.class);
        // p is relative to the map view. The finger moves by centre minus p, which carries that
        // place to the centre. On a 400×800 map with p = (300, 500), the centre is (200, 400) and
        // the finger moves by (-100, -100).
        Point p = map.getMap().getProjection().toScreenLocation(place);
        int[] xy = new int[2];
        map.getLocationInWindow(xy);
        float x = xy[0] + map.getWidth() / 2f;
        float y = xy[1] + map.getHeight() / 2f;
        float dx = map.getWidth() / 2f - p.x;
        float dy = map.getHeight() / 2f - p.y;
        long now = SystemClock.uptimeMillis();
        View root = map.getRootView();
        send(root, now, now, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 16 ms apart, each covering one more tenth of the offset; the lift comes
            // 16 ms after the last move, at the full offset.
            send(root, now, now + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
        }
        send(root, now, now + 176, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** A tap at the middle of the marker's image. */
    private static void tapMarker(Start start, String text) {
        MapView map = find(start, MapView.class);
        for (Marker m : map.getMap().getMarkersInBounds(null)) {
            // Markers are checked in the order the map returns them; the first visible one whose
            // title equals TEXT, or whose icon text contains it, is tapped.
            if (m.isVisible() && (text.equals(m.getTitle()) || (shows(m) != null && shows(m).contains(text)))) {
                Point p = map.getMap().getProjection().toScreenLocation(m.getPosition());
                // The icon bitmap's size is used, or 24×36 when there is no bitmap.
                int w = m.getIcon() != null && m.getIcon().getBitmap() != null ? m.getIcon().getBitmap().getWidth() : 24;
                int h = m.getIcon() != null && m.getIcon().getBitmap() != null ? m.getIcon().getBitmap().getHeight() : 36;
                // The anchor is the fraction of the image that sits on the marker's position, so
                // the image's middle is (0.5 − anchor) of its size away. With anchor (0.5, 1.0)
                // and height 36, y = p.y − 18.
                float x = p.x + w * (0.5f - m.getAnchorX());
                float y = p.y + h * (0.5f - m.getAnchorY());
                // A point outside the map view throws rather than tapping something else.
                if (x < 0 || y < 0 || x >= map.getWidth() || y >= map.getHeight()) {
                    throw new IllegalArgumentException("marker \"" + text + "\" lies off the map view");
                }
                int[] xy = new int[2];
                map.getLocationInWindow(xy);
                long now = SystemClock.uptimeMillis();
                // The map's place in the window is added to turn map coordinates into window
                // coordinates; down and up land 50 ms apart at the same point.
                send(map.getRootView(), now, now, MotionEvent.ACTION_DOWN, xy[0] + x, xy[1] + y);
                send(map.getRootView(), now, now + 50, MotionEvent.ACTION_UP, xy[0] + x, xy[1] + y);
                return;
            }
        }
        throw new IllegalArgumentException("no marker shows \"" + text + "\"");
    }

    private static void send(View root, long down, long at, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The texts of the view the marker's image was drawn from. */
    private static String shows(Marker m) {
        // The icon's mText field is read by reflection; the result is null when the marker has no
        // icon.
        return m.getIcon() == null ? null : ReflectionHelpers.getField(m.getIcon(), "mText");
    }

    /**
     * What the dump prints of a map view (its markers within the view: title and texts), of a
     * picker's wheel (what its centre shows) and of a web view (the URL its page was loaded with).
     */
    static void describe(View v, int depth, StringBuilder out) {
        if (v instanceof MapView) {
            MapView map = (MapView) v;
            // Only visible markers within the map status's current bounds are printed, one line
            // each, one level deeper than the map.
            for (Marker m : map.getMap().getMarkersInBounds(map.getMap().getMapStatus().bound)) {
                if (m.isVisible()) {
                    indent(out, depth + 1).append("Marker ").append(m.getTitle()).append(": ")
                            .append(shows(m) == null ? "" : shows(m)).append('\n');
                }
            }
        } else if (v instanceof PickerView && ((PickerView<?>) v).getItemCount() > 0) {
            // A wheel prints the text of its selected item; a wheel with no items prints nothing.
            indent(out, depth).append("wheel: ").append(shows((PickerView<?>) v, ((PickerView<?>) v).getSelectedPosition())).append('\n');
        } else if (v instanceof WebView && Shadow.extract(v) instanceof PageLoads) {
            indent(out, depth).append("WebView page: ").append(((PageLoads) Shadow.extract(v)).page).append('\n');
        }
    }

    private static StringBuilder indent(StringBuilder out, int depth) {
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        return out;
    }

    // ---- installed apps

    /**
     * Installs apps on the device's package manager: "PACKAGE[:SCHEME],..." (the -Dstandin.apps
     * setting); an app with a scheme opens that scheme's links (VIEW, DEFAULT, BROWSABLE).
     */
    public static void installApps(String apps) {
        // A null or blank setting installs nothing.
        if (apps == null || apps.trim().isEmpty()) {
            return;
        }
        ShadowPackageManager pm = Shadows.shadowOf(Start.app().getPackageManager());
        for (String app : apps.split(",")) {
            // The limit of 2 splits "com.example:myscheme" into the package and the scheme; with
            // no colon, only the package is installed.
            String[] parts = app.trim().split(":", 2);
            PackageInfo info = new PackageInfo();
            info.packageName = parts[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = parts[0];
            if ("com.tencent.mm".equals(parts[0])) {
                // WeChat, signed as the WeChat SDK on the class path checks its app
                info.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature(
                        (String) ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(DeviceActions.class.getClassLoader(),
                        "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
            }
            pm.installPackage(info);
            if (parts.length > 1) {
                // An activity named PACKAGE.MainActivity gets the VIEW filter for the scheme, so
                // intents with that scheme resolve to the installed app.
                ComponentName main = new ComponentName(parts[0], parts[0] + ".MainActivity");
                pm.addActivityIfNotPresent(main);
                IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                filter.addCategory(Intent.CATEGORY_BROWSABLE);
                filter.addDataScheme(parts[1].trim());
                pm.addIntentFilterForActivity(main, filter);
            }
        }
    }

    // ---- WeChat's answer

    /**
     * WeChat answers the request the plug-in handed it last (sent, cancelled or refused) as WeChat
     * sends its answer: the SDK's response of that request (SendMessageToWX.Resp: its code and the
     * request's transaction) in the extras, with WeChat's token, sent by the SDK's own channel
     * (MMessageActV2: content, version, package and checksum) from WeChat's package to the app's
     * WeChat entry (the activity named PACKAGE.wxapi.WXEntryActivity: the host's package here).
     */
    private static void weChatAnswers(Start start, String answer) {
        Intent request = start.otherApp;
        // The reply only makes sense after an intent was handed to WeChat's entry package;
        // otherwise it fails at once.
        if (request == null || !MMessageActV2.MM_ENTRY_PACKAGE_NAME.equals(request.getComponent().getPackageName())) {
            throw new IllegalStateException("nothing was handed to WeChat");
        }
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        switch (answer) {
            case "sent":
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                break;
            case "cancelled":
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                break;
            case "refused":
                resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
                break;
            default:
                throw new IllegalArgumentException("WeChat answers sent, cancelled or refused, not " + answer);
        }
        // The request's transaction is copied into the response, which lets the app match the
        // answer to its request.
        resp.transaction = request.getStringExtra("_wxapi_basereq_transaction");
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The reply goes back to the package the request named as its sender.
        args.targetPkgName = request.getStringExtra("_mmessage_appPackage");
        args.targetClassName = weChatEntry(args.targetPkgName);
        // The appid is taken from the query of the request's content URI.
        args.content = "weixin://sendresp?appid=" + Uri.parse(request.getStringExtra("_mmessage_content")).getQueryParameter("appid");
        args.bundle = extras;
        args.launchMode = 1; // started straight from WeChat, in a new task: no screen of the app waits for its result
        // The wrapper reports WeChat's package name, so the SDK's channel sends the answer as
        // coming from WeChat.
        Context weChat = new ContextWrapper(Start.app()) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        };
        if (!MMessageActV2.send(weChat, args)) {
            throw new IllegalStateException("WeChat's answer could not be sent");
        }
    }

    /** The app's activity that WeChat answers: the one named PACKAGE.wxapi.WXEntryActivity. */
    private static String weChatEntry(String packageName) {
        try {
            // The first activity whose name ends with the SDK's default entry class name is used.
            for (ActivityInfo activity : Start.app().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).activities) {
                if (activity.name.endsWith(MMessageActV2.DEFAULT_ENTRY_CLASS_NAME)) {
                    return activity.name;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("the app has no WeChat entry");
    }

    // ---- the microphone

    /**
     * The device's recorder: it records nothing, and stop writes its output file as an MPEG-4 file
     * with no samples (as the sound library's stand-in writes an empty WAV).
     */
    @Implements(android.media.MediaRecorder.class)
    public static class Recorder extends org.robolectric.shadows.ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // The shadow's own stop runs first; then the output path is overwritten with the fixed
            // bytes.
            super.stop();
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(getOutputPath())) {
                out.write(new byte[] {0, 0, 0, 20, 'f', 't', 'y', 'p', 'M', '4', 'A', ' ', 0, 0, 0, 0, 'M', '4', 'A', ' '});
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---- web pages

    /**
     * The web view's page loads, as the browser runs them: loading a URL runs the client's
     * onPageStarted and onPageFinished (posted, as the page loads); a "javascript:" URL runs
     * script on the page (printed) and loads no page. The page fills the space its layout gives it.
     */
    @Implements(WebView.class)
    public static class PageLoads extends ShadowWebView {
        /** The URL the page on show was loaded with. */
        String page;

        @RealObject
        private WebView real;

        public PageLoads() {
            // Successful page-start and page-finish callbacks are switched on by default for every
            // load.
            performSuccessfulPageLoadClientCallbacks();
        }

        /** The page takes the space its layout gives it (as the browser's view part does). */
        @Implementation
        protected void onMeasure(int widthSpec, int heightSpec) {
            // Each side is the spec's size for EXACTLY and AT_MOST and 0 for UNSPECIFIED. For
            // example, EXACTLY 500 gives 500.
            ReflectionHelpers.callInstanceMethod(browser(), "setMeasuredDimension",
                    ReflectionHelpers.ClassParameter.from(int.class, View.getDefaultSize(0, widthSpec)),
                    ReflectionHelpers.ClassParameter.from(int.class, View.getDefaultSize(0, heightSpec)));
        }

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            // Goes through PrivateAccess's super_setFrame, so View's own frame handling runs.
            return ReflectionHelpers.callInstanceMethod(browser(), "super_setFrame",
                    ReflectionHelpers.ClassParameter.from(int.class, left), ReflectionHelpers.ClassParameter.from(int.class, top),
                    ReflectionHelpers.ClassParameter.from(int.class, right), ReflectionHelpers.ClassParameter.from(int.class, bottom));
        }

        /** The web view's access for its browser (WebView.PrivateAccess). */
        private Object browser() {
            try {
                // PrivateAccess is a nested class that is not public, so it is loaded by name, and
                // a new one is made on each call.
                return ReflectionHelpers.callConstructor(Class.forName("android.webkit.WebView$PrivateAccess"),
                        ReflectionHelpers.ClassParameter.from(WebView.class, real));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            // A javascript: URL turns off the page callbacks for this one load and then turns them
            // back on; page and history stay as they were.
            if (url != null && url.startsWith("javascript:")) {
                Start.say("--> page script: " + url);
                performNoPageLoadClientCallbacks();
                super.loadUrl(url, headers);
                performSuccessfulPageLoadClientCallbacks();
                return;
            }
            // page is set before loading, so describe shows the URL even while the load runs.
            page = url;
            super.loadUrl(url, headers);
            // Each page load adds a history entry, which canGoBack and goBack then use.
            pushEntryToHistory(url);
        }

        /** Back one page of the history, loaded again as the browser does. */
        @Implementation
        @Override
        protected void goBack() {
            // With no history this does nothing.
            if (canGoBack()) {
                super.goBack();
                // After stepping back, page becomes the entry's original URL, and the private
                // page-load method replays the start and finish callbacks for it.
                page = getOriginalUrl();
                ReflectionHelpers.callInstanceMethod(ShadowWebView.class, this, "performSuccessfulPageLoad",
                        ReflectionHelpers.ClassParameter.from(String.class, page));
            }
        }
    }

    /**
     * A tap on a link of the page: the client may take it (shouldOverrideUrlLoading); else the
     * web view loads it.
     */
    private static void link(WebView web, String url) {
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        Uri uri = Uri.parse(url);
        // The request is a main-frame GET with a user gesture, not a redirect, and has no headers.
        WebResourceRequest request = new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return uri;
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
        // With no client, or a client that declines the link, the web view loads it, which goes
        // through PageLoads.
        if (client == null || !client.shouldOverrideUrlLoading(web, request)) {
            web.loadUrl(url);
        }
    }

    /**
     * "NAME.METHOD=ARG,ARG": the bridge's @JavascriptInterface method of that many arguments, run
     * on the bridge's own thread as the page's script runs it; its answer is printed.
     */
    private static void js(WebView web, String call) {
        String[] kv = call.split("=", 2);
        // The bridge name is everything before the last dot: "app.share=a,b" gives bridge "app",
        // method "share" and values "a,b".
        int dot = kv[0].lastIndexOf('.');
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface(kv[0].substring(0, dot).trim());
        if (bridge == null) {
            throw new IllegalArgumentException("no JS bridge " + kv[0].substring(0, dot));
        }
        String name = kv[0].substring(dot + 1).trim();
        String values = kv.length > 1 ? kv[1] : "";
        // Methods are tried in the order getMethods returns them; the first with the right name,
        // annotation and number of arguments is called.
        for (Method m : bridge.getClass().getMethods()) {
            int n = m.getParameterCount();
            // The limit of n keeps further commas in the last argument: for n = 2, "a,b,c" gives
            // "a" and "b,c". Fewer parts than n skips the method, and a method with no parameters
            // needs empty values.
            String[] args = n == 0 ? new String[0] : values.split(",", n);
            if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)
                    && args.length == n && (n > 0 || values.isEmpty())) {
                Object[] in = new Object[n];
                for (int i = 0; i < n; i++) {
                    Class<?> t = m.getParameterTypes()[i];
                    // int, long, boolean and double arguments are parsed from trimmed text; any
                    // other parameter gets the raw text.
                    in[i] = t == int.class ? Integer.valueOf(args[i].trim()) : t == long.class ? Long.valueOf(args[i].trim())
                            : t == boolean.class ? Boolean.valueOf(args[i].trim()) : t == double.class ? Double.valueOf(args[i].trim()) : args[i];
                }
                Object[] answer = new Object[1];
                RuntimeException[] failed = new RuntimeException[1];
                // The call runs on its own thread named JavaBridge and is joined at once. The
                // result and any reflective failure come back through one-element arrays.
                Thread thread = new Thread(() -> {
                    try {
                        m.setAccessible(true);
                        answer[0] = m.invoke(bridge, in);
                    } catch (ReflectiveOperationException e) {
                        failed[0] = new IllegalStateException(call, e);
                    }
                }, "JavaBridge");
                thread.start();
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    // If the wait is interrupted, the flag is restored and the method carries on
                    // without the result.
                    Thread.currentThread().interrupt();
                }
                if (failed[0] != null) {
                    throw failed[0];
                }
                // Only methods that return something print their answer.
                if (m.getReturnType() != void.class) {
                    Start.say("<-- page script gets: " + answer[0]);
                }
                return;
            }
        }
        // Reached when no method matched both name and argument count.
        throw new IllegalArgumentException("the JS bridge has no method " + name + " of " + (values.isEmpty() ? 0 : "these") + " arguments");
    }
}
