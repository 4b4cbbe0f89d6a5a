/*
 * Builds one process-wide map from class names to layout ids: it reads a comma-separated module
 * list from a BuildConfig class by reflection, then loads each module's generated layoutMap and
 * merges them. find normalizes a class name and returns the stored id, or 0 when absent.
 */
package com.cyrivia.support.api;

import java.util.HashMap;
import java.util.Map;

public class BindLayoutClient {

    private static final String ALL_MODULES = "ALL_MODULES";
    private final String pluginName = "com.torneza.plugin.newlink";

    private static BindLayoutClient sBindLayoutClient;

    private Map<String, Integer> bLMap = new HashMap<>();

    private BindLayoutClient() {
        String[] moduleNames = null;
        try {
            String allModuleNames = (String) ReflectUtils.reflect(pluginName + ".BuildConfig")
                    .field(ALL_MODULES)
                    .get();
            moduleNames = allModuleNames.split(",");
            validateModuleName(moduleNames);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached with null names when the BuildConfig lookup failed, leaving the map empty so
        // every find returns 0.
        if (moduleNames == null || moduleNames.length == 0) {
            return;
        }
        for (String name : moduleNames) {
            try {
                // Example: module "lib-core" becomes "lib_core", then the class
                // "com.cyrivia.support.inject.Lib_coreBindLayoutInfo".
                ReflectUtils bindRef = ReflectUtils.reflect(String.format("com.cyrivia.support.inject.%sBindLayoutInfo",
                        capitalize(name)));
                Map<String, Integer> map = (Map<String, Integer>) bindRef.newInstance().field("layoutMap").get();
                if (map != null) {
                    // putAll overwrites equal keys, so a class listed by two modules gets the
                    // layout from the later module in the list.
                    bLMap.putAll(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void validateModuleName(String... moduleNames) {
        for (int i = 0; i < moduleNames.length; i++) {
            // Edits the array in place, e.g. lib-core and lib.core both become lib_core.
            moduleNames[i] = moduleNames[i].replace('.', '_').replace('-', '_');
        }
    }

    private static String capitalize(CharSequence self) {
        return self.length() == 0
                ? ""
                : "" + Character.toUpperCase(self.charAt(0)) + self.subSequence(1, self.length());
    }

    /**
     * Creates the instance on the first call only; later calls reuse it and never rescan the
     * modules.
     */
    public static BindLayoutClient get() {
        if (sBindLayoutClient == null) {
            sBindLayoutClient = new BindLayoutClient();
        }
        return sBindLayoutClient;
    }

    public int find(String canonicalName) {
        if (null != canonicalName) {
            // Example: "class com.a.B$C" becomes "com.a.B.C", so Class.toString() output for a
            // nested class is looked up in dotted form.
            canonicalName = canonicalName.replace("class", "").trim().replace("$", ".");
        }
        return null != this.bLMap && this.bLMap.containsKey(canonicalName) ? this.bLMap.get(canonicalName) : 0;
    }
}
