/*
 * Serializable customer record whose externalInfo field carries JSON that getExtInfo turns into a
 * CustomerExtFVo.
 */
package com.torneza.newlink.onlinelook.addlook.model;

import android.text.TextUtils;

import com.torneza.newlink.libbase.util.GsonSafeBuildUtil;

import java.io.Serializable;

public class CustomerFVo implements Serializable {
    public String id;
    public String uid;
    public String name;
    public String phone;
    public String externalInfo;

    /**
     * Returns null for null or empty externalInfo. Otherwise it parses the JSON again on every
     * call, with nothing cached, so callers that need it more than once should keep the result.
     */
    public CustomerExtFVo getExtInfo() {
        if (TextUtils.isEmpty(externalInfo)) {
            return null;
        } else {
            return GsonSafeBuildUtil.buildGson().fromJson(externalInfo, CustomerExtFVo.class);
        }

    }
}
