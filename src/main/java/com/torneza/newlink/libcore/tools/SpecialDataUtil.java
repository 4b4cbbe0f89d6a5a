package com.torneza.newlink.libcore.tools;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Masks and trims phone numbers and cleans request maps before they are sent.
 */
public class SpecialDataUtil {
    /**
     * @return 138****8888
     */
    public static String getPhoneBySpecial(String phone) {

        if (TextUtils.isEmpty(phone)) {
            return "";
        }

        // Example: "13812345678" gives "138" + "****" + "5678" = "138****5678". A 3-character
        // input gives "abc****abc" because both branches overlap.
        StringBuffer sb = new StringBuffer();

        //手机号前三位
        if (phone.length() >= 3) {
            sb.append(phone.substring(0, 3));
            sb.append("****");
        }


        //后四位
        if (phone.length() >= 4) {
            sb.append(phone.substring(phone.length() - 4, phone.length()));
        }

        String specialPhone = sb.toString();

        // Only empty when the input is shorter than 3 characters, in which case the input is
        // returned unmasked.
        return TextUtils.isEmpty(specialPhone) ? phone : specialPhone;
    }

    /**
     * Get the center value of an 11-digit mobile phone number, the fourth to the seventh digit
     */
    public static String getCenterPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return "";
        }
        // Indexes 3 to 6, the four digits that the masked form replaces with "****".
        return phone.substring(3, 7);
    }

    /**
     * Specialized for http request body
     * Eliminate the key value pairs whose value is null or empty
     */
    public static Map<String, String> getRequestBodyNotNull(Map<String, String> map) {
        // Always returns a new map, empty for a null input, so callers never get null and the
        // input is left unchanged.
        Map<String, String> newMap = new HashMap<>();
        if (null != map) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                newMap.put(entry.getKey(), entry.getValue());
            }
        }
        return newMap;
    }
}
