/*
 * A TextView shown as a tag chip that paints its own text centred both ways within its bounds.
 * Each constructor sets the shared typeface, text styling and background. Each also sets
 * LinearLayout params with wrapped width, a fixed dp height and a right margin, so tags in a row
 * sit apart. onDraw recomputes the centre from the current size and font metrics on every draw.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.util.ConstantUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.device.DensityUtil;

/**
 * Des 新房标签
 */

public class NewHouseTags extends TextView {

    private Context mContext;

    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    private float textCenterX;
    private float textBaselineY;
    private Paint.FontMetrics fontMetrics;

    public NewHouseTags(Context context) {
        super(context);
        mContext = context;
        setTypeface(ConstantUtil.TYPEFACE);
        setTextSize(12);
        setBackgroundResource(R.drawable.bg_newhouse_tag);
        setTextColor(getResources().getColor(R.color.theme_color_app_base_color));
        // Height is fixed at 20 dp. A 6 dp right margin separates adjacent tags.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(context, 20));
        lp.setMargins(0, 0, DensityUtil.dip2px(context, 6), 0);
        setLayoutParams(lp);
    }

    /**
     * tvHeight and marginRight are dp values converted to pixels here. textSize goes to
     * setTextSize, so it is read as sp. textColor is a colour resource id resolved through UIUtil.
     */
    public NewHouseTags(Context context, int tvHeight, int marginRight, int textSize, int backgroudId, int textColor) {
        super(context);
        mContext = context;

        setTypeface(ConstantUtil.TYPEFACE);
        setTextSize(textSize);
        setBackgroundResource(backgroudId);
        setTextColor(UIUtil.getColor(mContext, textColor));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(context, tvHeight));
        lp.setMargins(0, 0, DensityUtil.dip2px(context, marginRight), 0);
        setLayoutParams(lp);
    }

    /**
     * Text size and colour come from the style resource rather than from arguments.
     */
    public NewHouseTags(Context context, int style, int tvHeight, int marginRight) {
        super(context);
        setTypeface(ConstantUtil.TYPEFACE);
        setTextAppearance(context, style);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(context, tvHeight));
        lp.setMargins(0, 0, DensityUtil.dip2px(context, marginRight), 0);
        setLayoutParams(lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is the TextView's own paint, so the size and typeface set in the constructors
        // apply. super.onDraw is not called, so the drawText below is the only text rendering.
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
        //对文字画笔设置居中对齐
        paint.setTextAlign(Paint.Align.CENTER);
        //定义文字（上下是否居中）位置
        setTextLocation();
        canvas.drawText(String.valueOf(getText().toString()), textCenterX,
                textBaselineY, paint);
    }

    /*对文字在上下居中做定义*/
    private void setTextLocation() {
        //获取view宽高
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        // The baseline sits so the ascent-to-descent box is centred. For example, with height 40,
        // ascent -28 and descent 8: 20 - 8 + 18 = 30, so glyphs span 2 to 38 around 20. viewHeight
        // / 2 is integer division.
        fontMetrics = paint.getFontMetrics();
        //文字基线
        float textBaseY = viewHeight / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
        //文字中心x坐标
        textCenterX = (float) viewWidth / 2;
        // The values are recomputed on every draw, so a resize is picked up without extra
        // bookkeeping.
        textBaselineY = textBaseY;
    }
}
