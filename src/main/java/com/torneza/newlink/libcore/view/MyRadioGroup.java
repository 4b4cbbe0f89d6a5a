/*
 * Lets callers read and set the checked button by its position among all RadioButtons in the view
 * tree under the group, including ones nested in inner layouts, instead of by view id. The
 * constructor registers a checked-change listener on the superclass that turns every change into a
 * position and forwards it to the single OnCheckStateChangeListener. Positions are recomputed by
 * walking the children on each call, so they follow the current order of views.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 按位置读写选中项的 RadioGroup：位置为组内单选按钮的先后顺序（从 0 起），没有选中为 -1
 */
public class MyRadioGroup extends RadioGroup {

    private OnCheckStateChangeListener mOnCheckStateChangeListener;

    public MyRadioGroup(Context context) {
        this(context, null);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered through super so that every checked change, whether from a tap or from
        // setChecked below, reaches the position listener; the position is read again after the
        // change and is not derived from checkedId.
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mOnCheckStateChangeListener != null) {
                    mOnCheckStateChangeListener.onCheckStateChanged(MyRadioGroup.this, getCheckedPosition());
                }
            }
        });
    }

    public interface OnCheckStateChangeListener {
        void onCheckStateChanged(RadioGroup group, int checkedPosition);
    }

    public void setOnCheckStateChangeListener(OnCheckStateChangeListener listener) {
        mOnCheckStateChangeListener = listener;
    }

    /**
     * 选中第 position 个单选按钮；越界时清除选中
     */
    public void setChecked(int position) {
        List<RadioButton> buttons = getRadioButtons();
        // Out-of-range positions, including -1, clear the check, so setChecked(-1) deselects
        // everything.
        if (position >= 0 && position < buttons.size()) {
            buttons.get(position).setChecked(true);
        } else {
            clearCheck();
        }
    }

    /**
     * 选中按钮的位置，没有为 -1
     */
    public int getCheckedPosition() {
        // Returns the first checked button in traversal order: with three buttons and the second
        // checked, the result is 1.
        List<RadioButton> buttons = getRadioButtons();
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    private List<RadioButton> getRadioButtons() {
        List<RadioButton> list = new ArrayList<>();
        collect(this, list);
        return list;
    }

    /**
     * Depth-first walk in child order. A RadioButton is collected and not searched inside, and any
     * other ViewGroup is descended into, so positions count buttons in layout order across nested
     * containers.
     */
    private static void collect(ViewGroup group, List<RadioButton> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                out.add((RadioButton) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, out);
            }
        }
    }
}
