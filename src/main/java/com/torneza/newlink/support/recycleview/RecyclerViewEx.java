/*
 * Wraps whatever adapter is set on the view in a private FooterAdapter, which reports the inner
 * rows first and then one row per registered footer view. Footer rows get their own view types,
 * counted up from a large negative base. Each footer view is moved into a FrameLayout holder when
 * its row is bound. The footer list is shared state: adding or removing a footer refreshes the
 * wrapper, and the wrapper reads the list on every count, type and bind call. Changes that the
 * inner adapter reports are forwarded through an observer, which setAdapter unregisters before it
 * replaces the wrapper.
 */
package com.torneza.newlink.support.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that can show footer views (e.g. the load-more footer) below the rows of its
 * adapter. The adapter given to setAdapter is wrapped; getInnerAdapter returns it.
 */
public class RecyclerViewEx extends RecyclerView {

    /**
     * Footer view types are this base plus the footer index, so the second footer gets -1073741824
     * + 1 = -1073741823. The inner adapter's own types must stay outside the range from the base
     * to the base plus the footer count, or onCreateViewHolder builds a footer holder for them.
     */
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    /**
     * The order of this list is the order in which footers appear below the rows.
     */
    private final List<View> mFooters = new ArrayList<>();
    private FooterAdapter mFooterAdapter;

    public RecyclerViewEx(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewEx(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEx(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(Adapter adapter) {
        // Unregisters the old wrapper's observer so the old inner adapter stops forwarding changes
        // into a wrapper that is no longer shown.
        if (mFooterAdapter != null) {
            mFooterAdapter.release();
        }
        // A null adapter clears the view instead of being wrapped; footers then wait in mFooters
        // for the next adapter.
        mFooterAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(mFooterAdapter);
    }

    public Adapter getInnerAdapter() {
        return mFooterAdapter == null ? null : mFooterAdapter.mInner;
    }

    public void addFooterView(View view) {
        // Null and a view that is already listed are ignored, so one view never takes two rows.
        if (view != null && !mFooters.contains(view)) {
            mFooters.add(view);
            // Without an adapter nothing is refreshed; the footer appears once an adapter is set,
            // because getItemCount reads mFooters.
            if (mFooterAdapter != null) {
                mFooterAdapter.notifyDataSetChanged();
            }
        }
    }

    public void removeFooterView(View view) {
        if (mFooters.remove(view) && mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    public int getFooterCount() {
        return mFooters.size();
    }

    /**
     * Rows of the inner adapter, then one row per footer view.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class FooterAdapter extends Adapter<ViewHolder> {
        final Adapter mInner;
        // Footers sit after every inner row, so inner and outer positions are equal and range
        // changes can be passed through unchanged.
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A moved range becomes a full refresh, since notifyItemMoved can move only a
                // single item.
                notifyDataSetChanged();
            }
        };

        FooterAdapter(Adapter inner) {
            mInner = inner;
            mInner.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        @Override
        public int getItemCount() {
            // For example, 20 inner rows and 1 footer give 21 rows, with the footer at position
            // 20.
            return mInner.getItemCount() + mFooters.size();
        }

        @Override
        public int getItemViewType(int position) {
            int innerCount = mInner.getItemCount();
            if (position >= innerCount) {
                // The footer index is the position minus the inner count, so position 20 with 20
                // inner rows is footer 0.
                return TYPE_FOOTER_BASE + (position - innerCount);
            }
            return mInner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int index = viewType - TYPE_FOOTER_BASE;
            if (index >= 0 && index < mFooters.size()) {
                FrameLayout holderView = new FrameLayout(parent.getContext());
                holderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // ViewHolder is abstract, hence the empty anonymous subclass; the holder fills the
                // width and wraps its height.
                return new ViewHolder(holderView) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int innerCount = mInner.getItemCount();
            if (position >= innerCount) {
                View footer = mFooters.get(position - innerCount);
                FrameLayout holderView = (FrameLayout) holder.itemView;
                // A view can have only one parent, so the footer is first detached from any
                // earlier holder; removeAllViews clears a different footer this holder may have
                // shown before.
                if (footer.getParent() != holderView) {
                    if (footer.getParent() instanceof ViewGroup) {
                        ((ViewGroup) footer.getParent()).removeView(footer);
                    }
                    holderView.removeAllViews();
                    holderView.addView(footer, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                }
                return;
            }
            mInner.onBindViewHolder(holder, position);
        }
    }
}
