package com.torneza.plugin.newlink;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.router2.IRouter;
import com.cydetec.router2.IRouterCallback;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Param;
import com.ke.eventbus.PluginEventBusIPC;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part under Robolectric: opens a route of the module tables (an Activity route, or a
 * Fragment route hosted in a plain activity) or an Activity class, applies actions and prints what
 * the screen shows. Used by RunApp (the start command) and by the tests.
 */
public class Start {
    public final StringBuilder log = new StringBuilder();
    public Activity activity;
    /** Texts of the toasts shown so far, in order. */
    public final List<String> toasts = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** The intent that started each followed screen, and its request code (-1: not for a result). */
    private final List<Intent> startedBy = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** The last picker or camera the plug-in asked the system for, and the screen that asked. */
    private Intent asked;
    private Activity askedBy;
    static Start current;

    public Start() {
        current = this;
    }

    /** Prints a line of the start (and keeps it in the log). */
    static void say(String line) {
        System.out.println(line);
        if (current != null) {
            current.log.append(line).append('\n');
        }
    }

    public static Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** Opens a route URL (Activity or Fragment route), or calls a method route. */
    public Start route(String url) {
        Object fragment = null;
        if (Router.target(url) instanceof Method) {
            callMethod(url);
            return this;
        }
        Router.create(url).navigate(app());
        settle();
        if (!followStarted()) {
            fragment = Router.create(url).getFragment(app());
            if (fragment instanceof Fragment) {
                host((Fragment) fragment);
            } else {
                throw new IllegalStateException("route opens nothing: " + url);
            }
        }
        follow();
        return this;
    }

    /** Opens an Activity by class name. */
    public Start screen(String className) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(className).asSubclass(Activity.class);
        show(Robolectric.buildActivity(cls, new Intent(app(), cls)));
        return this;
    }

    /**
     * A method route, called as the host does: a callback parameter gets one that prints its
     * answer; the returned value is printed; a screen it opens is followed.
     */
    private void callMethod(String url) {
        Method method = (Method) Router.target(url);
        IRouter request = Router.create(url);
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation a : annotations[i]) {
                if (a instanceof Param && method.getParameterTypes()[i] == IRouterCallback.class) {
                    request.with(((Param) a).value(), (IRouterCallback) result -> say("<-- callback: " + result));
                }
            }
        }
        Object value = request.call();
        String shown;
        try {
            shown = value == null || value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                    ? String.valueOf(value) : new com.google.gson.Gson().toJson(value);
        } catch (RuntimeException e) {
            shown = String.valueOf(value);
        }
        say("<-- returns: " + shown);
        settle();
        follow();
    }

    private void host(Fragment fragment) {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        FrameLayout container = new FrameLayout(c.get());
        container.setId(View.generateViewId());
        c.get().setContentView(container);
        c.get().getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        controllers.add(c);
        startedBy.add(null);
        requestCodes.add(-1);
        activity = c.get();
        settle();
    }

    private void show(ActivityController<? extends Activity> c) {
        show(c, null, -1);
    }

    private void show(ActivityController<? extends Activity> c, Intent intent, int requestCode) {
        controllers.add(c);
        startedBy.add(intent);
        requestCodes.add(requestCode);
        activity = c.get();
        c.setup();
        settle();
    }

    /** Follows the screens started and returns from the finished ones, until nothing changes. */
    private void follow() {
        for (int i = 0; i < 20 && (followStarted() || backFromFinished()); i++) {
            settle();
        }
    }

    /**
     * Opens the activity that the app or the current screen started, if any. An intent without a
     * component (a picker, the camera, a chooser) is kept for pick:FILE.
     */
    private boolean followStarted() {
        Intent next = Shadows.shadowOf(app()).getNextStartedActivity();
        if (next == null) {
            return false;
        }
        Object target = ReflectionHelpers.callInstanceMethod(Shadow.extract(((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation()),
                "getTargetAndRequestCodeForIntent", ReflectionHelpers.ClassParameter.from(Intent.class, next));
        int requestCode = ReflectionHelpers.getField(target, "requestCode");
        if (next.getComponent() == null) {
            say("--> asks the system: " + next.getAction() + (next.getData() != null ? " " + next.getData() : ""));
            if (requestCode >= 0) {
                asked = next;
                askedBy = activity;
            }
            return true;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            say("--> opens " + cls.getName());
            show(Robolectric.buildActivity(cls, next), next, requestCode);
            return true;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * When the followed screen on top has finished: back to the screen under it, which gets the
     * result code and data in onActivityResult (activity or fragment) if it asked for a result.
     */
    private boolean backFromFinished() {
        int top = controllers.size() - 1;
        if (top < 1 || activity != controllers.get(top).get() || !activity.isFinishing()) {
            return false;
        }
        int resultCode = Shadows.shadowOf(activity).getResultCode();
        Intent data = Shadows.shadowOf(activity).getResultIntent();
        ActivityController<? extends Activity> done = controllers.remove(top);
        Intent intent = startedBy.remove(top);
        int requestCode = requestCodes.remove(top);
        try {
            done.pause().stop().destroy();
        } catch (RuntimeException e) {
            say("--- " + activity.getClass().getSimpleName() + " failed to close: " + e);
        }
        activity = controllers.get(top - 1).get();
        say("<-- back to " + activity.getClass().getName() + (requestCode < 0 ? ""
                : " with result " + resultCode + (data == null ? "" : " " + data.getExtras())));
        if (requestCode >= 0) {
            Shadows.shadowOf(activity).receiveResult(intent, resultCode, data);
        }
        return true;
    }

    /** Answers the last picker, camera or chooser asked for with FILE, as the system would (RESULT_OK). */
    private void pickFile(String file) throws Exception {
        if (asked == null) {
            throw new IllegalStateException("no picker or camera was asked for");
        }
        Intent ask = Intent.ACTION_CHOOSER.equals(asked.getAction()) ? asked.getParcelableExtra(Intent.EXTRA_INTENT) : asked;
        byte[] bytes = Files.readAllBytes(new File(file).toPath());
        Intent data = new Intent();
        Uri output = ask.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(ask.getAction()) && output != null) {
            if ("file".equals(output.getScheme())) {
                Files.write(new File(output.getPath()).toPath(), bytes);
            } else {
                Shadows.shadowOf(app().getContentResolver()).registerInputStreamSupplier(output, () -> new java.io.ByteArrayInputStream(bytes));
            }
        } else {
            File copy = new File(app().getExternalCacheDir(), "picked_" + new File(file).getName());
            Files.write(copy.toPath(), bytes);
            data.setData(Uri.fromFile(copy));
        }
        Intent request = asked;
        asked = null;
        Shadows.shadowOf(askedBy != null ? askedBy : activity).receiveResult(request, Activity.RESULT_OK, data);
    }

    /** Posts "CLASS=ARG,ARG" (the event built by its constructor of that many arguments) on the plug-in's bus. */
    private static void post(String spec) throws Exception {
        String[] kv = spec.split("=", 2);
        String name = kv[0].trim().contains(".") ? kv[0].trim() : "com.torneza.model.event." + kv[0].trim();
        String[] args = kv.length > 1 && !kv[1].isEmpty() ? kv[1].split(",", -1) : new String[0];
        for (Constructor<?> c : Class.forName(name).getConstructors()) {
            if (c.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> t = c.getParameterTypes()[i];
                    values[i] = t == int.class ? Integer.valueOf(args[i].trim()) : t == long.class ? Long.valueOf(args[i].trim())
                            : t == boolean.class ? Boolean.valueOf(args[i].trim()) : args[i];
                }
                PluginEventBusIPC.post(c.newInstance(values));
                return;
            }
        }
        throw new IllegalArgumentException("no constructor of " + name + " takes " + args.length + " values");
    }

    /**
     * Applies actions separated by ';': "type:ID=TEXT" types into a view, "click:ID" clicks a view,
     * "tap:TEXT" clicks the view showing TEXT (scrolling lists to find it), "item:N" picks item N
     * of the list on top (a dialog's list first), "back" presses back, "pick:FILE" answers the last
     * picker or camera with FILE, "post:CLASS=ARGS" posts an event on the plug-in's bus.
     */
    public Start act(String actions) {
        for (String action : actions.split(";")) {
            action = action.trim();
            if (action.isEmpty()) {
                continue;
            }
            log.append(">>> ").append(action).append('\n');
            System.out.println(">>> " + action);
            if (action.startsWith("type:")) {
                String[] kv = action.substring(5).split("=", 2);
                ((EditText) find(kv[0])).setText(kv.length > 1 ? kv[1] : "");
            } else if (action.startsWith("click:")) {
                View v = find(action.substring(6));
                if (!v.performClick()) {
                    v.callOnClick();
                }
            } else if (action.startsWith("tap:")) {
                tap(action.substring(4));
            } else if (action.startsWith("item:")) {
                pick(Integer.parseInt(action.substring(5).trim()));
            } else if (action.equals("back")) {
                activity.onBackPressed();
            } else if (action.startsWith("pick:")) {
                try {
                    pickFile(action.substring(5).trim());
                } catch (Exception e) {
                    throw new IllegalStateException(action, e);
                }
            } else if (action.startsWith("post:")) {
                try {
                    post(action.substring(5));
                } catch (Exception e) {
                    throw new IllegalStateException(action, e);
                }
            } else if (DeviceActions.act(this, action)) {
                // drag:, marker:, link:, js: (the device's part)
            } else {
                throw new IllegalArgumentException("unknown action " + action);
            }
            settle();
            follow();
            dump();
        }
        return this;
    }

    /**
     * Lets the main looper and the background HTTP calls finish; the looper's clock moves on
     * through the tasks due within the next few seconds (throttles, delayed dialogs).
     */
    public void settle() {
        long until = android.os.SystemClock.uptimeMillis() + 3000;
        long stop = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 4 && System.currentTimeMillis() < stop; ) {
            ShadowLooper looper = ShadowLooper.shadowMainLooper();
            boolean busy = !looper.isIdle() || httpOut();
            ShadowLooper.idleMainLooper();
            long next = looper.getNextScheduledTaskTime().toMillis();
            if (next > 0 && next <= until) {
                looper.idleFor(Duration.ofMillis(Math.max(0, next - android.os.SystemClock.uptimeMillis())));
                busy = true;
            }
            try {
                Thread.sleep(busy ? 5 : 25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** Whether an HTTP call is out (OkHttp names its thread after the call's URL while it runs). */
    private static boolean httpOut() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    public View find(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        for (View root : roots()) {
            View v = id != 0 ? root.findViewById(id) : null;
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new IllegalArgumentException("no view #" + idName + " on screen");
    }

    private void tap(String text) {
        List<View> roots = roots();
        for (int r = roots.size() - 1; r >= 0; r--) {
            View found = withText(roots.get(r), text);
            if (found != null) {
                View target = found;
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    if (target.getParent() instanceof AdapterView) {
                        // a row of a list view: the finger taps the row, as item:N does
                        AdapterView<?> a = (AdapterView<?>) target.getParent();
                        int position = a.getPositionForView(target);
                        a.performItemClick(target, position, a.getItemIdAtPosition(position));
                        return;
                    }
                    target = (View) target.getParent();
                }
                (target.hasOnClickListeners() ? target : found).performClick();
                return;
            }
            View list = firstList(roots.get(r));
            if (list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null) {
                RecyclerView recycler = (RecyclerView) list;
                for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
                    recycler.scrollToPosition(i);
                    ShadowLooper.idleMainLooper();
                    RecyclerView.ViewHolder h = recycler.findViewHolderForAdapterPosition(i);
                    if (h != null && withText(h.itemView, text) != null) {
                        tap(text);
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no view shows \"" + text + "\"");
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = withText(((ViewGroup) v).getChildAt(i), text);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    private void pick(int n) {
        List<View> roots = roots();
        for (int r = roots.size() - 1; r >= 0; r--) {
            View list = firstList(roots.get(r));
            if (list instanceof AdapterView) {
                AdapterView<?> a = (AdapterView<?>) list;
                a.performItemClick(a.getChildAt(n - a.getFirstVisiblePosition()), n, a.getItemIdAtPosition(n));
                return;
            }
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).scrollToPosition(n);
                ShadowLooper.idleMainLooper();
                RecyclerView.ViewHolder h = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
                if (h == null) {
                    throw new IllegalArgumentException("no item " + n);
                }
                touch(h.itemView);
                return;
            }
        }
        throw new IllegalArgumentException("no list on screen");
    }

    /** A finger tap at the centre of the view, sent through its window as the screen would. */
    private static void touch(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f;
        float y = xy[1] + v.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        v.getRootView().dispatchTouchEvent(down);
        v.getRootView().dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    private static View firstList(View v) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof AdapterView || v instanceof RecyclerView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = firstList(((ViewGroup) v).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The window root views, the current activity's first, then dialogs and pop-ups. */
    @SuppressWarnings("unchecked")
    public List<View> roots() {
        List<View> result = new ArrayList<>();
        if (activity != null) {
            result.add(activity.getWindow().getDecorView());
        }
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View v : new ArrayList<>((List<View>) views.get(instance))) {
                if (!result.contains(v) && v.isShown() && v.getContext() != null && !isOtherActivity(v)) {
                    result.add(v);
                }
            }
        } catch (ReflectiveOperationException e) {
            // no extra windows
        }
        return result;
    }

    private boolean isOtherActivity(View v) {
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get() != activity && c.get().getWindow().getDecorView() == v) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prints the visible texts with their view ids, those a user reaches by scrolling marked
     * "(below the window)", then the toasts shown since the last print.
     */
    public String dump() {
        StringBuilder out = new StringBuilder();
        out.append("=== ").append(activity == null ? "-" : activity.getClass().getName()).append(" ===\n");
        for (View root : roots()) {
            dump(root, 0, out, false);
        }
        List<Toast> shown = Shadows.shadowOf(app()).getShownToasts();
        for (int i = toasts.size(); i < shown.size(); i++) {
            String text = ReflectionHelpers.getField(Shadow.extract(shown.get(i)), "text");
            toasts.add(text);
            out.append("--- toast: ").append(text).append('\n');
        }
        log.append(out);
        System.out.print(out);
        return out.toString();
    }

    private static void dump(View v, int depth, StringBuilder out, boolean scrolled) {
        boolean inWindow = v.getGlobalVisibleRect(new Rect());
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || (!inWindow && !(scrolled && inColumn(v)))) {
            return;
        }
        if (v instanceof TextView && (((TextView) v).getText().length() > 0 || ((TextView) v).getHint() != null)) {
            TextView t = (TextView) v;
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(v.getClass().getSimpleName()).append(idName(v)).append(": ").append(t.getText());
            if (t.getText().length() == 0) {
                out.append("(hint: ").append(t.getHint()).append(')');
            }
            out.append(inWindow ? "" : " (below the window)").append('\n');
        }
        DeviceActions.describe(v, depth, out);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            boolean scroller = scrolled || v instanceof ScrollView || v instanceof NestedScrollView
                    || v instanceof AbsListView || v instanceof RecyclerView;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, out, scroller);
            }
        }
    }

    /** Whether v lies below the window's top, across the window's width (not a page off to the side). */
    private static boolean inColumn(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        int width = v.getRootView().getWidth();
        return xy[1] >= 0 && xy[0] < width && xy[0] + v.getWidth() > 0;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return "";
        }
        try {
            return "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return "#0x" + Integer.toHexString(v.getId());
        }
    }

    /** Draws the current screen into a PNG file. */
    public void png(String file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(file).getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("=== PNG written: " + out + " ===");
    }

    /** The start: -Droute=URL or -Dscreen=CLASS, then -Ddo=ACTIONS, -Dpng=FILE. */
    static void run() throws Exception {
        Start start = new Start();
        String route = System.getProperty("route");
        String screen = System.getProperty("screen");
        if (route != null && !route.isEmpty()) {
            start.route(route);
        } else {
            start.screen(screen != null && !screen.isEmpty() ? screen : "com.torneza.newlink.debug.DebugActivity");
        }
        start.dump();
        String actions = System.getProperty("do");
        if (actions != null) {
            start.act(actions);
        }
        String png = System.getProperty("png");
        if (png != null && !png.isEmpty()) {
            start.png(png);
        }
    }
}
