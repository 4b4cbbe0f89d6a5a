/*
 * Adds pinch zoom, stepped double-tap zoom, panning and tap callbacks to an ImageView by taking
 * over its touch listener. Every touch goes to a ScaleGestureDetector and a GestureDetector, and
 * these change mSuppMatrix through zoom() or a translate. checkAndDisplay then pulls the image
 * back inside the view and pushes base-then-supp into the view. mBaseMatrix fits the drawable into
 * the padded view. update() rebuilds it and clears the user zoom whenever the image or the view
 * size changes.
 */
package com.torneza.newlink.libcore.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上缩放查看：双指缩放、双击放大/还原、放大后拖动，单击回调图片内/外的点击
 * 图片先按 fitCenter 放入视图（基础矩阵），用户的缩放和平移叠加在其上
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * Bounds and double-tap steps for the user scale held in mSuppMatrix, where 1 is the fitted
     * size.
     */
    public static final float MIN_SCALE = 1.0f;
    public static final float MID_SCALE = 2.0f;
    public static final float MAX_SCALE = 3.0f;

    /**
     * 单击落在图片上：x、y 为点击点在图片宽高中的比例（0~1）
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * 单击落在图片外（或没有图片点击监听时）：x、y 为视图坐标
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView mImageView;
    /**
     * Fit-to-view placement of the drawable; only update() rebuilds it.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan applied on top of the base; its scale-x entry is what getScale() reports.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Scratch matrix holding base followed by supp; it is reused, so each call overwrites the
     * previous result.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Reused by getDisplayRect, so a returned rect changes on the next call and must be copied to
     * be kept.
     */
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;
    private View.OnLongClickListener mLongClickListener;
    private Runnable mScaleAction;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);

        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                            return false;
                        }
                        float scale = getScale();
                        // Zooming in is allowed only below MAX_SCALE and zooming out only above
                        // MIN_SCALE, and the result is clamped. For example, scale 2.8 with factor
                        // 1.2 gives 3.36, which is clamped to 3, so zoom gets 3 / 2.8 ≈ 1.07.
                        if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                            float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                            zoom(target / scale, detector.getFocusX(), detector.getFocusY());
                        }
                        // Returning true makes the detector take the factor as consumed, so a step
                        // refused at a bound is dropped instead of piling up into the next event.
                        return true;
                    }
                });

        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning works only when zoomed past the fitted size and while no pinch is in
                // progress.
                if (mScaleDetector.isInProgress() || getScale() <= MIN_SCALE) {
                    return false;
                }
                // Scroll distances are previous minus current position, so negating them moves the
                // image with the finger; checkAndDisplay then undoes any move past the edges.
                mSuppMatrix.postTranslate(-dx, -dy);
                checkAndDisplay();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed single taps arrive only once a double tap has been ruled out.
                return onSingleTap(e.getX(), e.getY());
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Steps through the levels: below 2 goes to 2, from 2 up to below 3 goes to 3, and
                // 3 goes back to 1. For example, 1.5 zooms by 2 / 1.5 around the tap point.
                float target = scale < MID_SCALE ? MID_SCALE : (scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
                zoom(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mLongClickListener != null) {
                    mLongClickListener.onLongClick(mImageView);
                }
            }
        });
        // If the view or drawable has no size yet, the base stays identity here and the fit waits
        // for a size change through onLayoutChange.
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    /**
     * 用户每次缩放后执行的动作
     */
    public void setScaleAction(Runnable action) {
        mScaleAction = action;
    }

    /**
     * 单击：落在图片上报告 onPhotoTap，否则报告 onViewTap
     */
    boolean onSingleTap(float x, float y) {
        RectF rect = getDisplayRect();
        if (mPhotoTapListener != null && rect != null && rect.contains(x, y)) {
            // Converts the tap to fractions of the displayed image: with the rect spanning x 100
            // to 500, a tap at x 300 gives px 0.5.
            float px = (x - rect.left) / rect.width();
            float py = (y - rect.top) / rect.height();
            mPhotoTapListener.onPhotoTap(mImageView, px, py);
            return true;
        }
        // Also reached for taps on the image when no photo-tap listener is set.
        if (mViewTapListener != null) {
            mViewTapListener.onViewTap(mImageView, x, y);
            return true;
        }
        return false;
    }

    /**
     * 用户缩放倍数（1 为适应视图）
     */
    public float getScale() {
        // Reads only the x scale, since zoom() always scales both axes by the same factor.
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public void setScale(float scale) {
        float current = getScale();
        // Zooms by the ratio to the current scale around the view centre, so setScale(2) at scale
        // 1.5 applies a factor of about 1.33.
        zoom(scale / current, mImageView.getWidth() / 2f, mImageView.getHeight() / 2f);
    }

    private void zoom(float factor, float focusX, float focusY) {
        // Post-scaling about the focus point keeps that point fixed on screen while earlier pans
        // and zooms stay applied.
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndDisplay();
        if (mScaleAction != null) {
            // Runs after every zoom: pinch steps, double taps and setScale.
            mScaleAction.run();
        }
    }

    /**
     * 图片当前在视图中的显示区域，没有图片时为 null
     */
    public RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        // A drawable without intrinsic size has nothing to map, so callers get null and skip edge
        // checks and tap mapping.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // Base is applied first and supp after it, so user zoom and pan act in view coordinates.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /**
     * 不让图片拖出边界：比视图小的方向居中，大的方向不留空白
     */
    private void checkAndDisplay() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int vw = viewWidth();
            int vh = viewHeight();
            float dx = 0;
            float dy = 0;
            // Example: with view width 1000, an image 800 wide at left 50 gives dx = 100 - 50 =
            // 50, which centres it. An image 1500 wide at left 20 gives dx = -20, so no gap shows
            // on the left.
            if (rect.width() <= vw) {
                dx = (vw - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            }
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            // The correction goes into supp, so it persists into later gestures.
            mSuppMatrix.postTranslate(dx, dy);
        }
        mImageView.setImageMatrix(getDrawMatrix());
    }

    private int viewWidth() {
        // Usable size without padding, used by both the fit and the edge checks.
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int viewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    /**
     * 图片或视图尺寸变化后重新按 fitCenter 放置并还原缩放
     */
    public void update() {
        Drawable d = mImageView.getDrawable();
        // Both matrices are reset, so any user zoom and pan is lost whenever update runs.
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        int vw = viewWidth();
        int vh = viewHeight();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            // CENTER scales the image to fit inside the view with its aspect ratio kept, then
            // centres it, leaving bars on one axis.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        mImageView.setImageMatrix(getDrawMatrix());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event; the scale detector runs first so onScroll can check
        // isInProgress.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1 || getScale() > MIN_SCALE) {
            // 放大或双指时不让 ViewPager 抢走手势
            if (v.getParent() != null) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Always consumes the event, so the view's own click and long-click handling never runs;
        // long presses come from the gesture detector instead.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a size change refits; moving the view keeps the current zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
