/*
 * Dialog built in code as a fixed vertical stack: icon, title, subtitle, message, custom view,
 * item list, a divider and a two-button row. Every part starts GONE; each setter fills its part
 * and shows it, or hides it again for empty input, so only the parts a caller sets appear. Button
 * and list taps call the listener with this dialog and then dismiss according to mAutoDismiss.
 * Setters return this for chaining.
 */
package com.torneza.newlink.libbase.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.libbase.adapter.AlertListAdapter;
import com.torneza.newlink.libbase.base.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 通用提示框：可选标题、副标题、正文，底部“取消 / 确定”按钮；方法可链式调用
 */
public class MyAlertDialog extends BaseDialog {

    private final TextView mTvTitle;
    private final TextView mTvSubTitle;
    private final TextView mTvMessage;
    private final TextView mBtnNegative;
    private final TextView mBtnPositive;
    private final View mButtonDivider;
    private final ImageView mIvIcon;
    private final FrameLayout mCustomContainer;
    private final ListView mListView;
    /**
     * 点按钮 / 列表项后是否自动关闭，默认 true
     */
    private boolean mAutoDismiss = true;

    public MyAlertDialog(Context context) {
        super(context);
        // 20dp padding shared by the icon's top margin, the text rows (half of it vertically) and
        // the divider's margin.
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // White background with 8dp rounded corners.
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);

        mIvIcon = new ImageView(context);
        mIvIcon.setVisibility(View.GONE);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iconLp.gravity = Gravity.CENTER_HORIZONTAL;
        iconLp.topMargin = pad;
        root.addView(mIvIcon, iconLp);

        // Title 17sp bold, subtitle 16sp bold, message 14sp; text() centers them all.
        mTvTitle = text(context, 17, Color.parseColor("#222222"));
        mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTvSubTitle = text(context, 16, Color.parseColor("#222222"));
        mTvSubTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTvMessage = text(context, 14, Color.parseColor("#4a4e59"));
        // They are added in this order, which fixes their vertical order in the dialog.
        for (TextView tv : new TextView[]{mTvTitle, mTvSubTitle, mTvMessage}) {
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            tv.setVisibility(View.GONE);
            root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        mCustomContainer = new FrameLayout(context);
        mCustomContainer.setVisibility(View.GONE);
        root.addView(mCustomContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mListView = new ListView(context);
        mListView.setVisibility(View.GONE);
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // A 1px line between the content and the buttons, half the padding below the content.
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineLp.topMargin = pad / 2;
        root.addView(line, lineLp);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mBtnNegative = text(context, 16, Color.parseColor("#9297a6"));
        mBtnPositive = text(context, 16, Color.parseColor("#3072f6"));
        mButtonDivider = new View(context);
        mButtonDivider.setBackgroundColor(Color.parseColor("#e5e5e5"));
        int h = dp(context, 48);
        // Width 0 with weight 1: two buttons split the row equally, and when one stays GONE the
        // other fills it.
        buttons.addView(mBtnNegative, new LinearLayout.LayoutParams(0, h, 1));
        buttons.addView(mButtonDivider, new LinearLayout.LayoutParams(1, h));
        buttons.addView(mBtnPositive, new LinearLayout.LayoutParams(0, h, 1));
        mBtnNegative.setVisibility(View.GONE);
        mBtnPositive.setVisibility(View.GONE);
        // The divider appears only when both buttons are bound; see bindButton.
        mButtonDivider.setVisibility(View.GONE);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));

        setContentView(root);
        // Width is 4/5 of the screen in pixels, e.g. 1080 gives 864; height wraps the content.
        setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private static int dp(Context context, float dp) {
        // Rounds to the nearest pixel: 20dp at density 2.625 is 52.5, and adding 0.5 before
        // truncating gives 53.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static void setTextOrHide(TextView tv, CharSequence text) {
        tv.setText(text);
        // Null or empty text hides the row, so setTitle(null) removes the title.
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Overrides Dialog.setTitle and never calls super, so the text goes into this layout's title
     * row rather than the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        setTextOrHide(mTvTitle, title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    public MyAlertDialog setTitleText(CharSequence title) {
        setTitle(title);
        return this;
    }

    public MyAlertDialog setSubTitle(CharSequence subTitle) {
        setTextOrHide(mTvSubTitle, subTitle);
        return this;
    }

    public MyAlertDialog setSubTitle(int resId) {
        return setSubTitle(getContext().getString(resId));
    }

    public MyAlertDialog setMessage(CharSequence message) {
        setTextOrHide(mTvMessage, message);
        return this;
    }

    public MyAlertDialog setMessage(int resId) {
        return setMessage(getContext().getString(resId));
    }

    public MyAlertDialog setMessageGravity(int gravity) {
        mTvMessage.setGravity(gravity);
        return this;
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public TextView getMessageView() {
        return mTvMessage;
    }

    public MyAlertDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        bindButton(mBtnNegative, text, listener, DialogInterface.BUTTON_NEGATIVE);
        return this;
    }

    public MyAlertDialog setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(getContext().getString(resId), listener);
    }

    public MyAlertDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        bindButton(mBtnPositive, text, listener, DialogInterface.BUTTON_POSITIVE);
        return this;
    }

    public MyAlertDialog setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(getContext().getString(resId), listener);
    }

    /**
     * 标题上方的图标
     */
    public MyAlertDialog setIcon(int resId) {
        // Resource id 0 hides the icon.
        if (resId == 0) {
            mIvIcon.setVisibility(View.GONE);
        } else {
            mIvIcon.setImageResource(resId);
            mIvIcon.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 正文下方的自定义内容
     */
    public MyAlertDialog setView(View view) {
        // Any earlier custom view is removed first; null just hides the container.
        mCustomContainer.removeAllViews();
        if (view == null) {
            mCustomContainer.setVisibility(View.GONE);
            return this;
        }
        // A View can have only one parent, so it is detached first; addView would throw otherwise.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mCustomContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mCustomContainer.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 选项列表，点击时回调 listener（which 为位置）
     */
    public MyAlertDialog setItems(CharSequence[] items, final DialogInterface.OnClickListener listener) {
        AlertListAdapter adapter = new AlertListAdapter(getContext());
        // Items are copied into a new list; null gives an empty list, and the ListView stays
        // hidden.
        adapter.setDatas(items == null ? new ArrayList<CharSequence>() : new ArrayList<>(Arrays.asList(items)));
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // which is the tapped item's position.
                    listener.onClick(MyAlertDialog.this, position);
                }
                // Unlike the buttons, a list tap leaves the dialog open when mAutoDismiss is
                // false, even if there is no listener.
                if (mAutoDismiss) {
                    dismiss();
                }
            }
        });
        mListView.setVisibility(items == null || items.length == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * false 时点按钮只回调，不自动关闭（由调用方 dismiss）
     */
    public MyAlertDialog setAutoDismiss(boolean autoDismiss) {
        // Applies to buttons and list items alike, but a button without a listener still
        // dismisses.
        mAutoDismiss = autoDismiss;
        return this;
    }

    public MyAlertDialog setMyCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    private void bindButton(TextView button, CharSequence text, final DialogInterface.OnClickListener listener,
                            final int which) {
        button.setText(text);
        // Binding always shows the button; no call hides it again.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(MyAlertDialog.this, which);
                }
                // A button with no listener always closes the dialog; with a listener, closing
                // depends on mAutoDismiss.
                if (listener == null || mAutoDismiss) {
                    dismiss();
                }
            }
        });
        // Recomputed on each bind: because bound buttons are never hidden again, the divider stays
        // once both are bound.
        mButtonDivider.setVisibility(mBtnNegative.getVisibility() == View.VISIBLE
                && mBtnPositive.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }
}
