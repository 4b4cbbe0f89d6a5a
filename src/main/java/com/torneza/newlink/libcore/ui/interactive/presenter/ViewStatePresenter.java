/*
 * Switches a screen between content, empty, error and loading states by adding overlay views to a
 * parent ViewGroup and toggling their visibility. Each constructor fixes the content view and
 * parent. initView then creates each overlay through the overridable create methods, adds it to
 * the parent and starts with only the content visible. Content, empty and error are shown one at a
 * time; loading is a separate overlay over the content. refreshStateView chooses among the three
 * from isDataReady and an error flag.
 */
package com.torneza.newlink.libcore.ui.interactive.presenter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.ui.interactive.itf.IViewPresenter;
import com.torneza.newlink.libcore.ui.interactive.view.CommonEmptyPanel;
import com.torneza.newlink.libcore.ui.interactive.view.CommonEmptyPanelHelper;

public abstract class ViewStatePresenter implements IViewPresenter {

    protected View mEmptyView;
    protected View mErrorView;
    private View mLoadingView;

    private View mContentView;
    protected ViewGroup mParentView;

    public ViewStatePresenter(Activity activity) {
        // For an activity, the content is the android.R.id.content view and the overlays go into
        // the decor view.
        mContentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        mParentView = ((ViewGroup) activity.getWindow().getDecorView().getRootView());

        initView();
    }

    public ViewStatePresenter(View contentView) {
        mContentView = contentView;
        // The view must already be attached to a ViewGroup parent, since the overlays are added to
        // it.
        mParentView = (ViewGroup) contentView.getParent();

        initView();
    }

    public ViewStatePresenter(View contentView, ViewGroup parentView) {
        mContentView = contentView;
        mParentView = parentView;

        initView();
    }

    private void initView() {
        // Called from the constructor, so subclass overrides of the create methods and
        // showContentView run before subclass fields are set. Children added later draw over
        // earlier ones, so loading sits above error, which sits above empty.
        setEmptyView(createEmptyView());
        setErrorView(createErrorView());
        setLoadingView(createLoadingView());

        showContentView();
        hideLoading();
    }

    public void setEmptyText(String tip) {
        // Only affects the default panel type; other empty views are left unchanged.
        if (mEmptyView instanceof CommonEmptyPanel) {
            CommonEmptyPanel panel = (CommonEmptyPanel) mEmptyView;
            panel.setMainTitle(tip);
        }
    }

    public void setEmptyView(View emptyView) {
        // A null view keeps the current one, which is none during construction.
        if (emptyView == null) {
            return;
        }
        if (mEmptyView != null) {
            mParentView.removeView(mEmptyView);
            // The replacement takes the old view's visibility, so swapping views does not change
            // the shown state.
            emptyView.setVisibility(mEmptyView.getVisibility());
        }
        mEmptyView = emptyView;
        // Added at the end of the parent's children, so it draws above views added before it.
        addEmptyView();
    }

    public void setErrorView(View errorView) {
        if (errorView == null) {
            return;
        }
        if (mErrorView != null) {
            mParentView.removeView(mErrorView);
            errorView.setVisibility(mErrorView.getVisibility());
        }
        mErrorView = errorView;
        addErrorView();
    }

    public void setLoadingView(View loadingView) {
        if (loadingView == null) {
            return;
        }
        if (mLoadingView != null) {
            mParentView.removeView(mLoadingView);
            loadingView.setVisibility(mLoadingView.getVisibility());
        }
        mLoadingView = loadingView;
        addLoadingView();
    }

    @Override
    public View createLoadingView() {
        return View.inflate(LibConfig.getContext(), R.layout.lib_interactive_loading_bar, null);
    }

    @Override
    public View createEmptyView() {
        return CommonEmptyPanelHelper.getNoDataView();
    }

    @Override
    public View createErrorView() {
        return CommonEmptyPanelHelper.getNoNetView();
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);

        // Showing loading also hides the empty and error views, leaving the loading view over the
        // content.
        showContentView();
    }

    @Override
    public void hideLoading() {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void refreshStateView(boolean isError) {
        // refresh content view
        if (isDataReady()) {
            showContentView();
        } else {
            // refresh state view
            if (isError) {// error case
                showErrorView();
            } else {// empty case
                showEmptyView();
            }
        }
    }

    protected void addEmptyView() {
        // Empty and error views fill the parent; the loading view wraps its content and is centred
        // instead.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mParentView.addView(mEmptyView, params);
    }

    protected void addErrorView() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mParentView.addView(mErrorView, params);
    }

    protected void addLoadingView() {
        // Centring is expressed per parent layout type; any other parent gets no centring rule.
        if (mParentView instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mParentView.addView(mLoadingView, params);
        } else if (mParentView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mParentView.addView(mLoadingView, params);
        } else if (mParentView instanceof ConstraintLayout) {
            // 适配约束布局
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Constraining all four sides to the parent centres the view.
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            mParentView.addView(mLoadingView, params);
        } else {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mParentView.addView(mLoadingView, params);
        }
    }

    protected void showContentView() {
        // Each show method sets all three views, so exactly one of content, empty and error is
        // visible.
        mEmptyView.setVisibility(View.INVISIBLE);

        mErrorView.setVisibility(View.INVISIBLE);

        mContentView.setVisibility(View.VISIBLE);
    }

    protected void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);

        mErrorView.setVisibility(View.INVISIBLE);

        mContentView.setVisibility(View.INVISIBLE);
    }

    protected void showErrorView() {
        mEmptyView.setVisibility(View.INVISIBLE);

        mErrorView.setVisibility(View.VISIBLE);

        mContentView.setVisibility(View.INVISIBLE);
    }
}
