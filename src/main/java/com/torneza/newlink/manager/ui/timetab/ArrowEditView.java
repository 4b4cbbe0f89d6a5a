/*
 * Shows a time label with an arrow and a bottom line that appear only while the view is in edit
 * state; TimeController writes the text through getTextView and toggles the state through
 * changeState.
 */
package com.torneza.newlink.manager.ui.timetab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;

/**
 * 带箭头和时间的view
 */

public class ArrowEditView extends RelativeLayout {
    private TextView tvTime;
    private View ivArrow, bottomLine;

    /**
     * Starts at -1, which is neither 0 nor 1, so the first changeState call always applies its
     * visibility, whatever value it gets; after that 1 means edit and 0 means display.
     */
    private int mCurrEditState = -1;

    public ArrowEditView(Context context) {
        super(context);
        init();
    }
    public ArrowEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextView getTextView(){
        return tvTime;
    }

    public void changeState(boolean editState){
        if (mCurrEditState == (editState ? 1 : 0)){
            return;
        }
        mCurrEditState = (editState ? 1 : 0);
        ivArrow.setVisibility(editState ? View.VISIBLE : View.GONE);
        bottomLine.setVisibility(editState ? View.VISIBLE : View.GONE);
    }

    public boolean isEditState(){
        return (mCurrEditState == 1);
    }

    private void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_edit_view, this, true);
        tvTime = view.findViewById(R.id.tv_time);
        ivArrow = view.findViewById(R.id.iv_arrow);
        bottomLine = view.findViewById(R.id.line_bottom);
    }
}
