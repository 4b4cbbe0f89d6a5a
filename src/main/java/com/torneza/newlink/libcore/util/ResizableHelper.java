/*
 * Keeps an Activity's content view sized to the window area left visible by the soft keyboard.
 * assistActivity hooks a global-layout listener onto the first child of the content frame. On each
 * layout pass the visible height is recomputed, and only when it changed is the child's height
 * rewritten and a new layout requested.
 */
package com.torneza.newlink.libcore.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.torneza.newlink.libbase.util.ImmersiveUtil;

/**
 * @Description 键盘弹起或收起时，根据窗口可见区域调整Activity内容视图的高度
*/
public class ResizableHelper {
    private View mChildOfContent;
    private int mUsableHeightPrevious;
    private FrameLayout.LayoutParams mFrameLayoutParams;

    /**
     * The content frame must already hold a child, or nothing is registered.
     */
    public static void assistActivity (Activity activity) {
        new ResizableHelper(activity);
    }

    private ResizableHelper(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        if (mChildOfContent != null) {
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
            mFrameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        }
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Skipping unchanged heights stops the requestLayout below from looping through further
        // layout passes.
        if (usableHeightNow != mUsableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A loss of more than a quarter of the root height counts as a keyboard. With root
            // 2000 and visible 1200, the difference 800 exceeds 500, so the height becomes 1200.
            // With visible 1950, the full 2000 is restored.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                mFrameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                mFrameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * 可见区域{@link android.graphics.Rect}可能不含status bar，而根视图高度包含statusBar，
     * 因此这里依据实际情况加上statusBar高度
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top) + ImmersiveUtil.getStatusBarHeightIfNeeded();
    }

}
