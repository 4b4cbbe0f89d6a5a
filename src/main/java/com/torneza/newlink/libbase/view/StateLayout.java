/*
 * Overlays a loading area and a status panel (image, hint text, retry text) on top of the content
 * children placed inside this RelativeLayout, and switches between them by state. Every
 * constructor ends in init, which inflates the built-in views, tags them with
 * R.id.statelayout_inner_view and starts in NORMAL. setState records the state and passes the
 * matching image and text resources to showStateView. showStateView picks the visible group from
 * the stored state. Any child without that tag counts as content and is shown only in NORMAL.
 */
package com.torneza.newlink.libbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用户将数据加载轮询FrameLayout中 根据自动 显示加载视图,如果子view自己有状态展示的情况下为了避免冲突 给子view的tag设置R.id.statelayout_inner_view
 */
@SuppressWarnings("unused")
public class StateLayout extends RelativeLayout {

    /**
     * In this state the overlays and the content are all hidden, leaving the layout blank.
     */
    @Deprecated
    public static final int EMPTY = 0;      //正常界面并且列表属于Empty的时候的状态
    public static final int NORMAL = 1;     //正常界面并且列表不属于Empty的时候的状态
    public static final int NO_NET = 2;     //没有网络
    public static final int DATA_ERROR = 3; //数据错误
    public static final int NO_DATA = 4;    //没有数据
    /**
     * LOADING has no case in setState; it reaches showStateView through the default branch and is
     * handled there by the stored state.
     */
    public static final int LOADING = 5;    //正在加载
    /**
     * Initial value of mState until init calls setState(NORMAL); passing it to setState takes the
     * default branch and shows the status panel with all three of its views hidden.
     */
    public static final int NULL = -1;      //进操作，初始化意义

    /**
     * Source-only marker on the setState parameter; it lists no allowed values, so any int
     * compiles.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface State {

    }

    private int mState = NULL;

    private int mImgNoDataId;     //没有数据 显示图片
    private int mImgNoNetId;      //没有网络 显示图片
    private int mImgDataErrorId;  //数据错误 显示图片

    private int mHintNoDataId;      //没有数据 显示文字
    private int mHintNoNetId;       //没有网络 显示文字
    private int mHintDataErrorId;   //数据错误 显示文字

    private int mHintRetryNoDataId;     //没有数据 重试 显示文字
    private int mHintRetryNoNetId;      //没有网络 重试 显示文字
    private int mHintRetryDataErrorId;  //数据错误 重试 显示文字

    private FrameLayout mLoadingContainer;

    private View mLlStateView;
    private ImageView mIvHint;
    private TextView mTvHint;
    private TextView mTvHintRetry;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    private void initRes() {
        mImgNoDataId = R.drawable.img_no_data;
        mImgDataErrorId = R.drawable.img_no_data;
        mImgNoNetId = R.drawable.img_no_net;
        mHintNoNetId = R.string.statelayout_no_net;
        mHintNoDataId = R.string.statelayout_data_error;
        mHintDataErrorId = R.string.statelayout_data_error;

        mHintRetryDataErrorId = R.string.statelayout_click_refresh;
        mHintRetryNoNetId = R.string.statelayout_click_refresh;
        mHintRetryNoDataId = R.string.statelayout_click_refresh;
    }

    public void init() {
        View.inflate(getContext(), R.layout.lib_statelayout, this);

        mLoadingContainer = (FrameLayout) findViewById(R.id.loading_container);
        // The tag makes showContentView skip this view, so switching content visibility never
        // touches the built-in overlays.
        mLoadingContainer.setTag(R.id.statelayout_inner_view, true);

        mLlStateView = findViewById(R.id.ll_statelayout);
        mLlStateView.setTag(R.id.statelayout_inner_view, true);

        mIvHint = (ImageView) mLlStateView.findViewById(R.id.iv_statelayout_img);
        mTvHint = (TextView) mLlStateView.findViewById(R.id.tv_statelayout_hint);
        mTvHintRetry = (TextView) mLlStateView.findViewById(R.id.tv_statelayout_retry);

        // Resources must be set and the views found before setState, because showStateView reads
        // both.
        initRes();
        setState(NORMAL);
    }

    private void showContentView(boolean show) {
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                // Any child lacking the tag, such as content added from XML or code, is treated as
                // content; a child can avoid being toggled by carrying this tag itself.
                if (childAt.getTag(R.id.statelayout_inner_view) == null) {
                    childAt.setVisibility(show ? VISIBLE : GONE);
                }
            }
        }
    }

    /**
     * Replaces the NO_DATA image and texts; the change shows only on the next setState(NO_DATA),
     * and a panel already on screen is not redrawn.
     */
    public void initNoDataRes(int imgResId, int hintTextId, int hintRetryTextId) {
        mImgNoDataId = imgResId;
        mHintNoDataId = hintTextId;
        mHintRetryNoDataId = hintRetryTextId;
    }

    public void setState(@State int state) {
        mState = state;
        switch (mState) {
            case EMPTY:
                showStateView(-1, -1, -1);
                break;
            case NO_NET:
                // For NO_NET this shows img_no_net with the no-net hint and the click-refresh
                // retry text.
                showStateView(mImgNoNetId, mHintNoNetId, mHintRetryNoNetId);
                break;
            case DATA_ERROR:
                showStateView(mImgDataErrorId, mHintDataErrorId, mHintRetryDataErrorId);
                break;
            case NO_DATA:
                showStateView(mImgNoDataId, mHintNoDataId, mHintRetryNoDataId);
                break;
            case NORMAL:
                showStateView(-1, -1, -1);
                break;
            default:
                showStateView(-1, -1, -1);
                break;
        }
    }

    /**
     * Chooses the branch by mState, not by the arguments; img, hint and hintRetry are read only in
     * the last branch, where -1 hides the matching view instead of loading a resource.
     */
    private void showStateView(int img, int hint, int hintRetry) {
        if (mState == EMPTY) { // 正常界面：空
            mLlStateView.setVisibility(GONE);
            mLoadingContainer.setVisibility(GONE);
            showContentView(false);
        } else if (mState == NORMAL) { // 正常界面
            mLlStateView.setVisibility(GONE);
            mLoadingContainer.setVisibility(GONE);
            showContentView(true);
        } else if (mState == LOADING) {
            mLlStateView.setVisibility(GONE);
            mLoadingContainer.setVisibility(VISIBLE);
            showContentView(false);
        } else { // 非正常界面
            // Reached for NO_NET, DATA_ERROR, NO_DATA and any unmatched value, including NULL.
            mLoadingContainer.setVisibility(GONE);
            mLlStateView.setVisibility(VISIBLE);
            showContentView(false);
            if (img != -1) {
                mIvHint.setImageResource(img);
                mIvHint.setVisibility(VISIBLE);
            } else {
                mIvHint.setVisibility(GONE);
            }
            if (hint == -1) {
                mTvHint.setVisibility(GONE);
            } else {
                mTvHint.setText(hint);
                mTvHint.setVisibility(VISIBLE);
            }
            if (hintRetry == -1) {
                mTvHintRetry.setVisibility(GONE);
            } else {
                mTvHintRetry.setText(hintRetry);
                mTvHintRetry.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The listener sits on the whole status panel, so a tap anywhere on it counts; since a GONE
     * view takes no clicks, it fires only in states that show the panel.
     */
    public void setOnRetryListener(OnClickListener onClickListener) {
        mLlStateView.setOnClickListener(onClickListener);
    }


}
