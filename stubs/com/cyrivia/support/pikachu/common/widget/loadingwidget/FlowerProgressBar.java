// Stand-in for the maker's support library (com.cyrivia.support): the blocking "loading" dialog.
package com.cyrivia.support.pikachu.common.widget.loadingwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;

/** A small spinner dialog; cancelable unless told otherwise. */
public class FlowerProgressBar extends SafeDialog {
    private final TextView mMessage;

    public FlowerProgressBar(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xCC000000);
        root.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setVisibility(TextView.GONE);
        root.addView(mMessage);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    public FlowerProgressBar setMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(message == null || message.length() == 0 ? TextView.GONE : TextView.VISIBLE);
        return this;
    }

    /** Shows the dialog with the given message under the spinner. */
    public void show(CharSequence message) {
        setMessage(message);
        show();
    }

    /** Shows the dialog with the message of the given string resource. */
    public void show(int messageResId) {
        show(getContext().getString(messageResId));
    }
}
