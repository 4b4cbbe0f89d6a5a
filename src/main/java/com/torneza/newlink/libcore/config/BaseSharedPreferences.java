/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. Scalar flags and
 * numbers go through SpHelper's typed getters and put. Beans such as AgentInfoVo, CityCodeBean and
 * ConfigInfoV2 are stored as Gson JSON via save and getObject. Readers never see exceptions from
 * bad data: wrong-type entries and unparseable JSON fall back to defaults or null, and several
 * getters add further fallbacks so they never return null. Writes use apply, so they return before
 * the data reaches disk.
 */
package com.torneza.newlink.libcore.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.model.bean.CityCodeBean;
import com.torneza.newlink.libcore.model.response.ConfigInfoV2;

import java.lang.reflect.Type;

/**
 * The plug-in's preference store: the signed-in agent (login result), the token, the working city,
 * the switch list, guide flags and cached objects (as JSON).
 * <p>
 * The host writes the login result, token and switches when the agent signs in; before that the
 * login result reads as null (not signed in).
 */
public class BaseSharedPreferences {

    public static final String KEY_CURRENT_CITY_COORDINATE = "current_city_coordinate_";

    private static final String PREF_NAME = "newlink_base_sp";
    private static final String KEY_LOGIN_RESULT = "login_result_info";
    private static final String KEY_FJH_USER_INFO = "fjh_user_info";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_CITY_CODE = "cityCode";
    private static final String KEY_CONFIG_INFO = "config_info_v2";
    private static final String KEY_AUTH_STATE = "auth_state";
    private static final String KEY_GPS_GUIDE = "house_map_gps_settings";
    private static final String KEY_VIDEO_GUIDE = "video_guide";
    private static final String KEY_VR_GUIDE = "show_vr_guide";
    private static final String KEY_LIST_FEEDBACK_TIME = "house_list_feedback_show_time";
    private static final String KEY_LIST_FILTER_GUIDE = "house_list_filter_guide";

    /**
     * volatile pairs with the double-checked locking in getInstance so that other threads see a
     * fully constructed instance.
     */
    private static volatile BaseSharedPreferences sInstance;

    private final SpHelper mSpHelper;
    private final Gson mGson = new Gson();

    private BaseSharedPreferences(Context context) {
        // MODE_PRIVATE keeps the file to this app; the context comes from LibConfig at the first
        // getInstance call.
        mSpHelper = new SpHelper(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE));
    }

    public static BaseSharedPreferences getInstance() {
        if (sInstance == null) {
            synchronized (BaseSharedPreferences.class) {
                if (sInstance == null) {
                    sInstance = new BaseSharedPreferences(LibConfig.getContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Drops the open store (logout); the next getInstance opens it again.
     */
    public static synchronized void close() {
        // Only the reference is cleared. Stored values stay in the file, so the next instance
        // reads the same data unless it was removed first.
        sInstance = null;
    }

    /**
     * The signed-in agent's id, null when nobody is signed in.
     */
    public static String getAgentId() {
        AgentInfoVo info = getInstance().getLoginResultInfo();
        return info == null ? null : info.id;
    }

    public static String getAgentIdWithNonNull() {
        String id = getAgentId();
        // Substitutes "" for a missing id, for example when nobody is signed in.
        return id == null ? "" : id;
    }

    /**
     * Method route of the login module: the stored FJH user info.
     */
    public static AgentInfoVo obtainFjhUserInfo() {
        return getInstance().getFjhUserInfo();
    }

    public SpHelper getSpHelper() {
        return mSpHelper;
    }

    /**
     * The stored login result, null when nobody is signed in.
     */
    public AgentInfoVo getLoginResultInfo() {
        // Null both when the key is absent and when the stored JSON no longer parses as
        // AgentInfoVo.
        return getObject(KEY_LOGIN_RESULT, AgentInfoVo.class);
    }

    public void setLoginResultInfo(AgentInfoVo info) {
        // Passing null removes the stored login result, after which getLoginResultInfo returns
        // null.
        save(KEY_LOGIN_RESULT, info);
    }

    /**
     * Never null: the FJH user info, else the login result, else an empty AgentInfoVo.
     */
    public AgentInfoVo getFjhUserInfo() {
        AgentInfoVo info = getObject(KEY_FJH_USER_INFO, AgentInfoVo.class);
        if (info == null) {
            info = getLoginResultInfo();
        }
        return info == null ? new AgentInfoVo() : info;
    }

    public void setFjhUserInfo(AgentInfoVo info) {
        save(KEY_FJH_USER_INFO, info);
    }

    public void setAuthState(int verifyStatus) {
        // Stored as an int; getAuthState returns 0 when the value is unset or stored under another
        // type.
        mSpHelper.put(KEY_AUTH_STATE, verifyStatus);
    }

    public int getAuthState() {
        return mSpHelper.getInt(KEY_AUTH_STATE, 0);
    }

    public String getToken() {
        // Null when no token has been stored; setToken(null) removes the key through SpHelper.put.
        return mSpHelper.getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        mSpHelper.put(KEY_TOKEN, token);
    }

    public void clearPassword() {
        mSpHelper.remove(KEY_PASSWORD);
    }

    /**
     * Never null: the chosen city, else the login result's city.
     */
    public CityCodeBean getCityCode() {
        CityCodeBean city = getObject(KEY_CITY_CODE, CityCodeBean.class);
        // A stored city with an empty code counts as absent. A stored bean with code "" falls back
        // to the login result's cityCode and cityName. With no login result, the bean is built
        // from two nulls. The fallback is never written back.
        if (city == null || TextUtils.isEmpty(city.code)) {
            AgentInfoVo info = getLoginResultInfo();
            city = info == null ? new CityCodeBean(null, null) : new CityCodeBean(info.cityCode, info.cityName);
        }
        return city;
    }

    /**
     * The host's switch list (roles and feature switches), never null.
     */
    public ConfigInfoV2 getConfigInfo() {
        ConfigInfoV2 info = getObject(KEY_CONFIG_INFO, ConfigInfoV2.class);
        // A new empty ConfigInfoV2 stands in for a missing or unreadable entry; it is not written
        // back.
        return info == null ? new ConfigInfoV2() : info;
    }

    public void setConfigInfo(ConfigInfoV2 info) {
        save(KEY_CONFIG_INFO, info);
    }

    public boolean haveShowGpsGuild() {
        return mSpHelper.getBoolean(KEY_GPS_GUIDE, false);
    }

    public void updateHouseMapGpsSettings() {
        mSpHelper.put(KEY_GPS_GUIDE, true);
    }

    public boolean haveVideoGuild() {
        return mSpHelper.getBoolean(KEY_VIDEO_GUIDE, false);
    }

    public void updateVideoGuild() {
        mSpHelper.put(KEY_VIDEO_GUIDE, true);
    }

    public boolean isShowVrGuide() {
        // Defaults to true, unlike the other guide flags, so this reads true until
        // setShowGuideVr(false) is stored.
        return mSpHelper.getBoolean(KEY_VR_GUIDE, true);
    }

    public void setShowGuideVr(boolean show) {
        mSpHelper.put(KEY_VR_GUIDE, show);
    }

    public long houseListFeedbackShowTime() {
        // 0 when never stored; otherwise whatever long the caller last passed to
        // updatehouseListFeedbackShowTime.
        return mSpHelper.getLong(KEY_LIST_FEEDBACK_TIME, 0);
    }

    public void updatehouseListFeedbackShowTime(long time) {
        mSpHelper.put(KEY_LIST_FEEDBACK_TIME, time);
    }

    public boolean houseListFilterGuid() {
        return mSpHelper.getBoolean(KEY_LIST_FILTER_GUIDE, false);
    }

    public void updatehouseListFilterGuid(boolean shown) {
        mSpHelper.put(KEY_LIST_FILTER_GUIDE, shown);
    }

    public void saveBoolean(String key, boolean value) {
        mSpHelper.put(key, value);
    }

    /**
     * Stores the object as JSON; null removes the key.
     */
    public void save(String key, Object object) {
        if (object == null) {
            mSpHelper.remove(key);
        } else {
            // Gson.toJson serialises the object's fields; getObject must be given a matching class
            // or Type to read it back.
            mSpHelper.put(key, mGson.toJson(object));
        }
    }

    /**
     * The stored object, or null when absent or unreadable.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        return getObject(key, (Type) clazz);
    }

    /**
     * The Type overload allows generic targets, such as the type from a Gson TypeToken for a List
     * of beans, which a Class cannot express.
     */
    public <T> T getObject(String key, Type type) {
        String json = mSpHelper.getString(key, null);
        // Covers both a missing key and an empty stored string, so neither reaches Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return mGson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Typed access to the store; put takes any value, stored by its type (other objects as text).
     */
    public static class SpHelper {
        private final SharedPreferences mPreferences;

        SpHelper(SharedPreferences preferences) {
            mPreferences = preferences;
        }

        public void put(String key, Object value) {
            SharedPreferences.Editor editor = mPreferences.edit();
            // Null removes the key instead of storing anything.
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                // Other types, including Double and Short, are stored as their String.valueOf text
                // and must be read back with getString: put(k, 1.5) stores "1.5".
                editor.putString(key, String.valueOf(value));
            }
            // apply updates the in-memory map at once and writes to disk in the background, so a
            // read right after put already sees the new value.
            editor.apply();
        }

        public String getString(String key, String defValue) {
            // SharedPreferences throws ClassCastException when the key holds another type, for
            // example a Boolean saved by saveBoolean and read here; the default is returned then.
            try {
                return mPreferences.getString(key, defValue);
            } catch (ClassCastException e) {
                return defValue;
            }
        }

        public boolean getBoolean(String key, boolean defValue) {
            try {
                return mPreferences.getBoolean(key, defValue);
            } catch (ClassCastException e) {
                return defValue;
            }
        }

        public int getInt(String key, int defValue) {
            // The same fallback applies to ints: a key written as a long or a string reads as
            // defValue and is not converted.
            try {
                return mPreferences.getInt(key, defValue);
            } catch (ClassCastException e) {
                return defValue;
            }
        }

        public long getLong(String key, long defValue) {
            try {
                return mPreferences.getLong(key, defValue);
            } catch (ClassCastException e) {
                return defValue;
            }
        }

        public boolean contains(String key) {
            return mPreferences.contains(key);
        }

        public void remove(String key) {
            // Each call makes its own edit and apply, so several removes mean several background
            // writes.
            mPreferences.edit().remove(key).apply();
        }
    }
}
