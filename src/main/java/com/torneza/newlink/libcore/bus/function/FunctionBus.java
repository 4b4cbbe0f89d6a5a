/*
 * Keeps one process-wide map from interface to implementation, filled by addFunction and read by
 * getFunction. ConcurrentHashMap lets threads register and look up without extra locking.
 */
package com.torneza.newlink.libcore.bus.function;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of function implementations by the interfaces they implement, so library code can
 * call features that live in the business modules.
 */
public class FunctionBus {

    private static final Map<Class<?>, Object> sFunctions = new ConcurrentHashMap<>();

    /**
     * Registers the implementation under each interface it (or a superclass) implements; a later
     * registration of the same interface replaces the earlier one.
     */
    public static void addFunction(Object function) {
        if (function == null) {
            return;
        }
        // Walks the class chain up to Object but takes only directly declared interfaces: if IFoo
        // extends IBase and Impl implements IFoo, only IFoo becomes a key, and
        // getFunction(IBase.class) gives null.
        for (Class<?> clazz = function.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Class<?> itf : clazz.getInterfaces()) {
                sFunctions.put(itf, function);
            }
        }
    }

    /**
     * The implementation registered for the interface, or null.
     */
    public static <T> T getFunction(Class<T> clazz) {
        Object function = sFunctions.get(clazz);
        // isInstance is false for a missing entry, which turns it into null.
        return clazz.isInstance(function) ? clazz.cast(function) : null;
    }

    public static void removeFunction(Class<?> clazz) {
        sFunctions.remove(clazz);
    }
}
