/*
 * Base activity built on PluginFragmentActivity. onCreate applies the theme before super.onCreate,
 * then sets the keyboard mode, the background and status-bar translucency, builds the loading bar
 * and the ActivityIntentFactory, and reads the launch extras into a Bundle that is never null.
 * setContentView wraps the given layout in a root container unless the activity is full-screen or
 * immersion is unsupported, then finds the status-bar view and the title bar. Navigation, fragment
 * and system-intent calls from IntentListener all forward to the factory, so they work only after
 * onCreate. Results arriving as an Intent are unwrapped and passed to a Bundle-based hook.
 */
package com.torneza.newlink.libcore.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.libbase.util.ImmersiveUtil;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.callback.IntentListener;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.ResizableHelper;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;
import com.torneza.newlink.libcore.view.MyProgressBar;

import java.io.File;

public class BaseOldActivity extends PluginFragmentActivity implements View.OnClickListener, IntentListener {
    protected Activity mContext;

    public boolean mIsHasFragment = false;

    protected FrameLayout mRootContentView;
    protected TextView mTvTitle;
    protected TextView mTvRight;
    protected View mBtnBack;
    protected View mStatusBar;

    public MyProgressBar mProgressBar;
    /**
     * Created in onCreate; every IntentListener method below forwards to it.
     */
    private IntentListener mIntentFactory;

    /**
     * Never null after onCreate; it holds the launch extras or an empty Bundle.
     */
    protected Bundle mIntentData;

    public BaseSharedPreferences mSharedPreferencesFactory;

    /**
     * Created when the activity object is constructed, so it posts to that thread's looper.
     */
    protected Handler mHandler = new Handler();

    protected void onSetTheme() {
        setTheme(ThemeHelper.getCurrentAppTheme());
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // The theme is set before super.onCreate so views built from then on use it.
        onSetTheme();
        super.onCreate(arg0);
        initSoftStyle();
        mContext = this;
        mRootContentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        // Default background on the content frame; subclasses can change it through
        // setDecorBackgroundColor.
        setDecorBackgroundColor(Color.parseColor("#f1f1f1"));

        // By default the status bar is made translucent, and with isWhiteStatusBar true its dark
        // mode is set as well. Override isNormalStatusBar to leave the system bar as it is.
        if (!isNormalStatusBar()){
            ImmersiveUtil.setStatusBarTranslucent(getWindow());
            if (isWhiteStatusBar()) {//白色状态栏
                ImmersiveUtil.setStatusBarDarkMode(getWindow());
            }
        }
        mProgressBar = new MyProgressBar(this);
        mIntentFactory = new ActivityIntentFactory(this);
        // Launch intents without extras give null here, so an empty Bundle is substituted and
        // initIntentData always gets a value.
        mIntentData = getIntent().getExtras();
        if (mIntentData == null) {
            mIntentData = new Bundle();
        }
        initIntentData(mIntentData);

        mSharedPreferencesFactory = BaseSharedPreferences.getInstance();
    }

    protected void initIntentData(Bundle bundle) {

    }


    /**
     * The keyboard stays hidden on entry and the window pans rather than resizes; subclasses can
     * override this to change it.
     */
    protected void initSoftStyle() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    protected void handResize() {
        // Runs only for a translucent status bar on a supported device, and only when the soft
        // input mode is exactly ADJUST_RESIZE, or ADJUST_RESIZE with ALWAYS_HIDDEN. The default
        // from initSoftStyle uses ADJUST_PAN, so nothing happens unless a subclass changes the
        // mode.
        if (!isNormalStatusBar() && ImmersiveUtil.isSupported()) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            if (attr.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    || attr.softInputMode == (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)) {
                ResizableHelper.assistActivity(this);
            }
        }
    }

    /**
     * 设置根布局的背景色
     *
     * @param color
     */
    protected void setDecorBackgroundColor(int color) {
        if (mRootContentView != null)
            mRootContentView.setBackgroundColor(color);
    }

    protected void setStatusBarColor(int color) {
        if (mStatusBar != null)
            mStatusBar.setBackgroundColor(color);
    }

    protected void setStatusBarAlpha(float alpha) {
        if (mStatusBar != null)
            mStatusBar.setAlpha(alpha);
    }

    @Override
    public void setTitle(int textId) {
        setTitle(getString(textId));
    }

    @Override
    public void setTitle(CharSequence text) {
        // Does nothing when the layout has no tv_title view; otherwise the view is made visible
        // even if the layout hides it.
        if (mTvTitle != null) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(text);
        }
    }

    public void setRightTitle(int textId) {
        setRightTitle(getString(textId));
    }

    public void setRightTitle(CharSequence text) {
        if (mTvRight != null) {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(text);
        }
    }

    /**
     * Each view may be absent, which leaves the field null. The back button, when present, calls
     * onClickBack, which finishes the activity by default.
     */
    private void initTitlebar() {
        mBtnBack = findViewById(R.id.btn_back);

        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mTvRight = (TextView) findViewById(R.id.tv_bar_right);

        if (mBtnBack != null) {
            mBtnBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    onClickBack();
                }
            });
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Full-screen activities and devices without immersion support use the layout directly;
        // otherwise it is inflated into root_container inside lib_root_container.
        if (isFull() || !ImmersiveUtil.isSupported()) {
            super.setContentView(layoutResID);
        } else {
            super.setContentView(R.layout.lib_root_container);
            LinearLayout rootContainer = (LinearLayout) findViewById(R.id.root_container);
            inflater.inflate(layoutResID, rootContainer);
        }
        //处理键盘弹出时的布局调整
        handResize();
        // These lookups must follow the content change, since the views exist only afterwards. A
        // layout without status_bar leaves mStatusBar null, and the status-bar setters then do
        // nothing.
        mStatusBar = findViewById(R.id.status_bar);
        initTitlebar();
    }

    @Override
    public void setContentView(View view) {

        if (isFull() || !ImmersiveUtil.isSupported()) {
            super.setContentView(view);
        } else {
            super.setContentView(R.layout.lib_root_container);
            LinearLayout rootContainer = (LinearLayout) findViewById(R.id.root_container);
            // A view passed in directly fills the container in both directions.
            rootContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        //处理键盘弹出时的布局调整
        handResize();
        mStatusBar = findViewById(R.id.status_bar);
        initTitlebar();
    }


    @Override
    public void onClick(View arg0) {

    }

    /**
     * Default for the back button; subclasses can override it to add checks before leaving.
     */
    public void onClickBack() {
        finish();
    }

    /**
     * 显示loading
     */
    protected void showLoadingBar() {
        if (mProgressBar != null) {
            mProgressBar.show();
        }
    }

    /**
     * 移除loading
     */
    protected void dismissLoadingBar() {
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
    }

    /**
     * 隐藏输入框
     */
    public void hideInputWindow() {
        // Does nothing without a focused view or a window token. HIDE_NOT_ALWAYS asks the keyboard
        // to close unless it was forced open.
        View view = getCurrentFocus();
        if (view != null) {
            IBinder token = view.getWindowToken();
            if (token != null && (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 显示输入框
     */
    public void showInputWindow(EditText editText) {
        // Flag 0 requests the keyboard for the given field without forcing it.
        if ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(editText, 0);
        }
    }


    /**
     * Hook that receives only the result extras, or null when no Intent came back.
     */
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {

    }


    @Override
    public FragmentTransaction getFragmentTransaction() {
        // Every method from here down to goToGallery forwards unchanged to mIntentFactory, which
        // onCreate creates.
        return mIntentFactory.getFragmentTransaction();
    }

    @Override
    public void addFragment(FragmentTransaction ft, int container, Fragment fragment,
                            boolean addToStack) {
        mIntentFactory.addFragment(ft, container, fragment, addToStack);
    }

    @Override
    public void removeFragment(FragmentTransaction ft, Fragment fragment) {
        mIntentFactory.removeFragment(ft, fragment);
    }

    @Override
    public void replaceFragment(FragmentTransaction ft, int container, Fragment fragment,
                                boolean addToStack) {
        mIntentFactory.replaceFragment(ft, container, fragment, addToStack);
    }

    @Override
    public void showFragment(FragmentTransaction ft, Fragment fragment) {
        mIntentFactory.showFragment(ft, fragment);
    }

    @Override
    public void hideFragment(FragmentTransaction ft, Fragment fragment) {
        mIntentFactory.hideFragment(ft, fragment);
    }

    @Override
    public void attachFragment(FragmentTransaction ft, Fragment fragment) {
        mIntentFactory.attachFragment(ft, fragment);
    }

    @Override
    public void detachFragment(FragmentTransaction ft, Fragment fragment) {
        mIntentFactory.detachFragment(ft, fragment);
    }

    @Override
    public void addFragment(int container, Fragment fragment, boolean addToStack) {
        mIntentFactory.addFragment(container, fragment, addToStack);
    }

    @Override
    public void removeFragment(Fragment fragment) {
        mIntentFactory.removeFragment(fragment);
    }

    @Override
    public void showFragment(Fragment fragment) {
        mIntentFactory.showFragment(fragment);
    }

    @Override
    public void hideFragment(Fragment fragment) {
        mIntentFactory.hideFragment(fragment);
    }

    @Override
    public void attachFragment(Fragment fragment) {
        mIntentFactory.attachFragment(fragment);
    }

    @Override
    public void detachFragment(Fragment fragment) {
        mIntentFactory.detachFragment(fragment);
    }

    @Override
    public void replaceFragment(int container, Fragment fragment, boolean addToStack) {
        mIntentFactory.replaceFragment(container, fragment, addToStack);
    }

    @Override
    public void goToCropImage(String srcPath, Uri outUri, int requestCode) {
        mIntentFactory.goToCropImage(srcPath, outUri, requestCode);
    }

    @Override
    public void goToView(String param) {
        mIntentFactory.goToView(param);
    }

    @Override
    public void goToView(String param, Class<?> class1) {
        mIntentFactory.goToView(param, class1);
    }

    @Override
    public void goToOthers(Class<?> class1) {
        mIntentFactory.goToOthers(class1);
    }

    @Override
    public void goToOthersF(Class<?> class1) {
        mIntentFactory.goToOthersF(class1);
    }

    @Override
    public void goToOthers(Class<?> class1, Bundle bundle) {
        mIntentFactory.goToOthers(class1, bundle);
    }

    @Override
    public void goToOthersF(Class<?> class1, Bundle bundle) {
        mIntentFactory.goToOthersF(class1, bundle);
    }

    @Override
    public void goToOthersForResult(Class<?> class1, Bundle bundle, int requestCode) {
        mIntentFactory.goToOthersForResult(class1, bundle, requestCode);
    }

    @Override
    public void backForResult(Class<?> class1, Bundle bundle, int requestCode) {
        mIntentFactory.backForResult(class1, bundle, requestCode);
    }

    @Override
    public void upToHome(Class<?> class1, Bundle bundle) {
        mIntentFactory.upToHome(class1, bundle);
    }

    @Override
    public void upToHome(Class<?> class1) {
        mIntentFactory.upToHome(class1);
    }

    @Override
    public void homeAction() {
        mIntentFactory.homeAction();

    }

    @Override
    public void goToWeb(String phone) {
        mIntentFactory.goToWeb(phone);
    }

    @Override
    public void goToCall(String phone) {
        mIntentFactory.goToCall(phone);
    }

    @Override
    public void goToSms(String phone) {
        mIntentFactory.goToSms(phone);
    }

    @Override
    public void goToSms(String phone, String smsBody) {
        mIntentFactory.goToSms(phone, smsBody);

    }

    @Override
    public void installApp(File file) {
        mIntentFactory.installApp(file);
    }

    @Override
    public void goToGradingApp() {
        mIntentFactory.goToGradingApp();
    }

    @Override
    public void goToPhoto(File file) {
        mIntentFactory.goToPhoto(file);
    }

    @Override
    public void goToGallery() {
        mIntentFactory.goToGallery();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The extras are read first, and the framework handler still runs before the Bundle hook.
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResult(requestCode, resultCode, bundle);
    }

    /**
     * 拥有类型的 findViewById
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewByIdExt(int id) {
        // The cast is unchecked, so a wrong type surfaces as a ClassCastException where the result
        // is assigned.
        return (T) super.findViewById(id);
    }


    /**
     * 取消HTTP请求
     */
    protected void cancelCall(HttpCall... calls) {
        // Null entries are skipped, and calling with no arguments does nothing.
        for (HttpCall call : calls) {
            if (call != null) {
                call.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the loading bar if it is still shown when the activity goes away.
        super.onDestroy();
        dismissLoadingBar();
    }

    /**
     * Return true to skip the root container and use the layout as given.
     */
    protected boolean isFull() {
        return false;
    }

    /**
     * Return true to leave the status bar untouched in onCreate and turn off handResize.
     */
    protected boolean isNormalStatusBar() {
        return false;
    }

    /**
     * Used only when the status bar is made translucent.
     */
    protected boolean isWhiteStatusBar() {
        return true;
    }

}
