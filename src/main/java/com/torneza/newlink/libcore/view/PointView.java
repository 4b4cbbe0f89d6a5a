/*
 * A small dot that switches its image between two drawables according to the selected flag it is
 * given. Every constructor runs init. init inflates a layout holding one ImageView and adds it as
 * a square child 8 dp on each side.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torneza.newlink.libcore.R;
import com.cydetec.common.utils.device.DensityUtil;

public class PointView extends RelativeLayout {

    private static final int [] BGS = {
            R.drawable.logo_pointer_pressed,
            R.drawable.logo_pointer_normal};
    public static final int VIEW_DIP_SIZE = 8;

    private ImageView iv_point;
    private int viewSize;

    public PointView(Context context) {
        super(context);
        init();
    }

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated with no parent, so its size comes from the addView call below
        // rather than from the layout's root params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_point, null);
        iv_point = (ImageView) view.findViewById(R.id.iv_point);
        viewSize = DensityUtil.dip2px(getContext(), VIEW_DIP_SIZE);
        addView(view, viewSize, viewSize);
    }

    @Override
    public void setSelected(boolean selected) {
        // true shows BGS[0], the pressed drawable. false shows BGS[1], the normal one.
        if(selected){
            iv_point.setBackgroundResource(BGS[0]);
        }else{
            iv_point.setBackgroundResource(BGS[1]);
        }
    }

}
