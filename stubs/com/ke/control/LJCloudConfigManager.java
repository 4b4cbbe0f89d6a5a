// Stand-in for the host's cloud-config client (com.ke.control): feature switches and values that the
// host downloads; here they are put in by the host (or a test) through putConfigValue/setConfig.
package com.ke.control;

import java.util.HashMap;
import java.util.Map;

public class LJCloudConfigManager {

    /** Kotlin-style companion: LJCloudConfigManager.Companion.getMInstance(). */
    public static final Companion Companion = new Companion();

    private static final LJCloudConfigManager sInstance = new LJCloudConfigManager();

    private final Map<String, Map<String, Object>> mConfigs = new HashMap<>();

    public static final class Companion {
        private Companion() {
        }

        public LJCloudConfigManager getMInstance() {
            return sInstance;
        }
    }

    /** The value under key in the feature's config, or null when the feature or key is unknown. */
    public synchronized Object getConfigValue(String feature, String key) {
        Map<String, Object> config = mConfigs.get(feature);
        return config == null ? null : config.get(key);
    }

    public synchronized void putConfigValue(String feature, String key, Object value) {
        Map<String, Object> config = mConfigs.get(feature);
        if (config == null) {
            config = new HashMap<>();
            mConfigs.put(feature, config);
        }
        config.put(key, value);
    }

    /** Replaces a feature's whole config; null removes it. */
    public synchronized void setConfig(String feature, Map<String, Object> config) {
        if (config == null) {
            mConfigs.remove(feature);
        } else {
            mConfigs.put(feature, new HashMap<>(config));
        }
    }
}
