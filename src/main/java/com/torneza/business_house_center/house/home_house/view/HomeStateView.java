/*
 * Wraps one inflated exception layout and switches it between a loading state, an error state and
 * hidden. The two- and three-argument constructors call initView, and the one-argument one
 * delegates, so the child views are looked up before any public method uses them. showLoading and
 * showError make this container visible and toggle the error and loading subviews against each
 * other. showContent hides the whole container, not the subviews, so a later show call must make
 * it visible again.
 */
package com.torneza.business_house_center.house.home_house.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.newlink.libcore.config.LibConfig;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;

public class HomeStateView extends RelativeLayout{

    private View mNetErrorView ;
    private View mReTryView ;
    private View mLoadingView;
    private TextView mLoadingTitleTv;

    public HomeStateView(Context context) {
        this(context, null);
    }

    public HomeStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so the layout root's own params are not applied; the addView
        // call below supplies width and height instead.
        View view=LibConfig.getInflater().inflate(R.layout.hc_layout_card_exception,null);
        mNetErrorView = view.findViewById(R.id.hc_rl_error_container);
        mReTryView = view.findViewById(R.id.hc_tv_retry);
        mLoadingView = view.findViewById(R.id.hc_ll_loading_container);
        mLoadingTitleTv = (TextView) view.findViewById(R.id.hc_tv_title);
        // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height constants of
        // ViewGroup.LayoutParams.
        addView(view,-1,-2);
    }

    /**
     * Must be called after construction; the retry view is found in initView, and the listener is
     * only reachable while the layout is visible, for example after showError.
     */
    public void setRetryListener(View.OnClickListener listener){
        mReTryView.setOnClickListener(listener);
    }

    public void setLoadingTitle(String title){
        SensitiveDataMonitor.monitor(title);
        mLoadingTitleTv.setText(title);
    }

    public void showLoading(){
        setVisibility(View.VISIBLE);
        mNetErrorView.setVisibility(GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void showError(){
        setVisibility(View.VISIBLE);
        mNetErrorView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(GONE);
    }

    public void showContent(){
        setVisibility(View.GONE);
    }
}
