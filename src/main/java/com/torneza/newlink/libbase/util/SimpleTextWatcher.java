/*
 * Adapter for TextWatcher that leaves the two earlier callbacks empty and, after each edit, hands
 * subclasses the whole text as a String, trimmed unless the watcher was built with false.
 */
package com.torneza.newlink.libbase.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只关心输入完成后文本的 TextWatcher；其余回调为空实现。
 * 默认把去掉首尾空白的文本交给 afterTextChanged(String)；需要原文（如统计字数）时用 SimpleTextWatcher(false)
 */
public class SimpleTextWatcher implements TextWatcher {

    private final boolean mTrim;

    public SimpleTextWatcher() {
        this(true);
    }

    /**
     * @param trim 是否去掉首尾空白
     */
    public SimpleTextWatcher(boolean trim) {
        mTrim = trim;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable becomes an empty string, so the String callback never receives null.
        String text = s == null ? "" : s.toString();
        afterTextChanged(mTrim ? text.trim() : text);
    }

    public void afterTextChanged(String s) {
    }
}
