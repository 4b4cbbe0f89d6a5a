/*
 * onCreate prepares the window in a fixed order: loading bar, soft-input mode, content background,
 * status bar style chosen by the isFull, isNormalStatusBar and isWhiteStatusBar hooks, then the
 * intent extras, then initIntentData and onSafeCreate for subclasses. The setContentView overrides
 * bind the optional title bar views, which the title setters then update. The other methods are
 * shared helpers for loading, keyboard, navigation, fragments and cancelling calls, and onDestroy
 * dismisses the loading bar and clears pending handler work.
 */
package com.torneza.newlink.libbase.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.libbase.util.ImmersiveUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.R;

/**
 * @desc Activity 基类：统一的 Intent 数据读取、标题栏、加载框与沉浸式状态栏。
 * 子类在 onSafeCreate 中初始化界面。
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener, BaseView {

    private static final String TAG = "BaseActivity";

    /**
     * Always this activity, set at the start of onCreate.
     */
    protected Activity mContext;

    /**
     * The window's android.R.id.content frame, whose background setDecorBackgroundColor changes.
     */
    protected FrameLayout mRootContentView;
    protected TextView mTvTitle;
    protected TextView mTvRight;
    protected View mBtnBack;

    /**
     * Never null after onCreate: an empty Bundle is used when the extras are missing or
     * unreadable.
     */
    protected Bundle mIntentData;

    /**
     * Created on the thread that builds the activity, normally the main thread, and emptied in
     * onDestroy.
     */
    protected Handler mHandler = new Handler();

    /**
     * 加载框，onCreate 中创建；子类可直接 show / dismiss
     */
    public FlowerProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mProgressBar = new FlowerProgressBar(this);
        initSoftStyle();
        mRootContentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        if (mRootContentView != null) {
            mRootContentView.setBackgroundColor(Color.parseColor("#f1f1f1"));
        }
        // With the default hooks (false, false, true) the bar is made translucent and then
        // switched to dark mode; returning true from either of the first two hooks skips both
        // calls.
        if (!isFull() && !isNormalStatusBar()) {
            ImmersiveUtil.setStatusBarTranslucent(getWindow());
            if (isWhiteStatusBar()) {
                ImmersiveUtil.setStatusBarDarkMode(getWindow());
            }
        }
        // 插件进程被回收后恢复时，extras 里的对象可能无法反序列化，此时给一个空 Bundle
        try {
            mIntentData = getIntent() == null ? null : getIntent().getExtras();
            if (mIntentData != null) {
                // size() makes the Bundle unpack its contents now, so a bad parcel fails inside
                // this try rather than later in subclass code.
                mIntentData.size();
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "read intent extras failed", e);
            mIntentData = null;
        }
        if (mIntentData == null) {
            mIntentData = new Bundle();
        }
        // initIntentData runs before onSafeCreate, so fields read from the bundle are ready when
        // the UI is built.
        initIntentData(mIntentData);
        onSafeCreate(savedInstanceState);
    }

    /**
     * 子类初始化界面的入口，在 initIntentData 之后调用
     */
    protected void onSafeCreate(Bundle savedInstanceState) {
    }

    protected void initIntentData(Bundle bundle) {
    }

    /**
     * 设置状态栏颜色（5.0 以下系统不支持，忽略）
     */
    protected void setStatusBarColor(int color) {
        if (ImmersiveUtil.isSupported()) {
            getWindow().setStatusBarColor(color);
        }
    }

    protected void initSoftStyle() {
        // The keyboard stays hidden on entry, and the window pans instead of resizing when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The title bar can only be found once the layout is in place; until then the title fields
        // stay null.
        initTitleBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initTitleBar();
    }

    private void initTitleBar() {
        // All three views are optional; a missing one stays null and the matching setter does
        // nothing.
        mBtnBack = findViewById(R.id.btn_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_bar_right);
        if (mBtnBack != null) {
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routed through onClickBack so subclasses change back behaviour in one place.
                    onClickBack();
                }
            });
        }
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void setTitle(int textId) {
        // Goes through the CharSequence overload so the custom title view is updated as well.
        setTitle(getString(textId));
    }

    @Override
    public void setTitle(CharSequence text) {
        // Before setContentView only the window title changes.
        super.setTitle(text);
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

    protected void setDecorBackgroundColor(int color) {
        if (mRootContentView != null) {
            mRootContentView.setBackgroundColor(color);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void onClickBack() {
        finish();
    }

    /**
     * 显示加载框；重复调用只显示一个
     */
    @Override
    public void showLoading() {
        // Nothing is shown for an activity that is finishing.
        if (isFinishing()) {
            return;
        }
        // mProgressBar is public, so it is rebuilt here if something set it to null.
        if (mProgressBar == null) {
            mProgressBar = new FlowerProgressBar(this);
        }
        if (!mProgressBar.isShowing()) {
            mProgressBar.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (mProgressBar != null && mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
    }

    public boolean isLoadingShowing() {
        return mProgressBar != null && mProgressBar.isShowing();
    }

    public FragmentActivity getActivity() {
        return this;
    }

    public void hideInputWindow() {
        // Uses the focused view's window token; with no focused view nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            IBinder token = view.getWindowToken();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (token != null && imm != null) {
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void showInputWindow(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    public void goToOthers(Class<?> clazz) {
        IntentUtil.goToOthers(this, clazz, null);
    }

    public void goToOthers(Class<?> clazz, Bundle bundle) {
        IntentUtil.goToOthers(this, clazz, bundle);
    }

    public void goToOthersF(Class<?> clazz, Bundle bundle) {
        IntentUtil.goToOthers(this, clazz, bundle);
        // Finishes after starting the target, so this activity leaves the back stack.
        finish();
    }

    public void goToOthersForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        IntentUtil.goToOthersForResult(this, clazz, bundle, requestCode);
    }

    protected void replaceFragment(int container, Fragment fragment) {
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but a change made then
        // can be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(container, fragment).commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewByIdExt(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is used.
        return (T) findViewById(id);
    }

    /**
     * 取消 HTTP 请求，null 会被跳过
     */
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both overloads run; getExtras is null when the result carries no extras, so the Bundle
        // version also gets null then.
        onActivityResult(requestCode, resultCode, data == null ? null : data.getExtras());
    }

    /**
     * 只关心结果 extras 时覆写这个；没有结果数据时 data 为 null
     */
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        // A null token removes every pending callback and message, so posted work never runs after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 全屏页面（内容绘制到状态栏下且不做状态栏处理）
     */
    protected boolean isFull() {
        return false;
    }

    protected boolean isNormalStatusBar() {
        // Returning true leaves the system status bar untouched in onCreate.
        return false;
    }

    protected boolean isWhiteStatusBar() {
        // Read only when the status bar is made translucent; true also calls setStatusBarDarkMode.
        return true;
    }
}
