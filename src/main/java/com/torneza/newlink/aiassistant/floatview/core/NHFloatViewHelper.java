/*
 * Creates a floating panel window over an activity, bound to that activity's window token, and
 * places it on screen. createFloatView defers creation by posting to the content view when the
 * decor view has no token yet; initParams then builds the layout params, and addView wraps the
 * configured view in a parent frame layout and adds it to the window manager. When the frame
 * reports layout, gravity placement, the enter animation and the creation callbacks run, while
 * touch events go to a touch utility that moves the window. The activity is held weakly, and a
 * shared current activity is used once it is gone.
 */
package com.torneza.newlink.aiassistant.floatview.core;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.torneza.newlink.aiassistant.executor.FloatWindowExecutor;
import com.torneza.newlink.aiassistant.floatview.anim.NHFloatAnimatorManager;
import com.torneza.newlink.aiassistant.floatview.bean.NHFloatConfig;
import com.torneza.newlink.aiassistant.floatview.inter.OnNhFloatTouchListener;
import com.torneza.newlink.aiassistant.floatview.widget.NHFloatParentFrameLayout;
import com.torneza.newlink.libbase.util.ImmersiveUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.utils.device.DeviceUtil;

import java.lang.ref.WeakReference;

public class NHFloatViewHelper {
    /**
     * Root view added to the window manager; the config's view, or the inflated layout, sits
     * inside it.
     */
    private NHFloatParentFrameLayout frameLayout;
    /**
     * One LayoutParams instance shared by initParams, setDefaultGravity, enterAnim and the touch
     * utility; changes take effect only through addView or updateViewLayout.
     */
    private WindowManager.LayoutParams params;
    private WindowManager windowManager;
    private NHFloatConfig mConfig;
    private NHFloatViewTouchUtils touchUtils;
    private WeakReference<Activity> mActivity;

    private Animator enterAnimator;
    /**
     * Size of the frame as measured at its last layout callback.
     */
    private int lastLayoutMeasureHeight;
    private int lastLayoutMeasureWidth;

    public NHFloatViewHelper(NHFloatConfig mConfig, WeakReference<Activity> mActivity) {
        this.mConfig = mConfig;
        this.mActivity = mActivity;
    }

    /**
     * The result can arrive later, from the posted runnable. When there is no token and no
     * activity, neither branch runs and the listener is never called.
     */
    public void createFloatView(OnCreateFloatResultListener createFloatResultListener) {
        if (getToken() == null) {
            Activity activity = getActivity();
            if (activity != null) {
                // 窗口token尚未就绪，等待内容视图布局后再创建
                activity.findViewById(android.R.id.content)
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                // Exceptions thrown during creation are caught in
                                // createInnerFloatView, so the listener receives false instead of
                                // the call failing.
                                boolean createSuccess = createInnerFloatView();
                                if (createFloatResultListener != null) {
                                    createFloatResultListener.onCreateFloatResult(createSuccess);
                                }
                            }
                        });
            }
        } else {
            boolean createSuccess = createInnerFloatView();
            if (createFloatResultListener != null) {
                createFloatResultListener.onCreateFloatResult(createSuccess);
            }
        }

    }

    public interface OnCreateFloatResultListener {
        void onCreateFloatResult(boolean result);
    }

    private boolean createInnerFloatView() {
        try {
            // The order matters: initParams must run before addView, because addView uses the
            // windowManager and params it creates; isShow is set only after addView returns.
            touchUtils = new NHFloatViewTouchUtils(getActivity(), mConfig);
            initParams();
            addView();
            mConfig.isShow = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void addView() {
        // Reads the weak reference directly, so the fallback current activity used by getActivity
        // does not apply here.
        if (mActivity.get() == null) {
            return;
        }
        frameLayout = new NHFloatParentFrameLayout(mActivity.get());
        frameLayout.setConfig(mConfig);
        frameLayout.setTag(mConfig.floatTag);
        View finalFloatView = mConfig.layoutView;
        // A ready-made layoutView takes priority over layoutID. With attachToRoot true, inflate
        // returns the root, so in the layoutID case finalFloatView is the frame itself and not the
        // inflated child.
        if (mConfig.layoutView != null) {
            frameLayout.addView(mConfig.layoutView);
        } else if (mConfig.layoutID != 0) {
            finalFloatView = LayoutInflater.from(LibConfig.getContext()).inflate(mConfig.layoutID, frameLayout, true);
        }
        if (finalFloatView != null) {
            // Stays hidden until the enter animation starts or enterAnim shows it, so the window
            // is not seen at its unplaced position before setDefaultGravity moves it.
            finalFloatView.setVisibility(View.INVISIBLE);
        }
        // At this point x and y hold only an explicit location, or 0 and 0 when none was set.
        windowManager.addView(frameLayout, params);

        frameLayout.setOnNhFloatTouchListener(new OnNhFloatTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (touchUtils != null) {
                    touchUtils.updateFloat(frameLayout, motionEvent, windowManager, params);
                }
            }
        });

        // Final copy so the anonymous layout listener can capture the view.
        final View floatView = finalFloatView;
        frameLayout.setOnLayoutListener(new NHFloatParentFrameLayout.OnLayoutListener() {
            @Override
            public void onLayout() {
                // Placement needs the measured width and height, so it runs in the layout callback
                // and not straight after addView.
                setDefaultGravity(frameLayout);

                lastLayoutMeasureHeight = frameLayout.getMeasuredHeight();
                lastLayoutMeasureWidth = frameLayout.getMeasuredWidth();
                //进场动画
                enterAnim(floatView);
                if (mConfig != null) {
                    // The view stored here, and handed to invokeViewListener and createdResult, is
                    // the frame in the layoutID case.
                    mConfig.layoutView = floatView;
                    if (mConfig.invokeViewListener != null) {
                        mConfig.invokeViewListener.invoke(floatView);
                    }
                    if (mConfig.callBacks != null) {
                        mConfig.callBacks.createdResult(true, null, floatView);
                    }
                }
            }
        });

        setChangeListener();
    }


    private void setChangeListener() {
        if (frameLayout != null) {
            frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                }
            });
        }
    }

    private void enterAnim(View floatView) {
        if ((mConfig == null) || (frameLayout == null)) {
            return;
        }
        enterAnimator = new NHFloatAnimatorManager(frameLayout, params, windowManager, mConfig)
                .enterAnim();
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With an animator, the view becomes visible when the animation starts and isAnim stays
        // true until onAnimationEnd; Android also calls onAnimationEnd after a cancel, so a cancel
        // clears isAnim too.
        if (enterAnimator != null) {
            enterAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    floatView.setVisibility(View.VISIBLE);
                    if (mConfig != null) {
                        mConfig.isAnim = true;
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mConfig != null) {
                        mConfig.isAnim = false;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            enterAnimator.start();
        } else {
            // Without an animator, the view is shown at once and the current params are pushed to
            // the window.
            floatView.setVisibility(View.VISIBLE);
            windowManager.updateViewLayout(frameLayout, params);
        }
    }


    /**
     * Gravity placement only runs when no explicit non-zero location was set; otherwise the window
     * stays at the location applied in initParams.
     */
    private void setDefaultGravity(View floatView) {
        // Also skips when params or config is null; an explicit location such as (0, 300) counts
        // as set because one coordinate is non-zero.
        if ((floatView == null) || (params == null)
                || (mConfig == null)
                || ((mConfig.locationPair != null)
                && ((mConfig.locationPair.first != 0) || (mConfig.locationPair.second != 0)))) {
            return;
        }

        Rect rect = new Rect();
        // getRectSize sets left and top to 0, so rect.right is the display width; vertical math
        // uses DeviceUtil's screen height instead.
        windowManager.getDefaultDisplay().getRectSize(rect);

        int[] loc = new int[2];
        floatView.getLocationOnScreen(loc);

        // The status bar height is added only when the frame's on-screen y is below params.y: for
        // example, loc[1] = 72 with params.y = 0 adds it after gravity and offsets.
        int statusBarHeight = loc[1] > params.y ? ImmersiveUtil.getStatusBarHeightIfNeeded() : 0;
        int height = DeviceUtil.getScreenHeight(getActivity());
        // Matches exact gravity values, so an unlisted combination such as TOP | LEFT takes the
        // default branch and keeps x and y at 0. END and RIGHT are different constants, which is
        // why both are listed. Example: display width 1080 and view width 200 give x = 440 for
        // centring and x = 880 for the right edge.
        switch (mConfig.gravity) {
            case Gravity.TOP | Gravity.CENTER_HORIZONTAL:
            case Gravity.CENTER_HORIZONTAL:
                params.x = (rect.right - floatView.getWidth()) / 2;
                break;
            case Gravity.TOP | Gravity.RIGHT:
            case Gravity.TOP | Gravity.END:
            case Gravity.END:
            case Gravity.RIGHT:
                params.x = rect.right - floatView.getWidth();
                break;
            case Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL:
                params.x = (rect.right - floatView.getWidth()) / 2;
                // Example: screen height 2400 and view height 150 put the view at y = 2250.
                params.y = height - floatView.getHeight();
                break;
            case Gravity.LEFT | Gravity.CENTER_VERTICAL:
            case Gravity.START | Gravity.CENTER_VERTICAL:
            case Gravity.CENTER_VERTICAL:
                // Only y changes here, so x keeps its unplaced value of 0, which leaves the view
                // on the left edge.
                params.y = (height - floatView.getHeight()) / 2;
                break;
            case Gravity.RIGHT | Gravity.CENTER_VERTICAL:
            case Gravity.END | Gravity.CENTER_VERTICAL:
                params.x = rect.right - floatView.getWidth();
                params.y = (height - floatView.getHeight()) / 2;
                break;
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.START:
            case Gravity.BOTTOM:
                params.y = height - floatView.getHeight();
                break;
            case Gravity.CENTER: {
                params.x = (rect.right - floatView.getWidth()) / 2;
                params.y = (height - floatView.getHeight()) / 2;
                break;
            }
            default: {
                break;
            }
        }
        // Offsets are in pixels and are added after gravity placement; with an unmatched gravity
        // they count from the top-left origin.
        if ((mConfig.offsetPair != null)) {
            params.x += mConfig.offsetPair.first;
            params.y += mConfig.offsetPair.second;
        }
        params.y += statusBarHeight;
        windowManager.updateViewLayout(frameLayout, params);
    }


    private void initParams() {
        windowManager = (WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        // A panel window sits above its parent activity window and needs that window's token,
        // which is set on the next line.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.token = getToken();
        params.format = PixelFormat.RGBA_8888;
        // With START | TOP gravity, x and y are absolute pixel offsets from the top-left corner,
        // which the placement math relies on.
        params.gravity = Gravity.START | Gravity.TOP;
        // NOT_FOCUSABLE leaves key input with the activity, NOT_TOUCH_MODAL lets touches outside
        // the window reach the windows behind it, and LAYOUT_NO_LIMITS lets the window extend past
        // the screen edges.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = mConfig.widthMatch ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = mConfig.heightMatch ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        if (mConfig.locationPair != null
                && ((mConfig.locationPair.first != 0) || (mConfig.locationPair.second != 0))) {
            params.x = mConfig.locationPair.first;
            params.y = mConfig.locationPair.second;
        }

    }

    /**
     * The decor view has a token only once it is attached to a window; with no activity, the
     * result is null.
     */
    private IBinder getToken() {
        if (getActivity() != null
                && getActivity().getWindow() != null
                && getActivity().getWindow().getDecorView() != null
                && getActivity().getWindow().getDecorView().getWindowToken() != null) {
            return getActivity().getWindow().getDecorView().getWindowToken();
        } else {
            return null;
        }
    }

    /**
     * Falls back to FloatWindowExecutor.currentActivity when the weak reference has been cleared;
     * the result can still be null.
     */
    private Activity getActivity() {
        Activity activity = mActivity.get();
        if (activity == null) {
            activity = FloatWindowExecutor.currentActivity;
        }
        return activity;
    }

}
