/*
 * An EditText for decimal amounts that fixes the text after every edit: a leading dot gets a zero
 * in front of it, and the fractional part is cut to at most two digits. It can take focus on
 * touch. Changing the Editable inside afterTextChanged runs the watcher again, so one correction
 * can be followed by another.
 */
package com.torneza.newlink.agent.performance.declare_performance.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class LimitEditText extends EditText {

    public LimitEditText(Context context) {
        this(context, null);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 聚焦
        this.setFocusableInTouchMode(true);
        // 添加监听
        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // 如果首位是小数点，则自动在其前面补零处理；
                int posDot = temp.indexOf(".");
                if (posDot == 0)
                    s.insert(0, "0");
                // 小数点后最多保留两位
                if (posDot > 0) {
                    // For "1.234", posDot is 1, and 5 - 1 - 1 = 3 is more than 2, so delete(4, 5)
                    // drops the "4". Each pass removes one digit, so a pasted "1.2345" is cut on
                    // repeated passes until it reads "1.23".
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }

            }
        });

    }
}
