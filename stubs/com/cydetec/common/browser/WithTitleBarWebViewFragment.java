// Stand-in for the maker's web container library (com.cydetec.common.browser): the web page fragment
// with a title bar (back, title, right buttons).
package com.cydetec.common.browser;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.common.browser.model.BaseRightButtonBean;

/**
 * Adds a title bar above the page: a back button (page history first, then the activity), the
 * title (from the arguments or else the page's own) and right buttons. A right button's click runs
 * its action when it has one, else goes to onClickRightButton.
 */
public class WithTitleBarWebViewFragment extends AuthorityWebViewFragment {

    /** The whole title area; subclasses may add views (e.g. a status bar spacer) at the top. */
    protected LinearLayout mTitleBar;
    protected TextView mTvTitle;
    protected TextView mTvBack;
    protected LinearLayout mRightButtons;

    private int mTitleBarColor = 0xFFFFFFFF;
    private int mTextColor = 0xFF222222;

    public void setTitleBarColor(int color) {
        mTitleBarColor = color;
        if (mTitleBar != null) {
            mTitleBar.setBackgroundColor(color);
        }
    }

    public void setTextColor(int color) {
        mTextColor = color;
        if (mTvTitle != null) {
            mTvTitle.setTextColor(color);
            mTvBack.setTextColor(color);
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        Context context = getActivity();
        float density = getResourceContext().getResources().getDisplayMetrics().density;
        mTitleBar = new LinearLayout(context);
        mTitleBar.setOrientation(LinearLayout.VERTICAL);
        mTitleBar.setBackgroundColor(mTitleBarColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int barHeight = (int) (48 * density);
        int pad = (int) (12 * density);

        mTvBack = new TextView(context);
        mTvBack.setText("返回");
        mTvBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvBack.setTextColor(mTextColor);
        mTvBack.setGravity(Gravity.CENTER);
        mTvBack.setPadding(pad, 0, pad, 0);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
        bar.addView(mTvBack, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));

        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTvTitle.setTextColor(mTextColor);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setSingleLine(true);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        bar.addView(mTvTitle, new LinearLayout.LayoutParams(0, barHeight, 1f));

        mRightButtons = new LinearLayout(context);
        mRightButtons.setOrientation(LinearLayout.HORIZONTAL);
        mRightButtons.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        mRightButtons.setMinimumWidth(mTvBack.getPaddingLeft() * 4);
        bar.addView(mRightButtons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));

        mTitleBar.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        ((ViewGroup) rootView).addView(mTitleBar, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Back: the page's history first, then the activity. */
    protected void onClickBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Adds a right button showing the bean's drawable, else its name.
     *
     * @param clearOthers true removes the buttons added before
     * @return the button's view (e.g. to hide it later)
     */
    public View addRightButton(final BaseRightButtonBean bean, boolean clearOthers) {
        if (bean == null || mRightButtons == null) {
            return null;
        }
        if (clearOthers) {
            mRightButtons.removeAllViews();
        }
        Context context = getActivity();
        float density = getResourceContext().getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        View button;
        if (bean.drawable != null) {
            ImageView iv = new ImageView(context);
            iv.setImageDrawable(bean.drawable);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv.setPadding(pad, 0, pad, 0);
            button = iv;
        } else {
            TextView tv = new TextView(context);
            tv.setText(bean.name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setTextColor(mTextColor);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, 0, pad, 0);
            button = tv;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.action != null) {
                    bean.action.run();
                } else {
                    onClickRightButton(bean);
                }
            }
        });
        mRightButtons.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    /** A right button without an action was clicked. */
    protected void onClickRightButton(BaseRightButtonBean rightBtnBean) {
        if (rightBtnBean != null && !TextUtils.isEmpty(rightBtnBean.clickUrl)) {
            actionWithUrl(rightBtnBean.clickUrl);
        }
    }

    /** The page asked for a title-bar button: the app's callback makes it. */
    @Override
    protected void onRightButtonRequested(String name) {
        if (getJsCallBack() instanceof UsedJsBridgeCallBack) {
            addRightButton(((UsedJsBridgeCallBack) getJsCallBack()).createRightButtonBean(name), false);
        }
    }

    /** Shows the page's own title when none was set. */
    @Override
    protected void onPageFinished(WebView view, String url, boolean isSucceed) {
        super.onPageFinished(view, url, isSucceed);
        if (mTvTitle != null && TextUtils.isEmpty(mTvTitle.getText()) && !TextUtils.isEmpty(view.getTitle())) {
            mTvTitle.setText(view.getTitle());
        }
    }
}
