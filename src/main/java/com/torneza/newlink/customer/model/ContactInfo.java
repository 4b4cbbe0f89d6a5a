/*
 * Phone contact with a name, full and initial pinyin, numbers and an id. Identity rests on the id
 * alone, and fuzzyQuery matches a search key against the other fields.
 */
package com.torneza.newlink.customer.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ContactInfo implements Serializable {
    private static final long serialVersionUID = -8868544550110012459L;

    public String name;
    public String pinyin;
    public String jianpin;
    public List<String> phones;
    public String id;

    /**
     * Two contacts are equal when their ids match, including when both ids are null; hashCode uses
     * the same id so that hash sets agree with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ContactInfo) {
            return TextUtils.equals(id, ((ContactInfo) o).id);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Checks each field in turn and returns on the first hit. An empty key matches everything.
     * Otherwise the key is uppercased, and a match needs one of these: the uppercased name
     * contains it, pinyin starts with it, jianpin contains it, or a phone starts with it. Pinyin
     * and jianpin are not uppercased, so letters only match stored upper-case spellings; for
     * example "zh" becomes "ZH" and matches the name "Zhang" or the pinyin "ZHANGSAN".
     */
    public boolean fuzzyQuery(String queryKey) {

        if (TextUtils.isEmpty(queryKey)) {
            return true;
        }

        queryKey = queryKey.toUpperCase();

        if (!TextUtils.isEmpty(name)) {
            String key = name.toUpperCase();
            if (key.contains(queryKey)) {
                return true;
            }
        }

        if (!TextUtils.isEmpty(pinyin)) {
            if (pinyin.startsWith(queryKey)) {
                return true;
            }
        }

        if (!TextUtils.isEmpty(jianpin)) {
            if (jianpin.contains(queryKey)) {
                return true;
            }
        }


        if (phones != null) {
            for (String phone : phones) {
                if (!TextUtils.isEmpty(phone)) {
                    if (phone.startsWith(queryKey)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return "CustomerInfo{" +
                "name='" + name + '\'' +
                ", phones=" + phones +
                '}';
    }
}
