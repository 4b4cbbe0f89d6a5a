/*
 * Dialog that reads a short text value for a customer tag and hands it to an IDialog listener.
 * onCreate wires the field and buttons and attaches MaxLengthWatcher, which truncates the text to
 * maxLen characters while keeping the cursor in range. maxLen is read only in onCreate, so
 * setMaxLen takes effect only when called before the dialog is first shown.
 */
package com.torneza.newlink.customer.entering.tag;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;

//客户标签 编辑弹窗
public class InputDialog extends SafeDialog {
    /**
     * Default cap of 6 characters, used unless setMaxLen runs before onCreate.
     */
    private int maxLen = 6;
    private IDialog mDialogListener;
    public interface IDialog {
        void inputConfirm(String value);
    }
    public InputDialog(Context context, IDialog listener) {
        super(context,R.style.dialog);
        mDialogListener = listener;
    }

    public void setMaxLen(int max) {
        maxLen = max;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);//布局文件
        //初始化控件

        final CommonTextView btn_confrim = (CommonTextView) findViewById(R.id.btn_sure);
        CommonTextView btn_cancel = (CommonTextView) findViewById(R.id.btn_cancel);
        final EditText input = (EditText) findViewById(R.id.ed_input);
        limitEditTextLength(input, maxLen);
        btn_confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is ignored; otherwise the untrimmed text is passed on, so " ab "
                // arrives as " ab ". This handler does not dismiss the dialog itself.
                if(!input.getText().toString().trim().isEmpty() && mDialogListener != null) {
                    mDialogListener.inputConfirm(input.getText().toString());
                }

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }
    private void limitEditTextLength(EditText mEditText, int maxLength) {
        mEditText.addTextChangedListener(new MaxLengthWatcher(mEditText, maxLength));
    }
    /**
     * Holds its own cap, copied at construction, so later setMaxLen calls do not change an
     * attached watcher.
     */
    public class MaxLengthWatcher implements TextWatcher {
        private int maxLen = 0;
        private EditText editText = null;
        public MaxLengthWatcher(EditText editText, int maxLen) {
            this.editText = editText;
            this.maxLen = maxLen;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = editText.getText();
            int len = editable.length();
            // Example with cap 6: typing X at position 2 of "abcdef" gives "abXcdef", length 7,
            // cursor 3. The first six characters "abXcde" are kept and the cursor stays at 3.
            // Pasting "gh" at the end puts the cursor at 8, which is clamped to 6. The nested
            // setText fires this method again, but the text is then within the cap, so nothing
            // more happens.
            if(len > maxLen) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                String newStr = str.substring(0, maxLen);
                editText.setText(newStr);
                // Read again because setText replaced the field's content, and the selection must
                // be set on the new text.
                editable = editText.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在位置
                Selection.setSelection(editable, selEndIndex);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
