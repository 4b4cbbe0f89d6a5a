/*
 * Draws an on/off switch as a single image inside a RelativeLayout, swapping between an open and a
 * closed drawable according to a boolean. It has no click handling of its own, so its state
 * changes only through setChecked.
 */
package com.torneza.newlink.fjh.company.store.people.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torneza.newlink.R;

public class CustomeCheckView extends RelativeLayout {

    /**
     * Defaults to true, so a new view shows the open image until setChecked is called.
     */
    private boolean isCheckd = true;
    private ImageView innerImg;

    public CustomeCheckView(Context context) {
        super(context);
        init(context);
    }

    public CustomeCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomeCheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_click_check, null);
        innerImg = view.findViewById(R.id.click_check_img);
        addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Must come after innerImg is assigned, because setChecked sets that image's resource.
        setChecked(isCheckd);
    }

    public void setChecked(boolean checkd) {
        isCheckd = checkd;
        innerImg.setImageResource(isCheckd ? R.drawable.cu_input_switch_open : R.drawable.cu_input_switch_close);
    }

    public boolean isChecked() {
        return isCheckd;
    }
}
