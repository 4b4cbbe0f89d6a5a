/*
 * Drives the app under Robolectric as the host and a user would. A run opens a first screen
 * through route, screen or open, or calls a method route. follow() then repeatedly opens started
 * activities, returns from finished ones with their results and answers permission dialogs. The
 * parallel lists controllers, startedBy and requestCodes hold the screen stack, and activity is
 * the screen on top that find, tap, back and dump act on. act() applies each action and then
 * settles the looper and the background threads, follows, and prints the screen; say() writes
 * every line to the static current Start's log.
 */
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.RatingBar;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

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
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's part under Robolectric: opens a route of the module tables (an Activity route, or a
 * Fragment route hosted in a plain activity) or an Activity class, applies actions and prints what
 * the screen shows. Used by RunApp (the start command) and by the tests.
 */
public class Start {
    /**
     * Collects the whole transcript: lines from say, the echoed actions and every dump, so a test
     * can assert on it after a run.
     */
    public final StringBuilder log = new StringBuilder();
    /**
     * The screen on top: set by show and host before setup, and moved down by backFromFinished.
     */
    public Activity activity;
    /** Texts of the toasts shown so far, in order. */
    public final List<String> toasts = new ArrayList<>();
    /**
     * Index i in controllers, startedBy and requestCodes is the ith followed screen, with 0 the
     * first. They are pushed together in show and host and popped together in backFromFinished, so
     * a change to one list must change all three.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** The intent that started each followed screen, and its request code (-1: not for a result). */
    private final List<Intent> startedBy = new ArrayList<>();
    /**
     * backFromFinished and the settings path deliver a result only for a code of 0 or more.
     */
    private final List<Integer> requestCodes = new ArrayList<>();
    /** The last picker or camera the plug-in asked the system for, and the screen that asked. */
    private Intent asked;
    /**
     * Kept so that pickFile answers the screen that asked even when another screen has opened on
     * top since.
     */
    private Activity askedBy;
    /** The system's permission dialog the plug-in opened, and the screen that asked. */
    private Intent permissionAsk;
    private Activity permissionAsker;
    /** The last screen of another app the plug-in opened (what a share hands WeChat). */
    Intent otherApp;
    /** Whether the first screen's finishing was printed. */
    private boolean firstFinished;
    /**
     * The last Start constructed. say() is static, so host routes and bus events write into this
     * instance's log.
     */
    static Start current;
    /** The events posted on the plug-in's bus by the start itself (not printed as the plug-in's). */
    private static Object posting;

    public Start() {
        // Set first so that lines said while the screen opens already go to this log.
        current = this;
        // The subscriber is one static object shared by every Start, so only the first Start
        // registers it.
        if (!EventBus.getDefault().isRegistered(EVENTS)) {
            EventBus.getDefault().register(EVENTS);
        }
    }

    private static final Events EVENTS = new Events();

    /** Prints each event the plug-in posts to the host on the bus. */
    public static final class Events {
        @Subscribe
        public void onEvent(Object event) {
            // Identity check: only the object post() is handing over at that moment is skipped,
            // and only when the bus delivers it within that call.
            if (event == posting) {
                return;
            }
            String fields;
            try {
                fields = new com.google.gson.Gson().toJson(event);
            } catch (RuntimeException | StackOverflowError e) {
                fields = String.valueOf(event);
            }
            // Printed as "--> event <class> <fields>", for example --> event a.b.Done {"ok":true}.
            say("--> event " + event.getClass().getName() + " " + fields);
        }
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
        // Method routes are called rather than navigated; any other target is navigated first.
        if (Router.target(url) instanceof Method) {
            callMethod(url);
            return this;
        }
        // Navigated from the application context; Robolectric records the started intent, and
        // followStarted takes it from that record.
        Router.create(url).navigate(app());
        settle();
        // followStarted consumes the intent. If it found none, the route is taken as a Fragment
        // route from a fresh request, and a target that is neither starts nothing and throws.
        if (!followStarted()) {
            fragment = Router.create(url).getFragment(app());
            if (fragment instanceof Fragment) {
                host((Fragment) fragment);
            } else {
                throw new IllegalStateException("route opens nothing: " + url);
            }
        }
        // Follows what the first screen starts during its setup, such as a second screen or a
        // permission request.
        follow();
        return this;
    }

    /** Opens an Activity by class name. */
    public Start screen(String className) throws ClassNotFoundException {
        // Requires a class that extends Activity; open throws ClassCastException for any other
        // class.
        return open(new Intent(app(), Class.forName(className)));
    }

    /** Opens the Activity an Intent names, with its extras, as a caller starts it; followed like a route's. */
    public Start open(Intent intent) {
        try {
            // The intent must name a component; its extras reach the activity as the caller sent
            // them. The screen is pushed with request code -1.
            show(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        follow();
        return this;
    }

    /**
     * A method route, called as the host does: a callback parameter gets one that prints its
     * answer; the returned value is printed; a screen it opens is followed.
     */
    private void callMethod(String url) {
        Method method = (Method) Router.target(url);
        IRouter request = Router.create(url);
        // Only a parameter whose @Param type is exactly IRouterCallback gets the printing
        // callback, under its @Param name. A subtype or Object parameter gets none.
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation a : annotations[i]) {
                if (a instanceof Param && method.getParameterTypes()[i] == IRouterCallback.class) {
                    request.with(((Param) a).value(), (IRouterCallback) result -> say("<-- callback: " + result));
                }
            }
        }
        // The call happens synchronously on this thread; a callback the method answers at once is
        // printed before its return value.
        Object value = request.call();
        String shown;
        try {
            // Null, text, numbers and booleans print as they are, for example 3 or true; any other
            // value prints as JSON, for example {"id":"7"}, or as its toString when Gson fails.
            shown = value == null || value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                    ? String.valueOf(value) : new com.google.gson.Gson().toJson(value);
        } catch (RuntimeException e) {
            shown = String.valueOf(value);
        }
        say("<-- returns: " + shown);
        // The method may start a screen or post work, so settling comes before following.
        settle();
        follow();
    }

    private void host(Fragment fragment) {
        // A Fragment needs an activity: a plain FragmentActivity is set up with a container whose
        // generated id the transaction needs.
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        FrameLayout container = new FrameLayout(c.get());
        container.setId(View.generateViewId());
        c.get().setContentView(container);
        // commitNow creates the fragment's views before settle and before the first dump.
        c.get().getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        controllers.add(c);
        // A null intent and code -1 keep the three lists aligned; this screen never receives a
        // result.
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
        // Set before setup, so that a picker or permission request the screen starts while it is
        // created is credited to it as askedBy or permissionAsker.
        activity = c.get();
        c.setup();
        settle();
    }

    /** Follows the screens started and returns from the finished ones, until nothing changes. */
    private void follow() {
        // Each round handles one thing, in this order: a started screen, then a finished one, then
        // a permission dialog. The loop stops when none applies or after 20 rounds, so a screen
        // that keeps restarting cannot hang the run.
        for (int i = 0; i < 20 && (followStarted() || backFromFinished() || answerPermissions()); i++) {
            settle();
        }
    }

    /**
     * Opens the activity that the app or the current screen started, if any. An intent without a
     * component (a picker, the camera, a chooser) is kept for pick:FILE.
     */
    private boolean followStarted() {
        // Each call takes one intent off the application's record of started activities, so an
        // intent is handled only once.
        Intent next = Shadows.shadowOf(app()).getNextStartedActivity();
        if (next == null) {
            return false;
        }
        // Asks the shadow instrumentation which request code the intent was started with; the code
        // treats 0 or more as started for a result.
        Object target = ReflectionHelpers.callInstanceMethod(Shadow.extract(((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation()),
                "getTargetAndRequestCodeForIntent", ReflectionHelpers.ClassParameter.from(Intent.class, next));
        int requestCode = ReflectionHelpers.getField(target, "requestCode");
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            // Permission requests arrive as this system intent; it is answered by the next check
            // of the follow loop.
            permissionAsk = next; // the system's permission dialog: answered by answerPermissions
            permissionAsker = activity;
            return true;
        }
        if (next.getComponent() == null) {
            // Shows the action, else the package, then the data and the extras, for example -->
            // asks the system: android.media.action.IMAGE_CAPTURE {...}.
            say("--> asks the system:" + (next.getAction() != null ? " " + next.getAction() : next.getPackage() != null ? " " + next.getPackage() : "") + (next.getData() != null ? " " + next.getData() : "") + extras(next));
            if (android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(next.getAction())) {
                // the app's settings page covers the screen; the user turns its permissions on there and comes back
                ActivityController<? extends Activity> top = controllers.get(controllers.size() - 1);
                // Pause and stop, then restart and resume, replay the screen leaving for the
                // settings page and coming back. A result asked for arrives as RESULT_CANCELED
                // before onResume, in the order Android delivers it.
                top.pause().stop();
                settingsPermissions();
                top.restart();
                if (requestCode >= 0) {
                    Shadows.shadowOf(activity).receiveResult(next, Activity.RESULT_CANCELED, null);
                }
                top.resume();
            } else if (requestCode >= 0) {
                asked = next;
                askedBy = activity;
            }
            return true;
        }
        // A screen of another package is only printed and kept in otherApp; nothing is opened.
        if (!next.getComponent().getPackageName().equals(app().getPackageName())) {
            say("--> opens " + next.getComponent().flattenToShortString() + " (another app) with" + extras(next));
            otherApp = next;
            return true;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            say("--> opens " + cls.getName());
            // Pushed with its intent and request code, so backFromFinished can return its result
            // to the screen under it.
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
        // Acts only when the current activity is the top controller's screen and it is finishing.
        if (top < 0 || activity != controllers.get(top).get() || !activity.isFinishing()) {
            return false;
        }
        int resultCode = Shadows.shadowOf(activity).getResultCode();
        Intent data = Shadows.shadowOf(activity).getResultIntent();
        // The first screen is not popped: its finish is printed once, and false ends the follow
        // loop, since no screen is left under it.
        if (top == 0) {
            // the first screen: back to the host, which gets its result
            if (!firstFinished) {
                firstFinished = true;
                say("<-- " + activity.getClass().getName() + " finished with result " + resultCode + extras(data));
            }
            return false;
        }
        // The three parallel lists are popped together.
        ActivityController<? extends Activity> done = controllers.remove(top);
        Intent intent = startedBy.remove(top);
        int requestCode = requestCodes.remove(top);
        // A failure while closing is printed rather than thrown, so the screen under it still gets
        // its result.
        try {
            done.pause().stop().destroy();
        } catch (RuntimeException e) {
            say("--- " + activity.getClass().getSimpleName() + " failed to close: " + e);
        }
        activity = controllers.get(top - 1).get();
        // After the first screen finished, a screen opened later sits directly above it; its
        // closing is printed, and no result goes anywhere.
        if (top == 1 && firstFinished) {
            // a screen opened after the first one finished (WeChat's answer): the host is under it
            say("<-- " + done.get().getClass().getName() + " finished: no screen is left");
            return true;
        }
        say("<-- back to " + activity.getClass().getName() + (requestCode < 0 ? ""
                : " with result " + resultCode + extras(data)));
        if (requestCode >= 0) {
            // Given the intent the closed screen was started with, which Robolectric matches to
            // the request code that was given at the start.
            Shadows.shadowOf(activity).receiveResult(intent, resultCode, data);
        }
        return true;
    }

    /** The extras of a result's data, as JSON where they can be. */
    private static String extras(Intent data) {
        // Returns an empty string or text with a leading space, so callers append it directly.
        if (data == null || data.getExtras() == null) {
            return "";
        }
        // A LinkedHashMap keeps the bundle's key order in the printed JSON.
        Map<String, Object> values = new java.util.LinkedHashMap<>();
        for (String key : data.getExtras().keySet()) {
            values.put(key, data.getExtras().get(key));
        }
        try {
            return " " + new com.google.gson.Gson().toJson(values);
        } catch (RuntimeException | StackOverflowError e) {
            return " " + data.getExtras();
        }
    }

    /** Answers the last picker, camera or chooser asked for with FILE, as the system would (RESULT_OK). */
    private void pickFile(String file) throws Exception {
        if (asked == null) {
            throw new IllegalStateException("no picker or camera was asked for");
        }
        // A chooser wraps the real request in EXTRA_INTENT; the inner intent decides between
        // camera and picker, but the result goes back for the chooser request itself.
        Intent ask = Intent.ACTION_CHOOSER.equals(asked.getAction()) ? asked.getParcelableExtra(Intent.EXTRA_INTENT) : asked;
        byte[] bytes = Files.readAllBytes(new File(file).toPath());
        Intent data = new Intent();
        Uri output = ask.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A camera asked to write to EXTRA_OUTPUT gets the bytes there and empty result data. A
        // file URI is written directly; any other URI is served through the shadow content
        // resolver.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(ask.getAction()) && output != null) {
            if ("file".equals(output.getScheme())) {
                Files.write(new File(output.getPath()).toPath(), bytes);
            } else {
                Shadows.shadowOf(app().getContentResolver()).registerInputStreamSupplier(output, () -> new java.io.ByteArrayInputStream(bytes));
            }
        } else {
            // Any other request gets a copy in the external cache as its data, so pick:/tmp/a.jpg
            // answers with a file URI of picked_a.jpg.
            File copy = new File(app().getExternalCacheDir(), "picked_" + new File(file).getName());
            Files.write(copy.toPath(), bytes);
            data.setData(Uri.fromFile(copy));
        }
        Intent request = asked;
        // Cleared before answering, so a new request made during the result is kept rather than
        // lost.
        asked = null;
        Shadows.shadowOf(askedBy != null ? askedBy : activity).receiveResult(request, Activity.RESULT_OK, data);
    }

    /** Posts "CLASS=ARG,ARG" (the event built by its constructor of that many arguments) on the plug-in's bus. */
    private static void post(String spec) throws Exception {
        String[] kv = spec.split("=", 2);
        // A name without a dot gets the default event package: "Done=1,x" builds
        // com.torneza.model.event.Done with the arguments "1" and "x".
        String name = kv[0].trim().contains(".") ? kv[0].trim() : "com.torneza.model.event." + kv[0].trim();
        // The -1 limit keeps empty trailing arguments: "Done=a," gives two arguments, "a" and "".
        // "Done" or "Done=" gives none.
        String[] args = kv.length > 1 && !kv[1].isEmpty() ? kv[1].split(",", -1) : new String[0];
        for (Constructor<?> c : Class.forName(name).getConstructors()) {
            // The first public constructor with that many parameters wins. Only int, long and
            // boolean arguments are converted (after trimming); every other parameter gets the
            // raw, untrimmed string.
            if (c.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> t = c.getParameterTypes()[i];
                    values[i] = t == int.class ? Integer.valueOf(args[i].trim()) : t == long.class ? Long.valueOf(args[i].trim())
                            : t == boolean.class ? Boolean.valueOf(args[i].trim()) : args[i];
                }
                // posting is set only around the post, so the Events subscriber skips this event
                // while still printing those the plug-in posts in answer.
                posting = c.newInstance(values);
                PluginEventBusIPC.post(posting);
                posting = null;
                return;
            }
        }
        throw new IllegalArgumentException("no constructor of " + name + " takes " + args.length + " values");
    }

    /** The user turns on the app's permissions in its system settings page (off with -Dstandin.permissions=refuse). */
    private static void settingsPermissions() {
        // When refusing, nothing is granted, so the screen finds its permissions still off after
        // coming back.
        if ("refuse".equals(System.getProperty("standin.permissions"))) {
            return;
        }
        try {
            // Grants every permission the app's manifest requests, not only those the screen asked
            // for.
            String[] all = app().getPackageManager().getPackageInfo(app().getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            Shadows.shadowOf(app()).grantPermissions(all);
            say("--> the user turns on in the app's settings: " + String.join(", ", all));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Answers the runtime permissions a screen asked for, as the user answers the system dialog:
     * granted, or refused with -Dstandin.permissions=refuse.
     */
    private boolean answerPermissions() {
        if (permissionAsk == null) {
            return false;
        }
        // Every asked permission gets the same answer; the shadow application state and the result
        // codes are set to match.
        boolean refuse = "refuse".equals(System.getProperty("standin.permissions"));
        String[] names = permissionAsk.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, refuse ? android.content.pm.PackageManager.PERMISSION_DENIED : android.content.pm.PackageManager.PERMISSION_GRANTED);
        if (refuse) {
            Shadows.shadowOf(app()).denyPermissions(names);
        } else {
            Shadows.shadowOf(app()).grantPermissions(names);
        }
        say("--> asks the user: " + String.join(", ", names) + (refuse ? " -- refused" : " -- granted"));
        // Cleared before the answer is delivered, so a request made from the result callback is
        // kept for the next round.
        Intent request = permissionAsk;
        permissionAsk = null;
        // the system's answer comes back as its dialog's result (the activity's dispatchRequestPermissionsResult)
        Shadows.shadowOf(permissionAsker).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return true;
    }

    /**
     * Applies actions separated by ';': "type:ID=TEXT" types into a view, "click:ID" clicks a view,
     * "tap:TEXT" clicks the view showing TEXT (scrolling lists to find it), "item:N" picks item N
     * of the list on top (a dialog's list first), "back" presses back (the dialog or pop-up on top
     * first), "pick:FILE" answers the last picker or camera with FILE, "post:CLASS=ARGS" posts an
     * event on the plug-in's bus, "ime:ID" presses the keyboard's action key (search, done...) in
     * the text box ID, "rate:ID=N" sets a rating bar or seek bar to N with a finger, "wait:N" lets
     * N seconds pass on the app's clock, "hold:ID" holds a finger on the view's centre (a long
     * press). "click:ID#N" and "tap:TEXT#N" reach the Nth of equal
     * views; a disabled view takes no click, tap or text. A click or tap is a finger's touch at the
     * view's centre: what lies on top there gets it.
     */
    public Start act(String actions) {
        // Actions are split on ';', so TEXT in type:, tap: or similar actions cannot hold a ';'.
        for (String action : actions.split(";")) {
            action = action.trim();
            if (action.isEmpty()) {
                continue;
            }
            log.append(">>> ").append(action).append('\n');
            System.out.println(">>> " + action);
            // Once the first screen has finished, only an action starting with "wechat:" still
            // runs; any other action ends the list.
            if (firstFinished && !action.startsWith("wechat:")) {
                // WeChat's answer comes all the same: WeChat opens the app's wxapi.WXEntryActivity itself
                say("--- no screen is left: nothing more is done");
                break;
            }
            if (action.startsWith("type:")) {
                // Split at the first '=' only, so TEXT may contain '='; "type:ID" without '='
                // empties the box. The view must be an EditText, or the cast throws.
                String[] kv = action.substring(5).split("=", 2);
                EditText field = (EditText) find(kv[0]);
                if (!field.isEnabled()) {
                    say("--- #" + kv[0] + " is disabled: it takes no text");
                    continue;
                }
                field.requestFocus(); // a finger puts the cursor in the box first
                field.setText(kv.length > 1 ? kv[1] : "");
            } else if (action.startsWith("click:")) {
                View v = find(action.substring(6));
                if (v.isEnabled()) {
                    touch(v, 0);
                } else {
                    say("--- #" + action.substring(6) + " is disabled: the click does nothing");
                }
            } else if (action.startsWith("tap:")) {
                tap(action.substring(4));
            } else if (action.startsWith("ime:")) {
                // the keyboard's action key, as the field's EditorInfo offers it; Enter where it offers none
                View field = find(action.substring(4));
                EditorInfo info = new EditorInfo();
                android.view.inputmethod.InputConnection keyboard = field.onCreateInputConnection(info);
                // Only the action bits of imeOptions count; for example, IME_ACTION_SEARCH is
                // performed through the field's input connection.
                int ime = info.imeOptions & EditorInfo.IME_MASK_ACTION;
                if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0 || ime == EditorInfo.IME_ACTION_NONE
                        || ime == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    long now = android.os.SystemClock.uptimeMillis();
                    field.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0));
                    field.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0));
                } else {
                    keyboard.performEditorAction(ime);
                }
            } else if (action.startsWith("rate:")) {
                String[] kv = action.substring(5).split("=", 2);
                rate(find(kv[0]), Float.parseFloat(kv[1].trim()));
            } else if (action.startsWith("wait:")) {
                // one second at a time, the work each second starts answered before the next; the
                // device's own clock (the app's java.util.Timer polls) runs at least as far
                for (long i = Long.parseLong(action.substring(5).trim()); i > 0; i--) {
                    pause(1000);
                    ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
                    settle(0);
                }
            } else if (action.startsWith("hold:")) {
                // Held for the tap timeout plus the long-press timeout on the looper clock, so the
                // view's long-press check has come due before the finger lifts.
                touch(find(action.substring(5)), android.view.ViewConfiguration.getTapTimeout() + android.view.ViewConfiguration.getLongPressTimeout());
            } else if (action.startsWith("item:")) {
                pick(Integer.parseInt(action.substring(5).trim()));
            } else if (action.equals("back")) {
                back();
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
            // Every action is followed by settling, following and a dump, so the transcript shows
            // the screen each action leaves.
            settle();
            follow();
            dump();
        }
        return this;
    }

    /**
     * Lets the main looper, the background work (HTTP calls, RxJava, executor and timer threads, the
     * stand-in server's requests) and the frames (scrolls, animations) finish; while no background
     * work is busy, the looper's clock moves on through the tasks due within 3 seconds of the action
     * or of the last answer (throttles, delayed dialogs), at most 10 seconds in all.
     */
    public void settle() {
        settle(3000);
    }

    private void settle(long window) {
        // The window counts on the looper clock, which only moves when the looper is idled for a
        // while. The 30-second stop counts on the wall clock and limits the whole wait.
        long start = android.os.SystemClock.uptimeMillis();
        long until = start + window;
        long stop = System.currentTimeMillis() + 30000;
        // Ends after 4 passes in a row with nothing busy and nothing due within the window, or
        // when the 30 seconds are up.
        for (int quiet = 0; quiet < 4 && System.currentTimeMillis() < stop; ) {
            ShadowLooper looper = ShadowLooper.shadowMainLooper();
            boolean answering = backgroundBusy();
            boolean busy = answering || !looper.isIdle();
            if (answering) {
                // an answer is on its way: the window counts from it (the clock stands meanwhile)
                until = Math.max(until, Math.min(android.os.SystemClock.uptimeMillis() + window, start + 10000));
            }
            // Runs what is due now without moving the clock; the frames then move scrollers one
            // step.
            ShadowLooper.idleMainLooper();
            for (View root : roots()) {
                frame(root);
            }
            long next = looper.getNextScheduledTaskTime().toMillis();
            // The clock jumps to the next task only after a quiet pass with the looper idle and no
            // background work, and only when that task is due within until; the jump counts as
            // busy, so the quiet count restarts.
            if (!busy && quiet > 0 && looper.isIdle() && !backgroundBusy() && next > 0 && next <= until) {
                looper.idleFor(Duration.ofMillis(Math.max(0, next - android.os.SystemClock.uptimeMillis())));
                busy = true;
            }
            try {
                // Short sleeps while work goes on; longer ones while counting quiet passes give
                // other threads time to pick up work.
                Thread.sleep(busy ? 5 : 25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /**
     * Whether background work is queued or running: a call or task that the app handed to an
     * OkHttp dispatcher, an RxJava scheduler or a thread pool, or a request the stand-in server
     * has in hand (read from their queues, see Background); else a thread with no queue to read
     * (a java.util.Timer's, one the app starts itself) running the plug-in's, its libraries' or
     * the stand-in server's code, or a timer or pool thread woken for its task.
     */
    private static boolean backgroundBusy() {
        if (Background.busy()) {
            return true;
        }
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            // The settling thread is skipped; its own stack runs this package's code and would
            // always look busy.
            if (t == Thread.currentThread()) {
                continue;
            }
            Thread.State state = t.getState();
            // Waiting and sleeping threads are idle; only running or blocked threads are checked.
            if (state != Thread.State.RUNNABLE && state != Thread.State.BLOCKED) {
                continue;
            }
            for (StackTraceElement f : e.getValue()) {
                String c = f.getClassName();
                // Any frame in these classes or packages counts, so a pool or timer thread counts
                // as busy only while it runs, not while it waits for a task.
                if (c.equals("java.util.TimerThread") || c.equals("java.util.concurrent.ThreadPoolExecutor") // woken for a task
                        || c.startsWith("com.torneza.") || c.startsWith("com.cydetec.") || c.startsWith("com.ke.")
                        || c.startsWith("okhttp3.") || c.startsWith("retrofit2.") || c.startsWith("rx.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** One frame of the view tree: scrollers (a pager's page switch, smooth scrolls) move on. */
    private static void frame(View v) {
        // computeScroll advances a scroller-driven move one step; settle calls this every pass
        // until the move ends.
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                frame(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** "NAME#N": NAME and N (1 without "#N"). */
    private static Object[] nth(String spec) {
        // "Save#2" gives ["Save", 2], and "Save" gives ["Save", 1]; the greedy group makes "a#b#3"
        // give ["a#b", 3].
        Matcher m = Pattern.compile("(.+)#(\\d+)").matcher(spec);
        return m.matches() ? new Object[] {m.group(1), Integer.parseInt(m.group(2))} : new Object[] {spec, 1};
    }

    /** The shown view with id ID ("ID#N": the Nth of them, the window on top's first). */
    public View find(String idName) {
        Object[] spec = nth(idName);
        int n = (Integer) spec[1];
        // An unknown id name gives 0; the search loop then never runs, and the method throws.
        int id = app().getResources().getIdentifier((String) spec[0], "id", app().getPackageName());
        List<View> roots = roots();
        List<View> found = new ArrayList<>();
        // Windows are searched from the top down, and N counts within one window: the first window
        // holding at least N such views wins.
        for (int r = roots.size() - 1; r >= 0 && id != 0; r--) {
            withId(roots.get(r), id, found);
            if (found.size() >= n) {
                return found.get(n - 1);
            }
            found.clear();
        }
        throw new IllegalArgumentException("no view #" + idName + " on screen");
    }

    private static void withId(View v, int id, List<View> found) {
        // A hidden view hides its whole subtree from the search.
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                withId(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    /** Back as the device's key: to the focusable dialog or pop-up on top first, else the screen. */
    private void back() {
        List<View> roots = roots();
        // Index 0 is the activity's own window and is never sent the key here; the search also
        // stops when it reaches the decor.
        for (int r = roots.size() - 1; r > 0; r--) {
            View root = roots.get(r);
            if (root == activity.getWindow().getDecorView()) {
                break;
            }
            // Windows that take no focus get no key events on a device, so they are passed over.
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
                continue;
            }
            long now = android.os.SystemClock.uptimeMillis();
            root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
            return;
        }
        // With no dialog or pop-up taking keys, the activity's back handling runs directly.
        activity.onBackPressed();
    }

    /**
     * A finger on a rating bar or seek bar: down at its start, moved along it until it shows
     * VALUE, up there; the bar tells its listener as it does for a user.
     */
    private static void rate(View bar, float value) {
        long now = android.os.SystemClock.uptimeMillis();
        int[] xy = new int[2];
        bar.getLocationInWindow(xy);
        float y = xy[1] + bar.getHeight() / 2f;
        int steps = 200;
        // The finger goes down 1 pixel inside the left edge and moves in 200 even steps across the
        // width less 2, stopping as soon as the bar shows VALUE within 0.001. For a bar 202 pixels
        // wide, each step is one pixel.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xy[0] + 1, y, 0);
        bar.getRootView().dispatchTouchEvent(down);
        float x = xy[0] + 1;
        for (int i = 1; i <= steps && Math.abs(valueOf(bar) - value) > 1e-3; i++) {
            x = xy[0] + 1 + (bar.getWidth() - 2) * i / (float) steps;
            MotionEvent move = MotionEvent.obtain(now, now + i, MotionEvent.ACTION_MOVE, x, y, 0);
            bar.getRootView().dispatchTouchEvent(move);
            move.recycle();
        }
        MotionEvent up = MotionEvent.obtain(now, now + steps + 1, MotionEvent.ACTION_UP, x, y, 0);
        bar.getRootView().dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // A value the bar never shows on the way, such as 2.3 on a half-star bar, throws after the
        // finger lifts.
        if (Math.abs(valueOf(bar) - value) > 1e-3) {
            throw new IllegalArgumentException("the bar cannot show " + value + " (shows " + valueOf(bar) + ")");
        }
    }

    /** What a rating bar or seek bar shows: its rating, else its progress. */
    private static float valueOf(View bar) {
        if (bar instanceof RatingBar) {
            return ((RatingBar) bar).getRating();
        }
        // Bars that are not RatingBars are read through a public getRating or getProgress found by
        // reflection; the first getter that succeeds wins.
        for (String getter : new String[] {"getRating", "getProgress"}) {
            try {
                return ((Number) bar.getClass().getMethod(getter).invoke(bar)).floatValue();
            } catch (ReflectiveOperationException e) {
                // not this one
            }
        }
        throw new IllegalArgumentException("not a rating bar or seek bar: " + bar);
    }

    private void tap(String spec) {
        Object[] parsed = nth(spec);
        String text = (String) parsed[0];
        int n = (Integer) parsed[1];
        List<View> roots = roots();
        // Windows are searched from the top down, and the Nth match counts within one window.
        for (int r = roots.size() - 1; r >= 0; r--) {
            List<View> all = new ArrayList<>();
            withText(roots.get(r), text, all);
            View found = all.size() >= n ? all.get(n - 1) : null;
            if (found != null) {
                View target = found;
                // Climbs to the nearest clickable ancestor; a row of a list view met on the way is
                // picked through row instead of touched.
                while (!target.isClickable() && target.getParent() instanceof View) {
                    if (target.getParent() instanceof AdapterView) {
                        row((AdapterView<?>) target.getParent(), target);
                        return;
                    }
                    target = (View) target.getParent();
                }
                // A disabled target refuses the tap only when it is clickable; a text with no
                // clickable ancestor is still touched.
                if (target.isEnabled() || !target.isClickable()) {
                    // The touch lands on the text's centre, not on the ancestor's, so the window
                    // sends it to whatever lies on top there.
                    touch(found, 0);
                } else {
                    say("--- \"" + spec + "\" is disabled: the tap does nothing");
                }
                return;
            }
            // Not found: the first RecyclerView in this window is scrolled position by position,
            // and the tap starts over from the top window as soon as N matches are shown. A list
            // view is not scrolled here.
            View list = firstList(roots.get(r));
            if (list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null) {
                RecyclerView recycler = (RecyclerView) list;
                for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
                    recycler.scrollToPosition(i);
                    ShadowLooper.idleMainLooper();
                    RecyclerView.ViewHolder h = recycler.findViewHolderForAdapterPosition(i);
                    List<View> seen = new ArrayList<>();
                    withText(roots.get(r), text, seen);
                    if (h != null && seen.size() >= n) {
                        tap(spec);
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no view shows \"" + spec + "\"");
    }

    private static void withText(View v, String text, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        // The text must equal TEXT exactly, the view must have a size and a finger must reach it,
        // so off-page or covered copies do not count.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getWidth() > 0 && v.getHeight() > 0 && reachable(v)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                withText(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    private void pick(int n) {
        List<View> roots = roots();
        for (int r = roots.size() - 1; r >= 0; r--) {
            View list = firstList(roots.get(r));
            if (list instanceof AdapterView) {
                AdapterView<?> a = (AdapterView<?>) list;
                // A row outside the shown range is scrolled in first. The child index is N less
                // the first shown position: with the first shown at 5, item 7 is child 2.
                if (n < a.getFirstVisiblePosition() || n > a.getLastVisiblePosition()) {
                    a.setSelection(n);
                    ShadowLooper.idleMainLooper();
                }
                row(a, a.getChildAt(n - a.getFirstVisiblePosition()));
                return;
            }
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).scrollToPosition(n);
                ShadowLooper.idleMainLooper();
                RecyclerView.ViewHolder h = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
                if (h == null) {
                    throw new IllegalArgumentException("no item " + n);
                }
                touch(h.itemView, 0);
                return;
            }
        }
        throw new IllegalArgumentException("no list on screen");
    }

    /**
     * A finger at the centre of the view (scrolled into the window first), held for HOLD ms of the
     * app's clock: the touch goes to the window on top there (a touch-modal dialog or pop-up takes
     * it even outside itself), and in it to what lies on top, as the screen sends it.
     */
    private void touch(View v, long hold) {
        ShadowLooper.idleMainLooper(); // the layout first, then the scroll that brings the view into its window
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        // the view's centre on the screen, where its own and its parents' moves, scales and turns put it
        float[] centre = {v.getWidth() / 2f, v.getHeight() / 2f};
        android.graphics.Matrix toScreen = new android.graphics.Matrix();
        v.transformMatrixToGlobal(toScreen);
        toScreen.mapPoints(centre);
        float x = centre[0];
        float y = centre[1];
        int[] xy = new int[2];
        View window = v.getRootView();
        List<View> roots = roots();
        // Windows above the view's own are checked from the top down. The first one holding the
        // point, or one that is touch-modal (neither flag set), takes the touch even when the
        // point lies outside it.
        for (int r = roots.size() - 1; r >= 0 && roots.get(r) != v.getRootView(); r--) {
            View root = roots.get(r);
            root.getLocationOnScreen(xy);
            int flags = root.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) root.getLayoutParams()).flags : 0;
            if ((x >= xy[0] && y >= xy[1] && x < xy[0] + root.getWidth() && y < xy[1] + root.getHeight())
                    || (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) {
                window = root;
                break;
            }
        }
        // The clickable view that lies on top at the point in the chosen window, or null when
        // nothing there takes touches.
        View top = under(window, x, y);
        // The warning only reports that another view is covering; the touch is still sent where it
        // lands.
        if (window != v.getRootView() || (top != null && !related(top, v))) {
            say("--- " + label(v) + " lies under another view: the touch reaches " + (top == null ? "the window on top" : label(top)));
        }
        // The window receives the point relative to its own screen position, so screen coordinates
        // are moved into it.
        window.getLocationOnScreen(xy);
        x -= xy[0];
        y -= xy[1];
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(down);
        if (hold > 0) {
            // With the finger down, the looper clock moves HOLD ms, so any pending long press runs
            // before the up event.
            ShadowLooper.idleMainLooper(hold, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // The up event is given a time at least 50 ms after the down.
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, Math.max(now + 50, android.os.SystemClock.uptimeMillis()), android.view.MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** A list view's row: touched where it takes clicks itself, else the list picks it (its item click). */
    private void row(AdapterView<?> list, View row) {
        if (row.isClickable()) {
            touch(row, 0);
        } else {
            // A row that does not take clicks itself goes to the list's item click with its
            // position and id, as a tap on the list reports it.
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
    }

    /** The view on top at (x, y) on the screen in V that takes a touch (clickable), or null. */
    private static View under(View v, float x, float y) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        if (!v.isShown() || x < xy[0] || y < xy[1] || x >= xy[0] + v.getWidth() || y >= xy[1] + v.getHeight()) {
            return null;
        }
        // Children are checked from the last to the first, since later children are drawn over
        // earlier ones.
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View c = under(((ViewGroup) v).getChildAt(i), x, y);
            if (c != null) {
                return c;
            }
        }
        // A view that takes no clicks is not returned; its clickable parent is, if the point lies
        // inside the parent.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    /** Whether a and b are one view, or one lies inside the other. */
    private static boolean related(View a, View b) {
        // Walks up from each view in turn, so true means one is the other or one of its ancestors.
        for (View p = a; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == b) {
                return true;
            }
        }
        for (View p = b; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == a) {
                return true;
            }
        }
        return false;
    }

    /** The view's id, else its class and the first text in it. */
    private static String label(View v) {
        if (!idName(v).isEmpty()) {
            return idName(v);
        }
        List<View> texts = new ArrayList<>();
        // Breadth-first through the view and its descendants for the first non-empty text: a
        // Button without an id showing OK is labelled Button "OK".
        for (View t = v; t != null; t = texts.isEmpty() ? null : texts.remove(0)) {
            if (t instanceof TextView && ((TextView) t).getText().length() > 0) {
                return v.getClass().getSimpleName() + " \"" + ((TextView) t).getText() + "\"";
            }
            for (int i = 0; t instanceof ViewGroup && i < ((ViewGroup) t).getChildCount(); i++) {
                texts.add(((ViewGroup) t).getChildAt(i));
            }
        }
        return v.getClass().getSimpleName();
    }

    private static View firstList(View v) {
        if (!v.isShown()) {
            return null;
        }
        // Depth-first, skipping hidden subtrees, so the first list in child order wins.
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

    /** The window root views, the current activity's first, then its dialogs and pop-ups. */
    @SuppressWarnings("unchecked")
    public List<View> roots() {
        List<View> result = new ArrayList<>();
        if (activity != null) {
            // The current activity's decor goes first, so callers that search from the end meet
            // dialogs and pop-ups before it.
            result.add(activity.getWindow().getDecorView());
        }
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // mViews lists every attached window root in the process; it is copied before the
            // loop, since a window can be removed while the loop runs.
            for (View v : new ArrayList<>((List<View>) views.get(instance))) {
                // Keeps shown windows that are not another followed screen's decor and belong to
                // the current activity or to no activity.
                if (!result.contains(v) && v.isShown() && v.getContext() != null && !isOtherActivity(v)
                        && (ownerOf(v) == null || ownerOf(v) == activity)) {
                    result.add(v);
                }
            }
        } catch (ReflectiveOperationException e) {
            // no extra windows
        }
        return result;
    }

    /** The activity whose window (its own, a dialog's or a pop-up's) the root view is. */
    private static Activity ownerOf(View root) {
        Object window = null;
        try {
            // A root without an mWindow field makes getField throw; its own context is used
            // instead.
            window = ReflectionHelpers.getField(root, "mWindow");
        } catch (RuntimeException e) {
            // not a window's decor (a pop-up's or a plain view)
        }
        return activityOf(window instanceof android.view.Window ? ((android.view.Window) window).getContext() : root.getContext());
    }

    private static Activity activityOf(android.content.Context context) {
        // Unwraps context wrappers until an Activity appears; an application context gives null.
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private boolean isOtherActivity(View v) {
        for (ActivityController<? extends Activity> c : controllers) {
            // Screens lower in the followed stack are not windows of the current screen.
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
        // Only toasts shown since the last dump are printed, counted from the size of toasts.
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
        // False when no part of the view lies in the visible area, for example a row scrolled
        // below the window.
        boolean inWindow = v.getGlobalVisibleRect(new Rect());
        // Out-of-window views are printed only inside a scrolling container and when they lie
        // below the top, within the width.
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || (!inWindow && !(scrolled && inColumn(v)))) {
            return;
        }
        // An empty text box with a hint is printed too, for example EditText#name: (hint: Name).
        boolean text = v instanceof TextView && (((TextView) v).getText().length() > 0 || ((TextView) v).getHint() != null);
        if (text || v instanceof Checkable) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(v.getClass().getSimpleName()).append(idName(v)).append(":");
            if (text) {
                TextView t = (TextView) v;
                out.append(' ').append(t.getText());
                if (t.getText().length() == 0) {
                    out.append("(hint: ").append(t.getHint()).append(')');
                }
            }
            out.append(v instanceof Checkable ? (((Checkable) v).isChecked() ? " [checked]" : " [unchecked]") : "");
            out.append(v.isEnabled() ? "" : " [disabled]");
            out.append(inWindow ? "" : " (below the window)").append('\n');
        }
        DeviceActions.describe(v, depth, out);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Once inside a scrolling container, every descendant may be printed as lying below
            // the window.
            boolean scroller = scrolled || v instanceof ScrollView || v instanceof NestedScrollView
                    || v instanceof AbsListView || v instanceof RecyclerView;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, out, scroller);
            }
        }
    }

    /**
     * Whether a finger reaches v: it lies across the window's width (not on a page off to the side)
     * and nothing else that takes a touch lies over its centre (an open panel); a centre that its
     * scrolling parent holds out of sight is reached once scrolled in, whatever lies at that place now.
     */
    private static boolean reachable(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        Rect shown = new Rect();
        // The centre must lie in the view's visible part; a centre out of sight skips the covering
        // check, since scrolling brings it in.
        boolean centreShown = v.getGlobalVisibleRect(shown) && shown.contains(xy[0] + v.getWidth() / 2, xy[1] + v.getHeight() / 2);
        v.getLocationOnScreen(xy);
        // under works in screen coordinates, so the screen location is read for it and the window
        // location again afterwards.
        View top = centreShown ? under(v.getRootView(), xy[0] + v.getWidth() / 2f, xy[1] + v.getHeight() / 2f) : null;
        v.getLocationInWindow(xy);
        // Only the horizontal overlap with the window is checked, so a view below the window still
        // counts as reachable.
        return xy[0] < v.getRootView().getWidth() && xy[0] + v.getWidth() > 0 && (top == null || related(top, v));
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
            // An id with no resource entry, such as a generated one, is shown in hex, for example
            // #0x1.
            return "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return "#0x" + Integer.toHexString(v.getId());
        }
    }

    /** Draws the current screen, its dialogs and pop-ups on top, into a PNG file. */
    public void png(String file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // At least 1 by 1, since a bitmap cannot be created with a zero size before the decor is
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots()) {
            int[] xy = new int[2];
            root.getLocationOnScreen(xy);
            if (root != decor && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                // a dialog's or pop-up's window where the window manager puts it, over the dim behind it
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // The dim covers everything drawn before this window, so windows are drawn in
                    // roots order and the dialog lands above its dim.
                    canvas.drawColor(android.graphics.Color.argb(Math.round(lp.dimAmount * 255), 0, 0, 0));
                }
                Rect place = new Rect();
                // Gravity.apply places the window inside the bitmap by its gravity and x and y
                // offsets; the result is added to its screen location.
                android.view.Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(),
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), lp.x, lp.y, place);
                xy[0] += place.left;
                xy[1] += place.top;
            }
            canvas.save();
            canvas.translate(xy[0], xy[1]);
            root.draw(canvas);
            canvas.restore();
        }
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
        // A non-empty route wins over screen; with neither set, the debug activity opens.
        if (route != null && !route.isEmpty()) {
            start.route(route);
        } else {
            start.screen(screen != null && !screen.isEmpty() ? screen : "com.torneza.newlink.debug.DebugActivity");
        }
        // The first dump shows the opening screen before any action.
        start.dump();
        String actions = System.getProperty("do");
        // An empty do property still calls act, which then does nothing.
        if (actions != null) {
            start.act(actions);
        }
        String png = System.getProperty("png");
        if (png != null && !png.isEmpty()) {
            start.png(png);
        }
    }
}
