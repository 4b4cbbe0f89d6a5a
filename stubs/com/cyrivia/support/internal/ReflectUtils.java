// Stand-in for the maker's support library (com.cyrivia.support): reflection helper (internal name of api.ReflectUtils).
package com.cyrivia.support.internal;

public class ReflectUtils extends com.cyrivia.support.api.ReflectUtils {
    protected ReflectUtils(Class<?> type, Object object) {
        super(type, object);
    }

    public static ReflectUtils reflect(String className) {
        try {
            return new ReflectUtils(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    public static ReflectUtils reflect(Class<?> clazz) {
        return new ReflectUtils(clazz, null);
    }

    public static ReflectUtils reflect(Object object) {
        return new ReflectUtils(object == null ? Object.class : object.getClass(), object);
    }

    @Override
    protected com.cyrivia.support.api.ReflectUtils wrap(Class<?> t, Object o) {
        return new ReflectUtils(t, o);
    }
}
