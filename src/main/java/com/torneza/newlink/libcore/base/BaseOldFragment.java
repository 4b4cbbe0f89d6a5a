/*
 * Base fragment that forwards navigation and fragment-transaction requests to an IntentListener
 * delegate, so subclasses can call goToOthers, addFragment and similar methods directly. onAttach
 * stores the host activity and the shared-preferences singleton. onCreate then builds the
 * plugin-themed inflater and the FragmentIntentFactory delegate, marks a BaseOldActivity host as
 * holding a fragment, and creates the progress bar. Every forwarding method depends on the
 * delegate, so none of them can be used before onCreate. Activity results are split into an
 * Intent-based override and a Bundle-based hook, and onDestroy clears the shared
 * CompositeSubscription.
 */
package com.torneza.newlink.libcore.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.libcore.callback.IntentListener;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.ke.ljplugin.LjPlugin;

import java.io.File;

import rx.subscriptions.CompositeSubscription;

public class BaseOldFragment extends Fragment implements View.OnClickListener, IntentListener {

    /**
     * Assigned in onAttach before super.onAttach runs, so it is already set for every later
     * lifecycle callback.
     */
    protected Activity mActivity;
    /**
     * Null when the host activity is not a BaseOldActivity; see getBaseActivity.
     */
    protected BaseOldActivity baseActivity;
    /**
     * Delegate for every navigation and fragment method below. It stays null until onCreate runs,
     * so calling those methods earlier throws NullPointerException.
     */
    private IntentListener intentFactory;
    public BaseSharedPreferences sharedPreferencesFactory; //SharedPreferences 处理工厂，子类一般不需要继承
    public MyProgressBar mProgressBar;
    /**
     * Subscriptions added here are cleared in onDestroy. In RxJava 1, clear() leaves the composite
     * usable, unlike unsubscribe().
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * A Handler built with no arguments is bound to the Looper of the thread that constructs the
     * fragment.
     */
    protected Handler handler = new Handler();
    //用于当Fragment在插件中使用时：包装插件Context后得到的带主题的LayoutInflater
    protected LayoutInflater mPluginThemeWrappedInflater;

    /**
     * 获取全局LayoutInflater
     * @return 由LibConfig.getContext()创建的LayoutInflater
     */
    public LayoutInflater getPluginLayoutInflater(){
        // Uses the library-wide context from LibConfig rather than the host activity's context.
        return LayoutInflater.from(LibConfig.getContext());
    }

    /**
     * 获取插件的上下文
     * @return 插件上下文
     */
    public Context getPluginContext() {
        return LjPlugin.getPluginContext();
    }

    @Override
    public void onAttach(Activity activity) {
        // The preferences singleton is fetched before super.onAttach, so it is in place before any
        // subclass callback runs.
        sharedPreferencesFactory = BaseSharedPreferences.getInstance();
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化主题LayoutInflater
        mPluginThemeWrappedInflater = ThemeHelper.getPluginThemeWrappedInflater(getPluginContext());
        intentFactory = new FragmentIntentFactory(this);
        baseActivity = getBaseActivity();
        // Marks the host as holding a fragment. This is skipped when the host is not a
        // BaseOldActivity, because getBaseActivity then returned null.
        if(baseActivity!=null){
            baseActivity.mIsHasFragment = true;
        }
        // getActivity() is non-null here because onCreate always runs after attach.
        mProgressBar = new MyProgressBar(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public FragmentTransaction getFragmentTransaction() {
        return intentFactory.getFragmentTransaction();
    }

    public void addFragment(FragmentTransaction ft, int viewId, Fragment fragment, boolean isAddStack) {
        intentFactory.addFragment(ft, viewId, fragment, isAddStack);
    }

    public void removeFragment(FragmentTransaction ft, Fragment fragment) {
        intentFactory.removeFragment(ft, fragment);
    }

    public void replaceFragment(FragmentTransaction ft, int res, Fragment fragment, boolean isPlist) {
        intentFactory.replaceFragment(ft, res, fragment, isPlist);
    }

    public void showFragment(FragmentTransaction ft, Fragment fragment) {
        intentFactory.showFragment(ft, fragment);
    }

    public void hideFragment(FragmentTransaction ft, Fragment fragment) {
        intentFactory.hideFragment(ft, fragment);
    }

    public void attachFragment(FragmentTransaction ft, Fragment fragment) {
        intentFactory.attachFragment(ft, fragment);
    }

    public void detachFragment(FragmentTransaction ft, Fragment fragment) {
        intentFactory.detachFragment(ft, fragment);
    }

    public void addFragment(int viewId, Fragment fragment, boolean isAddStack) {
        intentFactory.addFragment(viewId, fragment, isAddStack);
    }

    public void removeFragment(Fragment fragment) {
        intentFactory.removeFragment(fragment);
    }

    public void showFragment(Fragment fragment) {
        intentFactory.showFragment(fragment);
    }

    public void hideFragment(Fragment fragment) {
        intentFactory.hideFragment(fragment);
    }

    public void attachFragment(Fragment fragment) {
        intentFactory.attachFragment(fragment);
    }

    public void detachFragment(Fragment fragment) {
        intentFactory.detachFragment(fragment);
    }

    public void replaceFragment(int res, Fragment fragment, boolean isAdd) {

        intentFactory.replaceFragment(res, fragment, isAdd);
    }

    /**
     * Unlike replaceFragment, which goes through the delegate, this uses getChildFragmentManager,
     * so res must be a container inside this fragment's own view.
     */
    public void replaceChildFragment(int res, Fragment fragment, boolean isAdd) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(res, fragment);
        if (isAdd)
            ft.addToBackStack(null);
        // commitAllowingStateLoss lets the change run after state is saved without an
        // IllegalStateException, but the change may be lost when that state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void goToCropImage(String mSourceFile,Uri outputUri, int requestCode) {
        intentFactory.goToCropImage(mSourceFile,outputUri,requestCode);
    }

    @Override
    public void goToView(String imagePath) {
        intentFactory.goToView(imagePath);
    }

    @Override
    public void goToView(String imagePath, Class<?> cls) {
        intentFactory.goToView(imagePath,cls);
    }

    @Override
    public void goToOthers(Class<?> cls) {
        intentFactory.goToOthers(cls);
    }

    @Override
    public void goToOthersF(Class<?> cls) {
        intentFactory.goToOthersF(cls);
    }

    @Override
    public void goToOthers(Class<?> cls, Bundle bundle) {
        intentFactory.goToOthers(cls,bundle);
    }

    @Override
    public void goToOthersF(Class<?> cls, Bundle bundle) {
        intentFactory.goToOthersF(cls,bundle);
    }

    @Override
    public void goToOthersForResult(Class<?> cls, Bundle bundle, int code) {
        intentFactory.goToOthersForResult(cls,bundle,code);
    }

    @Override
    public void backForResult(Class<?> cls, Bundle bundle, int code) {
        intentFactory.backForResult(cls,bundle,code);
    }

    @Override
    public void upToHome(Class<?> cls, Bundle bundle) {
        intentFactory.upToHome(cls,bundle);
    }

    @Override
    public void upToHome(Class<?> cls) {
        intentFactory.upToHome(cls);
    }

    @Override
    public void homeAction() {
        intentFactory.homeAction();
    }

    @Override
    public void goToWeb(String url) {
        intentFactory.goToWeb(url);
    }

    @Override
    public void goToCall(String tele) {
        intentFactory.goToCall(tele);
    }

    @Override
    public void goToSms(String content) {
        intentFactory.goToSms(content);
    }

    @Override
    public void goToSms(String tele, String content) {
        intentFactory.goToSms(tele,content);
    }

    @Override
    public void installApp(File file) {
        intentFactory.installApp(file);
    }

    @Override
    public void goToGradingApp() {
        intentFactory.goToGradingApp();
    }

    @Override
    public void goToPhoto(File fileUri) {
        intentFactory.goToPhoto(fileUri);
    }

    @Override
    public void goToGallery() {
        intentFactory.goToGallery();
    }


    /**
     * Empty default, so a click does nothing until a subclass overrides this.
     */
    public void onClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: a result whose Intent is null reaches the Bundle hook with bundle null. An
        // Intent without extras passes whatever getExtras returns, which can also be null.
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }
        // Calls super first, then passes only the extras on to the protected Bundle overload
        // below.
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResult(requestCode, resultCode, bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Hook that receives only the result Intent's extras; the Intent's data Uri and action are not
     * passed on.
     */
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clears only when the composite holds subscriptions and has not already been
        // unsubscribed.
        if (!mCompositeSubscription.isUnsubscribed() && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.clear(); // 取消订阅
        }
        super.onDestroy();
    }

    public BaseOldActivity getBaseActivity() {
        BaseOldActivity baseActivity = null;
        try {
            // The cast throws ClassCastException when the host is some other Activity. That
            // exception is caught and null is returned, as it also is when no activity is
            // attached.
            baseActivity = (BaseOldActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseActivity;
    }

    public static <T extends View> T findViewById(View parent, int resId) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment, not here. parent must not be null.
        return (T) parent.findViewById(resId);
    }

    /**
     * 取消网络请求
     * @param call
     */
    public void cancelCall(HttpCall call) {
        // A null call is ignored, so callers can pass a field that was never assigned.
        if (call != null) {
            call.cancel();
        }
    }
}
