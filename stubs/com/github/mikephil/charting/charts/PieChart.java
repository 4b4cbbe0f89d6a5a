// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): a pie/ring chart drawn on a Canvas: slices by value, hole, centre text, values and legend.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChart extends View {

    private PieData mData;
    private String mDescription = "Description";
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;
    private float mOffsetLeft;
    private float mOffsetTop;
    private float mOffsetRight;
    private float mOffsetBottom;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mHighlightPerTap = true;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private int mCenterTextColor = Color.BLACK;
    private float mCenterTextSizePx;
    private boolean mDrawSliceText = true;
    private float mPhaseY = 1f;
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mCenterTextSizePx = dp(12f);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---- data

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getDataSet() == null || mData.getDataSet().getEntryCount() == 0;
    }

    // ---- settings

    public void setDescription(String description) {
        // Stored but never drawn here; MPAndroidChart draws a non-empty description in the chart's
        // bottom-right corner.
        mDescription = description == null ? "" : description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mOffsetLeft = dp(left);
        mOffsetTop = dp(top);
        mOffsetRight = dp(right);
        mOffsetBottom = dp(bottom);
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** Percent of the chart radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        // Stored only: the view handles no touches, so dragging never rotates and tapping never
        // highlights, unlike the library.
        mRotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    /** Nothing is highlighted here; null clears. */
    public void highlightValues(Object[] highs) {
        // The argument is ignored and nothing is highlighted; MPAndroidChart draws highlighted
        // slices enlarged by its selection shift.
        invalidate();
    }

    public void highlightValue(Object high) {
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    /** Size in dp. */
    public void setCenterTextSize(float sizeDp) {
        mCenterTextSizePx = dp(sizeDp);
    }

    public void setCenterTextSizePixels(float sizePixels) {
        mCenterTextSizePx = sizePixels;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    // ---- animation

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        final Easing.EasingOption option = easing;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = Easing.apply(option, (Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        mPhaseY = 0f;
        animator.start();
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.EasingOption.Linear);
    }

    // ---- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + mOffsetLeft;
        float top = getPaddingTop() + mOffsetTop;
        float right = getWidth() - getPaddingRight() - mOffsetRight;
        float bottom = getHeight() - getPaddingBottom() - mOffsetBottom;
        mViewPortHandler.setContentRect(left, top, right, bottom);
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        if (isEmpty()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, cx, cy, mTextPaint);
            }
            if (mNoDataTextDescription != null && !mNoDataTextDescription.isEmpty()) {
                canvas.drawText(mNoDataTextDescription, cx, cy + dp(16), mTextPaint);
            }
            return;
        }
        // The pie fills the whole content rect: no room is set aside for the legend, which
        // MPAndroidChart keeps in its offsets.
        float radius = Math.max(0, Math.min(right - left, bottom - top) / 2f);
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        PieDataSet set = mData.getDataSet();
        float sum = set.getYValueSum();
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getYVals().get(i);
            float sweep = sum <= 0 ? 0 : Math.abs(e.getVal()) / sum * 360f * mPhaseY;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            if (set.isDrawValuesEnabled() && sweep > 0) {
                drawValue(canvas, set, e, i, cx, cy, radius, angle + sweep / 2f);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setAlpha(255);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            mTextPaint.setColor(mCenterTextColor);
            mTextPaint.setTextSize(mCenterTextSizePx);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            int width = (int) Math.max(1, (mDrawHole ? radius * mHoleRadiusPercent / 100f : radius) * 2 * 0.9f);
            StaticLayout layout = new StaticLayout(mCenterText, mTextPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
        if (mLegend.isEnabled()) {
            drawLegend(canvas, set);
        }
    }

    private void drawValue(Canvas canvas, PieDataSet set, Entry e, int i, float cx, float cy, float radius, float midAngle) {
        String text = set.getValueFormatter() != null
                ? set.getValueFormatter().getFormattedValue(e.getVal(), e, 0, mViewPortHandler)
                : String.valueOf(e.getVal());
        // Label and value share one line here; the library draws the x label on a second line
        // below the value.
        if (mDrawSliceText && e.getXIndex() >= 0 && e.getXIndex() < mData.getXVals().size()) {
            text = mData.getXVals().get(e.getXIndex()) + " " + text;
        }
        double rad = Math.toRadians(midAngle);
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        // Inside values sit at 75% of the radius with or without a hole; MPAndroidChart centres
        // them in the ring, so a 50% hole gives (1 + 0.5) / 2 = 75%, but no hole gives 64%.
        float r = outside ? radius * (1 + set.getValueLinePart1Length()) : radius * 0.75f;
        float x = (float) (cx + r * Math.cos(rad));
        float y = (float) (cy + r * Math.sin(rad));
        if (outside) {
            mPaint.setColor(set.getValueLineColor());
            mPaint.setStrokeWidth(dp(1));
            canvas.drawLine((float) (cx + radius * Math.cos(rad)), (float) (cy + radius * Math.sin(rad)), x, y, mPaint);
        }
        mTextPaint.setColor(mData.getValueTextColor(i));
        mTextPaint.setTextSize(dp(mData.getValueTextSize()));
        if (mData.getValueTypeface() != null) {
            mTextPaint.setTypeface(mData.getValueTypeface());
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, mTextPaint);
    }

    private void drawLegend(Canvas canvas, PieDataSet set) {
        float box = dp(8);
        // Always one unwrapped row from the bottom-left corner, drawn over the chart; the library
        // lays the legend out by its position setting.
        float x = getPaddingLeft() + dp(4);
        float y = getHeight() - getPaddingBottom() - dp(4);
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < set.getEntryCount() && i < mData.getXVals().size(); i++) {
            mPaint.setColor(set.getColor(i));
            canvas.drawRect(x, y - box, x + box, y, mPaint);
            x += box + dp(3);
            String label = mData.getXVals().get(i);
            canvas.drawText(label, x, y, mTextPaint);
            x += mTextPaint.measureText(label) + dp(8);
        }
    }
}
