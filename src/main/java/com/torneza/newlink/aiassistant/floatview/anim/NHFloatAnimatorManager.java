/*
 * Binds a float view, its window params and window manager to one config so the enter and exit
 * animators can be built on demand. Each call hands the work to the config's floatAnimator along
 * with the config's side pattern; with no config or no floatAnimator it returns null, and callers
 * must handle that null.
 */
package com.torneza.newlink.aiassistant.floatview.anim;

import android.animation.Animator;
import android.view.View;
import android.view.WindowManager;

import com.torneza.newlink.aiassistant.floatview.bean.NHFloatConfig;

public class NHFloatAnimatorManager {
    private View view;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private NHFloatConfig config;

    public NHFloatAnimatorManager(View view, WindowManager.LayoutParams layoutParams, WindowManager windowManager, NHFloatConfig config) {
        this.view = view;
        this.layoutParams = layoutParams;
        this.windowManager = windowManager;
        this.config = config;
    }

    public Animator enterAnim() {
        if ((config != null) && (config.floatAnimator != null)) {
            return config.floatAnimator.enterAnim(view, layoutParams, windowManager, this.config.sidePattern);
        } else {
            return null;
        }
    }

    public Animator exitAnim() {
        if ((config != null) && (config.floatAnimator != null)) {
            return config.floatAnimator.exitAnim(view, layoutParams, windowManager, this.config.sidePattern);
        } else {
            return null;
        }
    }
}
