// Stand-in for the performance profiler SDK (shell.com.performanceprofiler): records when a page has drawn its data.
package shell.com.performanceprofiler.core;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pages call appendRerenderComplete once their data is on screen; the time (ms since boot) is kept
 * per page class, the latest call winning, and logged.
 */
public class ActivityInfoManager {

    private static final String TAG = "ActivityInfoManager";
    private static final ActivityInfoManager INSTANCE = new ActivityInfoManager();

    private final Map<String, Long> mRerenderComplete = new LinkedHashMap<>();

    private ActivityInfoManager() {
    }

    public static ActivityInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void appendRerenderComplete(Activity activity) {
        if (activity == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        mRerenderComplete.put(activity.getClass().getName(), now);
        Log.d(TAG, "rerender complete: " + activity.getClass().getSimpleName() + " at " + now);
    }

    /** Time of the last appendRerenderComplete for that page class, or -1 if none. */
    public synchronized long getRerenderComplete(Class<? extends Activity> activityClass) {
        Long time = mRerenderComplete.get(activityClass.getName());
        return time == null ? -1 : time;
    }
}
