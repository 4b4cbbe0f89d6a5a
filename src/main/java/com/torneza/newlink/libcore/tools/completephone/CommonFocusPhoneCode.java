/*
 * A compound view that shows an 11-digit phone number as seven fixed digits, the first three and
 * last four, around four single-digit input boxes for the middle part. The list codes holds the
 * middle digits and is the only source for them: typing appends to it, delete removes its last
 * entry, and showCode rewrites the four boxes from it and moves focus to the next box to fill.
 * setDatas must be called with an 11-character number before getPhoneCode returns anything.
 * getPhoneCode then places the codes between the outer parts of that number.
 */
package com.torneza.newlink.libcore.tools.completephone;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.tools.SpecialDataUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonFocusPhoneCode extends RelativeLayout {

    private TextView tv_phone_1, tv_phone_2, tv_phone_3, tv_phone_4, tv_phone_5, tv_phone_6, tv_phone_7;
    private EditText et_code1, et_code2, et_code3, et_code4;

    /**
     * Holds zero to four single-character strings, in box order.
     */
    private List<String>   codes    = new ArrayList<>(); /* 保存验证码*/
    private List<TextView> phoneTvs = new ArrayList<>();/* 保存手机号显示控件*/
    private String phone;

    private InputMethodManager imm;
    /**
     * Cleared while a watcher runs showCode, so the setText calls it makes do not re-enter the
     * watchers and append again.
     */
    private boolean            needListen = true;//the editext whether need listen
    private Context context;


    public CommonFocusPhoneCode(Context context) {
        super(context);
        this.context =context;
        loadView();
    }


    public CommonFocusPhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
        loadView();
    }


    public CommonFocusPhoneCode(Context context, String phone) {
        super(context);
        this.context =context;
        this.phone = phone;
        loadView();
    }

    private void loadView() {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Inflated without a parent, then added with MATCH_PARENT width and WRAP_CONTENT height.
        View view = LayoutInflater.from(context).inflate(R.layout.view_common_focus_phone_code, null);
        initView(view);

        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initEvent();
    }

    private void initView(View view) {
        tv_phone_1 = (TextView) view.findViewById(R.id.tv_phone_1);
        tv_phone_2 = (TextView) view.findViewById(R.id.tv_phone_2);
        tv_phone_3 = (TextView) view.findViewById(R.id.tv_phone_3);
        tv_phone_4 = (TextView) view.findViewById(R.id.tv_phone_4);
        tv_phone_5 = (TextView) view.findViewById(R.id.tv_phone_5);
        tv_phone_6 = (TextView) view.findViewById(R.id.tv_phone_6);
        tv_phone_7 = (TextView) view.findViewById(R.id.tv_phone_7);
        et_code1 = (EditText) view.findViewById(R.id.et_code1);
        et_code2 = (EditText) view.findViewById(R.id.et_code2);
        et_code3 = (EditText) view.findViewById(R.id.et_code3);
        et_code4 = (EditText) view.findViewById(R.id.et_code4);
        // The order matters, because initShowPhone fills these views by index with the three
        // leading and four trailing digits.
        phoneTvs.add(tv_phone_1);
        phoneTvs.add(tv_phone_2);
        phoneTvs.add(tv_phone_3);
        phoneTvs.add(tv_phone_4);
        phoneTvs.add(tv_phone_5);
        phoneTvs.add(tv_phone_6);
        phoneTvs.add(tv_phone_7);

    }


    /**
     * Any value that is not exactly 11 characters is ignored. The visible digits are drawn first,
     * then codes is cleared and refilled, and showCode runs last so that the boxes and focus match
     * the new number.
     */
    public void setDatas(String phone) {
        if (null != phone && phone.length() == 11) {
            this.phone = phone;
            initShowPhone(phone);
            codes.clear();
            initHidePhone(phone);
            showCode();
        }

    }

    private void initHidePhone(String phone) {
        // A number containing '*' leaves codes empty, so the user must type the middle digits. A
        // plain number fills them in advance; for example 13812345678 gives 1, 2, 3, 4.
        if (!phone.contains("*")) {
            String centerPhone = SpecialDataUtil.getCenterPhone(phone);
            if (!TextUtils.isEmpty(centerPhone)) {
                for (int i = 0; i < centerPhone.length(); i++) {
                    String value = String.valueOf(centerPhone.charAt(i));
                    codes.add(value);
                }
            }
        }
    }

    private void initShowPhone(String phone) {
        // Masking the number and then removing the stars leaves the seven visible digits, one per
        // TextView: 13812345678 becomes 138****5678 and then 1385678. A masked input such as
        // 138****5678 gives the same result.
        phone = SpecialDataUtil.getPhoneBySpecial(phone).replace("****", "");
        for (int i = 0; i < phoneTvs.size(); i++) {
            TextView view = phoneTvs.get(i);
            if (null != view) {
                if (!TextUtils.isEmpty(phone) && i < phone.length()) {
                    String value = String.valueOf(phone.charAt(i));
                    view.setText(value);
                }
            }

        }

    }

    private void initEvent() {
        et_code1.addTextChangedListener(new InputTextWatcher());
        et_code2.addTextChangedListener(new InputTextWatcher());
        et_code3.addTextChangedListener(new InputTextWatcher());
        et_code4.addTextChangedListener(new InputTextWatcher());

        et_code1.setOnKeyListener(new InputTextKeyListener());
        et_code2.setOnKeyListener(new InputTextKeyListener());
        et_code3.setOnKeyListener(new InputTextKeyListener());
        et_code4.setOnKeyListener(new InputTextKeyListener());

        et_code1.setOnFocusChangeListener(new InputTextOnFocus());
        et_code2.setOnFocusChangeListener(new InputTextOnFocus());
        et_code3.setOnFocusChangeListener(new InputTextOnFocus());
        et_code4.setOnFocusChangeListener(new InputTextOnFocus());

    }

    private void showCode() {


        if (codes.size() >= 1) {
            String s = codes.get(0);
            // setText is skipped when the box already holds the digit. Boxes past the stored count
            // are cleared.
            if (!s.equals(et_code1.getText().toString())) {
                et_code1.setText(s);
            }
        } else {
            et_code1.setText("");
        }
        if (codes.size() >= 2) {
            String s = codes.get(1);
            if (!s.equals(et_code2.getText().toString())) {
                et_code2.setText(s);
            }
        } else {
            et_code2.setText("");
        }
        if (codes.size() >= 3) {
            String s = codes.get(2);
            if (!s.equals(et_code3.getText().toString())) {
                et_code3.setText(s);
            }
        } else {
            et_code3.setText("");
        }
        if (codes.size() >= 4) {
            String s = codes.get(3);
            if (!s.equals(et_code4.getText().toString())) {
                et_code4.setText(s);
            }
        } else {
            et_code4.setText("");
        }

        setFocus();
    }

    /**
     * Focus goes to the first empty box. With three or four digits stored, it stays on the last
     * box.
     */
    private void setFocus() {
        if (codes.size() == 0) {
            et_code1.setFocusable(true);
            et_code1.setFocusableInTouchMode(true);
            et_code1.requestFocus();
            et_code1.setSelection(et_code1.getText().length());
            showSoftInput(et_code1);
        }
        if (codes.size() == 1) {
            et_code2.setFocusable(true);
            et_code2.setFocusableInTouchMode(true);
            et_code2.requestFocus();
            et_code2.setSelection(et_code2.getText().length());
            showSoftInput(et_code2);
        }
        if (codes.size() == 2) {
            et_code3.setFocusable(true);
            et_code3.setFocusableInTouchMode(true);
            et_code3.requestFocus();
            et_code3.setSelection(et_code3.getText().length());
            showSoftInput(et_code3);
        }
        if (codes.size() >= 3) {
            et_code4.setFocusable(true);
            et_code4.setFocusableInTouchMode(true);
            et_code4.requestFocus();
            et_code4.setSelection(et_code4.getText().length());
            showSoftInput(et_code4);
        }

    }

    private void showSoftInput(final EditText editText) {

        if (imm == null || null == editText) return;

        // The keyboard request is posted to the view's queue with a 200 ms delay rather than made
        // at once.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, 0);
            }
        }, 200);


    }

    /**
     * Builds the prefix, the typed digits and the suffix from the stored phone. With fewer than
     * four digits the result is shorter than 11, for example 138 + 12 + 5678 = 138125678, which
     * has 9 characters.
     */
    public String getPhoneCode() {
        // no valid phone has been set yet
        if (null == phone) return "";
        StringBuilder builder = new StringBuilder();
        builder.append(phone.substring(0, 3));
        for (String code : codes) {
            builder.append(code);
        }
        builder.append(phone.substring(7, phone.length()));
        return builder.toString();
    }

    class InputTextOnFocus implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Any box that gains focus triggers setFocus, which moves focus to the box matching
            // the digit count, so digits cannot be entered out of order.
            if (hasFocus) {
                setFocus();
            }
        }
    }

    class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (needListen) {
                needListen = false;
                // Only the first character of the box's text is taken, and nothing is added once
                // four digits are stored. showCode then rewrites the box to the stored digit,
                // which discards any extra input.
                if (codes.size() < 4 && s.length() > 0) {
                    codes.add(s.toString().substring(0, 1));
                }
                showCode();
                needListen = true;
            }
        }
    }

    class InputTextKeyListener implements OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Delete on key-down removes the last stored digit, whichever box has focus. Returning
            // true consumes the key, so the EditText does not delete as well. With no digits
            // stored, the key passes through.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && codes.size() > 0) {
                codes.remove(codes.size() - 1);
                showCode();
                return true;
            }
            return false;
        }
    }
}
