/*
 * Contract for custom float-window animations: each method builds an Animator from the view, its
 * window params and manager, and the side pattern; a null enter animator makes the helper show the
 * view at once.
 */
package com.torneza.newlink.aiassistant.floatview.anim;

import android.animation.Animator;
import android.view.View;
import android.view.WindowManager;

import com.torneza.newlink.aiassistant.floatview.bean.NHFloatSidePattern;

public interface OnNHFloatAnimator {
    Animator enterAnim(View view, WindowManager.LayoutParams param, WindowManager windowManager, NHFloatSidePattern sidePattern);
    Animator exitAnim(View view, WindowManager.LayoutParams param, WindowManager windowManager, NHFloatSidePattern sidePattern);
}
