/*
 * Builds a fragment root from a vertical LinearLayout, with an optional TitleBar over a content
 * FrameLayout, inflates the subclass layout into it, then binds views and calls init. A TitleBar
 * already in the host activity is reused instead of adding a second one, so titles set in init
 * then change the activity's bar.
 */
package com.torneza.newlink.support.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseFragment;

import butterknife.ButterKnife;

/**
 * Fragment with a TitleBar above its content: the content comes from requestLayoutId(), then
 * init(content, titleBar) fills both.
 */
public abstract class BaseTitleFragment extends BaseFragment {

    protected TitleBar mTitleBar;
    protected ViewGroup mContentView;
    /**
     * The container the content layout is inflated into (same view as mContentView).
     */
    protected ViewGroup mfLContent;
    /**
     * Loading / retry / empty states over a content view; null until initLoadingHelper runs.
     */
    protected LoadingHelper mLoadingHelper;

    public abstract int requestLayoutId();

    protected abstract void init(ViewGroup container, TitleBar titleBar);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // A host screen with its own TitleBar (BaseTitleActivity) lends it; otherwise the fragment adds one
        mTitleBar = getActivity() == null ? null : (TitleBar) getActivity().findViewById(R.id.lib_title_bar);
        if (mTitleBar == null) {
            mTitleBar = new TitleBar(inflater.getContext());
            root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout content = new FrameLayout(inflater.getContext());
        // Height 0 with weight 1 lets the content take all the height left under the title bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // A layout id of 0 leaves the content container empty, for views added in init.
        if (requestLayoutId() != 0) {
            inflater.inflate(requestLayoutId(), content, true);
        }
        mContentView = content;
        mfLContent = content;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // the subclasses' @BindView fields are bound before init uses them
        ButterKnife.bind(this, view);
        // init runs after binding and gets the content container and whichever TitleBar was
        // chosen, which is never null.
        init(mContentView, mTitleBar);
    }

    /**
     * Puts loading / retry views next to contentView (which must already have a parent); a tap on
     * the retry view runs retryListener.
     */
    protected void initLoadingHelper(View contentView, View.OnClickListener retryListener) {
        // Each call replaces mLoadingHelper; a null retryListener leaves the retry view without a
        // tap action here.
        mLoadingHelper = LoadingHelper.create(contentView);
        if (retryListener != null) {
            mLoadingHelper.addRetryListener(retryListener);
        }
    }

    /**
     * May return the host activity's bar rather than one owned by this fragment.
     */
    public TitleBar getTitleBar() {
        return mTitleBar;
    }
}
