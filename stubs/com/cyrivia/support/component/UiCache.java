// Stand-in for the maker's support library (com.cyrivia.support): makes page widgets and guards page callbacks.
package com.cyrivia.support.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyrivia.support.pikachu.common.utils.ActivityUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * UiCache.of(page).get(Widget.class) makes a new widget of that class for the page (constructors
 * are cached). checkLifeAlive/post keep work away from pages that are finishing or destroyed.
 */
public final class UiCache {
    private static final Map<Class<?>, Constructor<?>> CONSTRUCTORS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context mContext;

    private UiCache(Context context) {
        this.mContext = context;
    }

    public static UiCache of(Context context) {
        return new UiCache(context);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> widgetClass) {
        try {
            Constructor<?> constructor;
            synchronized (CONSTRUCTORS) {
                constructor = CONSTRUCTORS.get(widgetClass);
                if (constructor == null) {
                    constructor = widgetClass.getDeclaredConstructor(Context.class);
                    constructor.setAccessible(true);
                    CONSTRUCTORS.put(widgetClass, constructor);
                }
            }
            return (T) constructor.newInstance(mContext);
        } catch (Exception e) {
            throw new IllegalStateException("cannot make " + widgetClass.getName(), e);
        }
    }

    public static boolean checkLifeAlive(Context context) {
        return ActivityUtils.isActivityAlive(context);
    }

    /** Runs the task on the main thread later, if the page is still alive then. */
    public static void post(final Context context, final Runnable task) {
        if (task == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (checkLifeAlive(context)) {
                    task.run();
                }
            }
        });
    }
}
