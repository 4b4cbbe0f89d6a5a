/*
 * ImageView that hands zooming to a PhotoViewAttacher created in its constructor. The listener
 * setters forward to the attacher, and each image setter asks the attacher to refit, so every new
 * image starts at the fitted size with any zoom cleared.
 */
package com.torneza.newlink.libcore.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放查看的图片：手势和点击由 PhotoViewAttacher 处理
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attacher is created only after super() returns, so image or listener calls made from
        // inside the ImageView constructor see a null attacher; the null checks below cover that
        // case.
        mAttacher = new PhotoViewAttacher(this);
    }

    public PhotoViewAttacher getAttacher() {
        return mAttacher;
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }

    /**
     * 长按由手势识别后交给监听（视图本身的触摸已被缩放手势接管）
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // A null attacher means the call came from the superclass constructor, so the listener is
        // kept on the view itself.
        if (mAttacher != null) {
            mAttacher.setOnLongClickListener(l);
        } else {
            super.setOnLongClickListener(l);
        }
    }

    /**
     * 用户缩放图片后执行的动作
     */
    public void setAction(Runnable action) {
        mAttacher.setScaleAction(action);
    }

    /**
     * 缩放类型固定为 MATRIX（由 attacher 控制）
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any requested type is replaced by MATRIX, because the attacher places the image only
        // through the image matrix.
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }
}
