/*
 * A serializable contact whose identity is its id alone: equals and hashCode look only at id, so
 * two entries with different names or phones but the same id count as one in sets and maps.
 * fuzzyQuery matches a search pattern against the name, pinyin, jianpin and each phone, in that
 * order, and stops at the first hit.
 */
package com.torneza.newlink.ui.customer.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ContactInfo implements Serializable{
    private static final long serialVersionUID = -8868544550110012459L;

    public String name;
    @Nullable
    public List<String> phones;
    public String id;
    public String jianpin;
    public String pinyin;

    @Override
    public boolean equals(Object o) {
        // Two contacts with null ids are equal through TextUtils.equals, which matches hashCode
        // returning 0 for a null id.
        if (o instanceof ContactInfo) {
            return TextUtils.equals(id, ((ContactInfo)o).id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public boolean fuzzyQuery(String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            return true;
        }
        // A null or empty pattern matches every contact. The pattern is upper-cased once. Name is
        // also upper-cased, so it matches a substring case-insensitively. Pinyin and phones are
        // prefix matches and jianpin is a substring match, all against the upper-cased pattern but
        // without upper-casing those fields. For example, "zh" becomes "ZH", which matches pinyin
        // "ZHANG" but not "zhang".
        pattern = pattern.toUpperCase();
        if (!TextUtils.isEmpty(name) && name.toUpperCase().contains(pattern)) {
            return true;
        }
        if (!TextUtils.isEmpty(pinyin) && pinyin.startsWith(pattern)) {
            return true;
        }
        if (!TextUtils.isEmpty(jianpin) && jianpin.contains(pattern)) {
            return true;
        }
        if (null != phones) {
            for (String s: phones) {
                if (!TextUtils.isEmpty(s) && s.startsWith(pattern)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "CustomerInfo{" + "name='" + name + '\'' + ", phones=" + phones + '}';
    }
}
