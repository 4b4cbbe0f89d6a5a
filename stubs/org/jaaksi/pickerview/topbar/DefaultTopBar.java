// Stand-in for the pickerview library (org.jaaksi.pickerview): a plain cancel / title / confirm bar.
package org.jaaksi.pickerview.topbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jaaksi.pickerview.util.Util;

public class DefaultTopBar implements ITopBar {

    private final LinearLayout mLayout;
    private final TextView mBtnCancel;
    private final TextView mBtnConfirm;
    private final TextView mTitle;

    public DefaultTopBar(LinearLayout parent) {
        Context context = parent.getContext();
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = Util.dip2px(context, 15);
        mBtnCancel = newText(context, "取消", pad);
        mTitle = newText(context, "", pad);
        mTitle.setGravity(Gravity.CENTER);
        mBtnConfirm = newText(context, "确定", pad);
        mLayout.addView(mBtnCancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mLayout.addView(mTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mLayout.addView(mBtnConfirm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        parent.addView(mLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dip2px(context, 45)));
    }

    private static TextView newText(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(15);
        view.setPadding(pad, 0, pad, 0);
        return view;
    }

    @Override
    public View getTopBar() {
        return mLayout;
    }

    @Override
    public View getBtnCancel() {
        return mBtnCancel;
    }

    @Override
    public View getBtnConfirm() {
        return mBtnConfirm;
    }

    @Override
    public TextView getTitleView() {
        return mTitle;
    }
}
