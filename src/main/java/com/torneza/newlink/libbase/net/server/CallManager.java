/*
 * Keeps the calls of one page in a synchronized list, so clear can cancel them all at once and
 * empty the list.
 */
package com.torneza.newlink.libbase.net.server;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集页面发出的请求，页面销毁时 clear() 一次性取消
 */
public class CallManager {

    private final List<HttpCall> mCalls = new ArrayList<>();

    public synchronized <T> HttpCall<T> addCall(HttpCall<T> call) {
        if (call != null) {
            // 顺便丢掉已结束的请求，避免列表无限增长
            for (int i = mCalls.size() - 1; i >= 0; i--) {
                HttpCall old = mCalls.get(i);
                if (old.isCanceled()) {
                    mCalls.remove(i);
                }
            }
            mCalls.add(call);
        }
        // Returns its argument so a call can be registered where it is created; null is returned
        // unchanged and not stored.
        return call;
    }

    public synchronized void removeCall(HttpCall call) {
        mCalls.remove(call);
    }

    public synchronized void clear() {
        for (HttpCall call : mCalls) {
            if (call != null) {
                call.cancel();
            }
        }
        mCalls.clear();
    }
}
