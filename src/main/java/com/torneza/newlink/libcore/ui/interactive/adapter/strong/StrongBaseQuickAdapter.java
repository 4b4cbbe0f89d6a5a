/*
 * Extends the quick adapter so that a multi-type delegate can also supply views built in code.
 * Setting a StrongMultiTypeDelegate caches it. Holder creation then asks it first for the type's
 * layout id and, if that id is not positive, for a registered proxy's onCreateView.
 */
package com.torneza.newlink.libcore.ui.interactive.adapter.strong;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

public abstract class StrongBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private StrongMultiTypeDelegate mStrongDelegate;


    public StrongBaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public StrongBaseQuickAdapter(List<T> data) {
        super(data);
    }

    public StrongBaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void setMultiTypeDelegate(MultiTypeDelegate<T> mMultiTypeDelegate) {
        super.setMultiTypeDelegate(mMultiTypeDelegate);
        // Only a strong delegate is cached; any other kind leaves the cached field as it was.
        if (mMultiTypeDelegate != null && mMultiTypeDelegate instanceof StrongMultiTypeDelegate) {
            mStrongDelegate = (StrongMultiTypeDelegate) mMultiTypeDelegate;
        }
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (mStrongDelegate != null) {
            return onProxyCreateDefViewHolder(parent, viewType);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }


    private K onProxyCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        int layoutId = mStrongDelegate.getLayoutId(viewType);
        // A positive layout id wins, so a type registered with both a layout and a proxy is
        // inflated from the layout.
        if (layoutId > 0) {
            return createBaseViewHolder(parent, layoutId);
        }

        ViewTypeProxy proxy = mStrongDelegate.getViewByType(viewType);
        if (proxy != null) {
            view = proxy.onCreateView(parent.getContext());
            return createBaseViewHolder(view);
        }
        // Reached when the type has neither a positive layout nor a proxy.
        return null;
    }


}
