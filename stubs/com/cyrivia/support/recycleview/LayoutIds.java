// Stand-in for the maker's support library (com.cyrivia.support): finds the layout of a row/holder class.
package com.cyrivia.support.recycleview;

import com.cyrivia.support.api.BindLayoutClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The layout id of a holder class: from the @BindLayout registry, else its requestLayoutId()
 * read on an instance made without running a constructor (the method returns a constant; the
 * row view does not exist yet).
 */
public final class LayoutIds {
    private static final Map<Class<?>, Integer> CACHE = new HashMap<>();
    private static Object unsafe;
    private static Method allocate;

    private LayoutIds() {
    }

    public static synchronized int of(Class<?> holderClass, String methodName) {
        Integer cached = CACHE.get(holderClass);
        if (cached != null) {
            return cached;
        }
        int id = BindLayoutClient.get().find(holderClass.toString());
        if (id == 0) {
            try {
                Object bare = allocate(holderClass);
                Method m = findMethod(holderClass, methodName);
                m.setAccessible(true);
                id = (Integer) m.invoke(bare);
            } catch (Exception e) {
                throw new IllegalStateException("no layout for " + holderClass.getName(), e);
            }
        }
        CACHE.put(holderClass, id);
        return id;
    }

    private static Method findMethod(Class<?> c, String name) throws NoSuchMethodException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                return k.getDeclaredMethod(name);
            } catch (NoSuchMethodException e) {
                // superclass
            }
        }
        throw new NoSuchMethodException(c.getName() + "." + name);
    }

    private static Object allocate(Class<?> c) throws Exception {
        if (allocate == null) {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field f = unsafeClass.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            unsafe = f.get(null);
            allocate = unsafeClass.getMethod("allocateInstance", Class.class);
        }
        return allocate.invoke(unsafe, c);
    }
}
