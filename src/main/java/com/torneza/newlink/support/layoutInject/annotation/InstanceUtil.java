/*
 * Creates objects by reflection, reaching private constructors too through setAccessible. The
 * no-argument and class-name forms both end in the general form. The caught reflection failures
 * are printed and then replaced by one unchecked exception.
 */
package com.torneza.newlink.support.layoutInject.annotation;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class InstanceUtil {

    public static <T> T getInstance(Class<T> clazz) {
        return getInstance(clazz, null, null);
    }

    public static <T> T getInstance(Class<T> clazz, Class<?>[] parameterTypes, Object[] args) {
        T t = null;
        try {
            // A null parameterTypes ignores args and picks the no-argument constructor; otherwise
            // the types must match the declared ones exactly.
            if (parameterTypes == null) {
                Constructor<T> con = clazz.getDeclaredConstructor();
                con.setAccessible(true);
                t = con.newInstance();
            } else {
                Constructor<T> con = clazz.getDeclaredConstructor(parameterTypes);
                con.setAccessible(true);
                t = con.newInstance(args);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // t is null only after a caught exception, as a non-static inner class has no outer-less
        // constructor.
        if (t == null) {
            throw new RuntimeException("can't instantiate " + clazz + " whether it is not static");
        }
        return t;
    }

    public static <T> T getInstance(String packageName) {
        Class clazz = null;
        try {
            clazz = Class.forName(packageName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("class not found " + packageName);
        }
        // This cast is unchecked, so a wrong T fails later at the caller.
        return (T) getInstance(clazz);
    }
}
