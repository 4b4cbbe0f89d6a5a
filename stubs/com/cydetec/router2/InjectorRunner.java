// Stand-in for the maker's router library (com.cydetec.router2): runs the generated ParamInjectors.
package com.cydetec.router2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cydetec.router2.annotation.InjectParam;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Finds {@code <Class>$$Router$$ParamInjector} for a created activity or fragment and runs it, so
 * its fields get the URL's parameters and the extras. Activities are caught through the
 * Application's lifecycle callbacks (before onCreate), fragments of a FragmentActivity through
 * the fragment manager's callbacks (before onCreate).
 */
final class InjectorRunner {
    private static final String SUFFIX = "$$Router$$ParamInjector";
    private static final Map<Object, Boolean> INJECTED = Collections.synchronizedMap(new WeakHashMap<Object, Boolean>());
    private static final Map<Class<?>, Map<String, Class<?>>> TYPES = new HashMap<>();
    private static Application registered;

    private InjectorRunner() {
    }

    static synchronized void register(Application application) {
        if (registered == application) {
            return;
        }
        registered = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                prepare(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                prepare(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void prepare(Activity activity) {
        if (INJECTED.containsKey(activity)) {
            return;
        }
        INJECTED.put(activity, Boolean.TRUE);
        runInjectors(activity);
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                            runInjectors(f);
                        }
                    }, true);
        }
    }

    static void inject(Object target) {
        if (target != null) {
            runInjectors(target);
        }
    }

    /** Runs the injectors of target's class and superclasses, the superclass's first. */
    private static void runInjectors(Object target) {
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
                break;
            }
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            Class<?> injectorClass = injectorOf(c);
            if (injectorClass == null) {
                continue;
            }
            try {
                ((ParamInjector) injectorClass.newInstance()).inject(target);
            } catch (Throwable e) {
                Log.w(Router.TAG, "param injector " + injectorClass.getName() + " failed: " + e);
            }
        }
    }

    private static Class<?> injectorOf(Class<?> c) {
        try {
            Class<?> injector = Class.forName(c.getName() + SUFFIX, true, c.getClassLoader());
            return ParamInjector.class.isAssignableFrom(injector) ? injector : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The value type each parameter key of target has: from @InjectParam fields, and from the
     * Bundle getters (getInt, getDouble...) its generated injector uses for each key. Keys not
     * listed are strings.
     */
    static synchronized Map<String, Class<?>> paramTypes(Class<?> target) {
        Map<String, Class<?>> types = TYPES.get(target);
        if (types != null) {
            return types;
        }
        types = new HashMap<>();
        for (Class<?> c = target; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                InjectParam param = field.getAnnotation(InjectParam.class);
                if (param != null) {
                    String key = param.key().isEmpty() ? field.getName() : param.key();
                    if (!types.containsKey(key)) {
                        types.put(key, field.getType());
                    }
                }
            }
            Class<?> injector = injectorOf(c);
            if (injector != null) {
                for (Map.Entry<String, Class<?>> e : scanInjector(injector).entrySet()) {
                    if (!types.containsKey(e.getKey())) {
                        types.put(e.getKey(), e.getValue());
                    }
                }
            }
        }
        TYPES.put(target, types);
        return types;
    }

    /** Reads the injector's class file: each string constant loaded, then the Bundle getter it goes to. */
    private static Map<String, Class<?>> scanInjector(Class<?> injector) {
        Map<String, Class<?>> result = new HashMap<>();
        byte[] b;
        try {
            String resource = injector.getName().replace('.', '/') + ".class";
            ClassLoader loader = injector.getClassLoader() != null ? injector.getClassLoader() : ClassLoader.getSystemClassLoader();
            InputStream in = loader.getResourceAsStream(resource);
            if (in == null) {
                return result;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            b = out.toByteArray();
        } catch (Exception e) {
            return result;
        }
        try {
            int count = u2(b, 8);
            int[] tags = new int[count];
            int[] offsets = new int[count];
            int p = 10;
            for (int i = 1; i < count; i++) {
                int tag = b[p] & 0xff;
                tags[i] = tag;
                offsets[i] = p + 1;
                switch (tag) {
                    case 1: p += 3 + u2(b, p + 1); break;
                    case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: p += 5; break;
                    case 5: case 6: p += 9; i++; break;
                    case 7: case 8: case 16: case 19: case 20: p += 3; break;
                    case 15: p += 4; break;
                    default: return result;
                }
            }
            String pending = null;
            for (int i = p; i < b.length - 2; i++) {
                int op = b[i] & 0xff;
                if (op == 0x12 || op == 0x13) {
                    int idx = op == 0x12 ? (b[i + 1] & 0xff) : u2(b, i + 1);
                    if (idx > 0 && idx < count && tags[idx] == 8) {
                        pending = utf8(b, offsets[u2(b, offsets[idx])]);
                    }
                } else if (op == 0xb6 && pending != null) {
                    int idx = u2(b, i + 1);
                    if (idx > 0 && idx < count && tags[idx] == 10) {
                        int classIdx = u2(b, offsets[idx]);
                        int natIdx = u2(b, offsets[idx] + 2);
                        String owner = utf8(b, offsets[u2(b, offsets[classIdx])]);
                        String method = utf8(b, offsets[u2(b, offsets[natIdx])]);
                        if (("android/os/Bundle".equals(owner) || "android/os/BaseBundle".equals(owner)
                                || "android/content/Intent".equals(owner)) && method.startsWith("get")) {
                            Class<?> type = typeOfGetter(method);
                            if (type != null) {
                                result.put(pending, type);
                            }
                            pending = null;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            Log.d(Router.TAG, "cannot read " + injector.getName() + ": " + e);
        }
        return result;
    }

    private static Class<?> typeOfGetter(String method) {
        switch (method) {
            case "getInt": case "getIntExtra": return int.class;
            case "getLong": case "getLongExtra": return long.class;
            case "getDouble": case "getDoubleExtra": return double.class;
            case "getFloat": case "getFloatExtra": return float.class;
            case "getBoolean": case "getBooleanExtra": return boolean.class;
            case "getShort": case "getShortExtra": return short.class;
            default: return null;
        }
    }

    private static int u2(byte[] b, int p) {
        return ((b[p] & 0xff) << 8) | (b[p + 1] & 0xff);
    }

    private static String utf8(byte[] b, int p) {
        int len = u2(b, p);
        try {
            return new String(b, p + 2, len, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return new String(b, p + 2, len);
        }
    }
}
