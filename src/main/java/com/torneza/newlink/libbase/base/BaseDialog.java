/*
 * Dialog base that drops the title bar, makes the window background transparent and closes on an
 * outside touch. It keeps a gravity, width and height, defaulting to centered, full width and
 * content height, and writes them into the window attributes whenever a setter changes them and
 * again after show.
 */
package com.torneza.newlink.libbase.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 无标题、透明背景的对话框基类；默认居中，可用 setGravity 改为底部弹出等
 */
public class BaseDialog extends Dialog {

    private int mGravity = Gravity.CENTER;
    private int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BaseDialog(Context context) {
        super(context);
        init();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(true);
        // Applies the defaults once at construction, so a dialog shown without calling any setter
        // still gets the centered full-width layout.
        applyWindow();
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        applyWindow();
    }

    public void setLayout(int width, int height) {
        mWidth = width;
        mHeight = height;
        applyWindow();
    }

    private void applyWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(mGravity);
        // The attributes are read, edited and set back as a whole, so the other window attributes
        // are kept.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mWidth;
        lp.height = mHeight;
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
        // 部分系统在 show 之后才应用窗口属性
        applyWindow();
    }
}
