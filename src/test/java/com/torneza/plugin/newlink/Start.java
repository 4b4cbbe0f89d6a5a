package com.torneza.plugin.newlink;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.router2.Router;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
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
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public static Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** Opens a route URL (Activity or Fragment route). */
    public Start route(String url) {
        Object fragment = null;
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
        return this;
    }

    /** Opens an Activity by class name. */
    public Start screen(String className) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(className).asSubclass(Activity.class);
        show(Robolectric.buildActivity(cls, new Intent(app(), cls)));
        return this;
    }

    private void host(Fragment fragment) {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        FrameLayout container = new FrameLayout(c.get());
        container.setId(View.generateViewId());
        c.get().setContentView(container);
        c.get().getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        controllers.add(c);
        activity = c.get();
        settle();
    }

    private void show(ActivityController<? extends Activity> c) {
        c.setup();
        controllers.add(c);
        activity = c.get();
        settle();
    }

    /** Opens the activity that the app or the current screen started, if any. */
    private boolean followStarted() {
        Intent next = activity != null ? Shadows.shadowOf(activity).getNextStartedActivity() : null;
        if (next == null) {
            next = Shadows.shadowOf(app()).getNextStartedActivity();
        }
        if (next == null || next.getComponent() == null) {
            return false;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            log.append("--> opens ").append(cls.getName()).append('\n');
            show(Robolectric.buildActivity(cls, next));
            return true;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Applies actions separated by ';': "type:ID=TEXT" types into a view, "click:ID" clicks a view,
     * "tap:TEXT" clicks the view showing TEXT (scrolling lists to find it), "item:N" picks item N
     * of the list on top (a dialog's list first), "back" presses back.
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
            } else {
                throw new IllegalArgumentException("unknown action " + action);
            }
            settle();
            followStarted();
            dump();
        }
        return this;
    }

    /** Lets the main looper and the background HTTP calls finish. */
    public void settle() {
        for (int quiet = 0, i = 0; quiet < 4 && i < 100; i++) {
            boolean busy = !ShadowLooper.shadowMainLooper().isIdle();
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(busy ? 5 : 25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = busy ? 0 : quiet + 1;
        }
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

    /** Prints the visible texts with their view ids. */
    public String dump() {
        StringBuilder out = new StringBuilder();
        out.append("=== ").append(activity == null ? "-" : activity.getClass().getName()).append(" ===\n");
        for (View root : roots()) {
            dump(root, 0, out);
        }
        log.append(out);
        System.out.print(out);
        return out.toString();
    }

    private static void dump(View v, int depth, StringBuilder out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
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
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, out);
            }
        }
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
