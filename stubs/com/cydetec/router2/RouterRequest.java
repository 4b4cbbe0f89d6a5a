// Stand-in for the maker's router library (com.cydetec.router2): a route request and its dispatch.
package com.cydetec.router2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.cydetec.router2.annotation.Param;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The IRouter of {@link Router#create(String)}. Parameters are the URL's query (strings, typed by
 * what the target's ParamInjector reads) plus the with(...) values, the latter winning.
 */
class RouterRequest implements IRouter {
    private final String url;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private int requestCode = -1;
    private int flags;

    RouterRequest(String url) {
        this.url = url;
    }

    @Override
    public IRouter with(String key, Object value) {
        if (key != null) {
            values.put(key, value);
        }
        return this;
    }

    @Override
    public IRouter with(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                values.put(key, bundle.get(key));
            }
        }
        return this;
    }

    @Override
    public IRouter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public IRouter addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    @Override
    public boolean navigate(Context context) {
        if (context != null) {
            Router.initialize(context);
        }
        Object target = Router.target(url);
        if (target == null) {
            Log.w(Router.TAG, "navigate: no route for " + url);
            return false;
        }
        if (context == null) {
            context = Router.appContext();
        }
        if (target instanceof Method) {
            if (!values.containsKey("context") && context != null) {
                values.put("context", context);
            }
            invoke((Method) target);
            return true;
        }
        Class<?> cls = (Class<?>) target;
        if (!Activity.class.isAssignableFrom(cls)) {
            Log.w(Router.TAG, "navigate: " + url + " maps " + cls.getName()
                    + ", which is not an activity (use getFragment)");
            return false;
        }
        if (context == null) {
            Log.w(Router.TAG, "navigate: no context for " + url);
            return false;
        }
        Intent intent = new Intent(context, cls);
        Uri uri = Router.parse(url);
        if (uri != null) {
            intent.setData(uri);
        }
        intent.putExtras(toBundle(cls));
        if (flags != 0) {
            intent.addFlags(flags);
        }
        try {
            if (context instanceof Activity) {
                if (requestCode >= 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        } catch (RuntimeException e) {
            Log.w(Router.TAG, "navigate: " + url + " failed: " + e);
            return false;
        }
    }

    @Override
    public Object call() {
        Object target = Router.target(url);
        if (!(target instanceof Method)) {
            Log.w(Router.TAG, "call: no method route for " + url);
            return null;
        }
        return invoke((Method) target);
    }

    @Override
    public Object getFragment(Context context) {
        if (context != null) {
            Router.initialize(context);
        }
        Object target = Router.target(url);
        if (!(target instanceof Class)) {
            Log.w(Router.TAG, "getFragment: no fragment route for " + url);
            return null;
        }
        Class<?> cls = (Class<?>) target;
        if (!androidx.fragment.app.Fragment.class.isAssignableFrom(cls)
                && !android.app.Fragment.class.isAssignableFrom(cls)) {
            Log.w(Router.TAG, "getFragment: " + cls.getName() + " is not a fragment");
            return null;
        }
        try {
            Object fragment = cls.newInstance();
            Bundle args = toBundle(cls);
            if (fragment instanceof androidx.fragment.app.Fragment) {
                ((androidx.fragment.app.Fragment) fragment).setArguments(args);
            } else {
                ((android.app.Fragment) fragment).setArguments(args);
            }
            Router.inject(fragment);
            return fragment;
        } catch (Exception e) {
            Log.w(Router.TAG, "getFragment: " + cls.getName() + " failed: " + e);
            return null;
        }
    }

    /** Query parameters (typed for the target) then the with(...) values. */
    private Bundle toBundle(Class<?> target) {
        Bundle bundle = new Bundle();
        Uri uri = Router.parse(url);
        if (uri != null && uri.isHierarchical()) {
            Map<String, Class<?>> types = InjectorRunner.paramTypes(target);
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                putValue(bundle, name, convert(value, types.get(name)));
            }
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            putValue(bundle, entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    private Object invoke(Method method) {
        Map<String, Object> args = new LinkedHashMap<>();
        Uri uri = Router.parse(url);
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                args.put(name, uri.getQueryParameter(name));
            }
        }
        args.putAll(values);
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] params = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String name = null;
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Param) {
                    name = ((Param) annotation).value();
                }
            }
            Object value = name != null ? args.get(name) : null;
            if (value == null && Context.class.isAssignableFrom(types[i])) {
                value = Context.class == types[i] ? Router.appContext() : null;
            }
            params[i] = convert(value, types[i]);
        }
        try {
            method.setAccessible(true);
            Object receiver = null;
            if (!Modifier.isStatic(method.getModifiers())) {
                receiver = method.getDeclaringClass().newInstance();
            }
            return method.invoke(receiver, params);
        } catch (InvocationTargetException e) {
            Log.w(Router.TAG, "call: " + url + " threw " + e.getCause(), e.getCause());
        } catch (Exception e) {
            Log.w(Router.TAG, "call: " + url + " failed: " + e);
        }
        return null;
    }

    /** value made fit for type (strings parsed to numbers/booleans; null for a primitive -> 0/false). */
    static Object convert(Object value, Class<?> type) {
        if (type == null) {
            return value;
        }
        if (value == null) {
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == long.class) return 0L;
            if (type == double.class) return 0d;
            if (type == float.class) return 0f;
            if (type == short.class) return (short) 0;
            if (type == byte.class) return (byte) 0;
            if (type == char.class) return (char) 0;
            return null;
        }
        if (type.isInstance(value)) {
            return value;
        }
        String s = String.valueOf(value).trim();
        try {
            if (type == String.class || type == CharSequence.class) return String.valueOf(value);
            if (type == int.class || type == Integer.class) return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(s);
            if (type == long.class || type == Long.class) return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(s);
            if (type == double.class || type == Double.class) return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(s);
            if (type == float.class || type == Float.class) return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(s);
            if (type == short.class || type == Short.class) return value instanceof Number ? ((Number) value).shortValue() : Short.parseShort(s);
            if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(s) || "1".equals(s);
        } catch (NumberFormatException e) {
            Log.w(Router.TAG, "cannot read '" + s + "' as " + type.getSimpleName());
            return convert(null, type);
        }
        return type.isPrimitive() ? convert(null, type) : null;
    }

    static void putValue(Bundle bundle, String key, Object value) {
        if (value == null) {
            bundle.putString(key, null);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Short) {
            bundle.putShort(key, (Short) value);
        } else if (value instanceof Byte) {
            bundle.putByte(key, (Byte) value);
        } else if (value instanceof Character) {
            bundle.putChar(key, (Character) value);
        } else if (value instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof String[]) {
            bundle.putStringArray(key, (String[]) value);
        } else if (value instanceof int[]) {
            bundle.putIntArray(key, (int[]) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            // Contexts, callbacks and other live objects only travel to method routes.
            Log.d(Router.TAG, "extra " + key + " (" + value.getClass().getName() + ") not passed to a page");
        }
    }
}
