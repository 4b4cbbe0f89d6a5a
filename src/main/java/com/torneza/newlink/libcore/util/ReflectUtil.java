/*
 * Invokes a public static method by reflection, either by loading a named class through a given
 * class loader or from a Class object already in hand. Both overloads look the method up by name
 * and exact parameter types and return its result.
 */
package com.torneza.newlink.libcore.util;

import com.cydetec.common.utils.java.Objects;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {
    public static Object invokeStaticMethod(ClassLoader classLoader, String className, String methodName,
                                            Class<?>[] paramsType, Object... args) throws ClassNotFoundException, NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        Objects.requireNonNull(className, "class name can not be null!");
        Objects.requireNonNull(methodName, "method name can not be null!");
        // Passing false loads the class without initializing it; invoking a static method through
        // reflection initializes it if needed.
        Class<?> cl = Class.forName(className, false, classLoader);
        if (cl != null) {
            // getMethod finds only public methods, inherited ones included, and throws
            // NoSuchMethodException when no match exists.
            Method method = cl.getMethod(methodName, paramsType);
            if (method != null) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        return null;
    }

    public static Object invokeStaticMethod(Class<?> tClass, String methodName,
                                            Class<?>[] paramsType, Object... args) throws ClassNotFoundException, NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        Objects.requireNonNull(methodName, "method name can not be null!");
        // A null Class makes this overload return null instead of throwing.
        if (tClass != null) {
            Method method = tClass.getMethod(methodName, paramsType);
            if (method != null) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        return null;
    }
}
