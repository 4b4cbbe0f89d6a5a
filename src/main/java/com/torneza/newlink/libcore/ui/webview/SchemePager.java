/*
 * Pairs an exact host-and-path string with the action to run when a page navigates to it;
 * SchemePagerProcess walks a list of these pairs.
 */
package com.torneza.newlink.libcore.ui.webview;

import android.text.TextUtils;

/**
 * WebView H5 跳转 拦截
 * SchemePagerProcess 中存放集合数据
 * eg:
 * SchemePagerProcess.getInstance()
 .add(new SchemePager("a://b", new Runnable() {
    @Override public void run() {
    }
 }))
 * .add(new SchemePager("a1://b1", new Runnable() {
     @Override public void run() {
     }
 }));

 * 跳转逻辑
 *      SchemePagerProcess.getInstance().handlePagers("a://b");
 */
public class SchemePager {

    public Runnable runnable;
    public String scheme;

    public SchemePager(String scheme, Runnable runnable) {
        this.scheme = scheme;
        this.runnable = runnable;
    }

    /**
     * Exact, case-sensitive match; TextUtils.equals also treats two nulls as equal.
     */
    boolean isMatch(String host_Path) {
        return TextUtils.equals(host_Path, scheme);
    }
}
