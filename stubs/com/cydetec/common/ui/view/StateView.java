// Stand-in for the maker's common UI library (com.cydetec.common.ui): loading / empty / error state view.
package com.cydetec.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydetec.common.ui.R;
import com.cydetec.common.utils.base.NetworkUtil;

/**
 * Shows one of: the content (its own children from XML, state SUCCESS), a loading spinner, or an
 * image + hint + retry text for no network, load error and no data. Its own inner views are kept
 * apart from content children, which are hidden in every state but SUCCESS.
 */
public class StateView extends FrameLayout {

    public static final byte STATE_SUCCESS = 0;
    public static final byte STATE_NO_NET = 1;
    public static final byte STATE_ERROR = 2;
    public static final byte STATE_BLANK = 3;
    public static final byte STATE_LOADING = 4;

    private byte mState = STATE_SUCCESS;

    private int mImgNoDataId = R.drawable.common_ui_state_no_data;
    private int mHintNoDataId = R.string.common_ui_state_no_data;
    private int mHintRetryNoDataId = -1;

    private int mImgNoNetId = R.drawable.common_ui_state_no_net;
    private int mHintNoNetId = R.string.common_ui_state_no_net;
    private int mHintRetryNoNetId = R.string.common_ui_state_retry;

    private LinearLayout mStateContainer;
    private ImageView mIvHint;
    private TextView mTvHint;
    private TextView mTvRetry;
    private ProgressBar mLoading;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        mStateContainer = new LinearLayout(context);
        mStateContainer.setOrientation(LinearLayout.VERTICAL);
        mStateContainer.setGravity(Gravity.CENTER);
        mIvHint = new ImageView(context);
        mStateContainer.addView(mIvHint, new LinearLayout.LayoutParams((int) (120 * density), (int) (120 * density)));
        mTvHint = new TextView(context);
        mTvHint.setGravity(Gravity.CENTER);
        mTvHint.setTextColor(0xFF999999);
        mStateContainer.addView(mTvHint, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTvRetry = new TextView(context);
        mTvRetry.setGravity(Gravity.CENTER);
        mTvRetry.setTextColor(0xFF3072F6);
        mTvRetry.setPadding(0, (int) (8 * density), 0, 0);
        mStateContainer.addView(mTvRetry, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mStateContainer.setTag(R.id.common_ui_state_inner_view, Boolean.TRUE);
        addView(mStateContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mLoading = new ProgressBar(context);
        mLoading.setTag(R.id.common_ui_state_inner_view, Boolean.TRUE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        show();
    }

    /** Sets image, hint and retry text (-1 hides one) for the no-data state; takes effect on the next state change. */
    public void initNoDataRes(int imgResId, int hintResId, int retryResId) {
        mImgNoDataId = imgResId;
        mHintNoDataId = hintResId;
        mHintRetryNoDataId = retryResId;
    }

    /** Sets image, hint and retry text (-1 hides one) for the no-network state; takes effect on the next state change. */
    public void initNoNetRes(int imgResId, int hintResId, int retryResId) {
        mImgNoNetId = imgResId;
        mHintNoNetId = hintResId;
        mHintRetryNoNetId = retryResId;
    }

    public void setState(byte state) {
        mState = state;
        show();
    }

    public byte getState() {
        return mState;
    }

    /** Shows the content. */
    public void normal() {
        setState(STATE_SUCCESS);
    }

    /** No data to show: the no-network state when offline, else the no-data state. */
    public void noDate(Context context) {
        setState(NetworkUtil.isConnected(context) ? STATE_BLANK : STATE_NO_NET);
    }

    /** Clicking the state image/hint/retry area calls the listener. */
    public void setOnRetryListener(OnClickListener listener) {
        mStateContainer.setOnClickListener(listener);
    }

    private void show() {
        boolean content = mState == STATE_SUCCESS;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag(R.id.common_ui_state_inner_view) == null) {
                child.setVisibility(content ? VISIBLE : GONE);
            }
        }
        mLoading.setVisibility(mState == STATE_LOADING ? VISIBLE : GONE);
        switch (mState) {
            case STATE_NO_NET:
                showState(mImgNoNetId, mHintNoNetId, mHintRetryNoNetId);
                break;
            case STATE_ERROR:
                showState(R.drawable.common_ui_state_no_data, R.string.common_ui_state_error, R.string.common_ui_state_retry);
                break;
            case STATE_BLANK:
                showState(mImgNoDataId, mHintNoDataId, mHintRetryNoDataId);
                break;
            default:
                mStateContainer.setVisibility(GONE);
                break;
        }
    }

    private void showState(int img, int hint, int retry) {
        mStateContainer.setVisibility(VISIBLE);
        if (img != -1) {
            mIvHint.setImageResource(img);
            mIvHint.setVisibility(VISIBLE);
        } else {
            mIvHint.setVisibility(GONE);
        }
        if (hint != -1) {
            mTvHint.setText(hint);
            mTvHint.setVisibility(VISIBLE);
        } else {
            mTvHint.setVisibility(GONE);
        }
        if (retry != -1) {
            mTvRetry.setText(retry);
            mTvRetry.setVisibility(VISIBLE);
        } else {
            mTvRetry.setVisibility(GONE);
        }
    }
}
