/*
 * Fragment base that keeps its host Activity from attach onward, creates a FlowerProgressBar in
 * onCreate and sends loading calls either to a BaseActivity host or to that bar. It also narrows
 * activity results to their extras, offers navigation through IntentUtil and cancels HttpCall
 * requests on demand. The bar only exists if mActivity is known by onCreate, so onAttach stores it
 * first and onCreate falls back to getActivity().
 */
package com.torneza.newlink.libbase.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.libbase.util.IntentUtil;

/**
 * @desc Fragment 基类：持有宿主 Activity，提供加载框与跳转辅助
 */
public class BaseFragment extends Fragment implements BaseView, View.OnClickListener {

    protected Activity mActivity;

    protected View mRootView;

    /**
     * 加载框，onCreate 中创建；子类可直接 show / dismiss
     */
    public FlowerProgressBar mProgressBar;

    @Override
    public void onAttach(Context context) {
        // set before super: Fragment.onAttach(Context) calls the deprecated onAttach(Activity),
        // which subclasses override and where they already use mActivity
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers an attach context that is not an Activity; if getActivity() is also null, the
        // progress bar is never created and the loading helpers skip it.
        if (mActivity == null) {
            mActivity = getActivity();
        }
        if (mActivity != null) {
            mProgressBar = new FlowerProgressBar(mActivity);
        }
    }

    /**
     * 插件内资源所在的 Context；宿主即插件时就是 Activity 本身
     */
    public Context getPluginContext() {
        if (mActivity != null) {
            return mActivity;
        }
        return getContext();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards to the Bundle overload with the result extras, so a subclass overriding that
        // overload gets null when no Intent came back.
        onActivityResult(requestCode, resultCode, data == null ? null : data.getExtras());
    }

    /**
     * 只关心结果 extras 时覆写这个；没有结果数据时 data 为 null
     */
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * 用插件 Context 的 LayoutInflater，保证能找到插件内的布局资源
     */
    public LayoutInflater getPluginLayoutInflater() {
        return LayoutInflater.from(getPluginContext());
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T findViewById(View view, int id) {
        // Returns null instead of throwing when the root view is null; the cast is unchecked, so a
        // wrong T only fails where the result is used.
        return view == null ? null : (T) view.findViewById(id);
    }

    @Override
    public void showLoading() {
        // A BaseActivity host owns the loading dialog, so only one is shown; otherwise the
        // fragment's own bar is shown, and only while the Activity is alive and the bar is not
        // already up.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        } else if (mProgressBar != null && isActivityAlive() && !mProgressBar.isShowing()) {
            mProgressBar.show();
        }
    }

    @Override
    public void dismissLoading() {
        // The own bar is checked even when the host is a BaseActivity, so closing runs on both
        // sides without knowing which one was shown.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
        if (mProgressBar != null && mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
    }

    public boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    public void goToOthers(Class<?> clazz) {
        IntentUtil.goToOthers(getActivity(), clazz, null);
    }

    public void goToOthers(Class<?> clazz, Bundle bundle) {
        IntentUtil.goToOthers(getActivity(), clazz, bundle);
    }

    public void goToOthersForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        // Passes the fragment itself rather than its Activity, unlike the two goToOthers
        // overloads.
        IntentUtil.goToOthersForResult(this, clazz, bundle, requestCode);
    }

    protected void cancelCall(HttpCall... calls) {
        if (calls == null) {
            return;
        }
        for (HttpCall call : calls) {
            if (call != null) {
                call.cancel();
            }
        }
    }
}
