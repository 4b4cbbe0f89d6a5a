/*
 * Starts an activity for result through a headless fragment, so the result reaches a Callback
 * instead of the host's onActivityResult. request replaces any older fragment with the same
 * request-code tag, adds a new one synchronously and starts the activity from it. The fragment
 * hands the result to its callback once and then removes itself.
 */
package com.torneza.newlink.libbase.delegate;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 不用改宿主 Activity 的 onActivityResult 就能拿到 startActivityForResult 的结果：
 * 挂一个无界面的 Fragment 代发请求，结果回来后交给 {@link Callback} 并移除自己
 */
public class ActivityRequest {

    private static final String TAG_PREFIX = "libbase_activity_request_";

    private final FragmentActivity mActivity;
    private final Callback mCallback;

    public ActivityRequest(FragmentActivity activity, Callback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public void request(Intent intent, int requestCode) {
        if (mActivity == null || intent == null || mActivity.isFinishing()) {
            return;
        }
        FragmentManager fm = mActivity.getSupportFragmentManager();
        String tag = TAG_PREFIX + requestCode;
        Fragment old = fm.findFragmentByTag(tag);
        if (old != null) {
            // commitNow removes the earlier fragment before the new one is added, so only one
            // fragment exists per request code.
            fm.beginTransaction().remove(old).commitNowAllowingStateLoss();
        }
        RequestFragment fragment = new RequestFragment();
        fragment.setCallback(mCallback);
        // The add is committed immediately because startActivityForResult below needs the fragment
        // to be attached.
        fm.beginTransaction().add(fragment, tag).commitNowAllowingStateLoss();
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 代发请求的无界面 Fragment
     */
    public static class RequestFragment extends Fragment {

        private Callback mCallback;

        public RequestFragment() {
        }

        void setCallback(Callback callback) {
            mCallback = callback;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained so the instance, and the callback given through setCallback, survive a
            // configuration change. A fragment recreated by the system has no callback.
            setRetainInstance(true);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The callback is cleared before use, so a second result delivered to this fragment is
            // dropped.
            Callback callback = mCallback;
            mCallback = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
