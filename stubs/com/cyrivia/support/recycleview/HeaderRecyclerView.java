// Stand-in for the maker's support library (com.cyrivia.support): RecyclerView with header/footer views.
package com.cyrivia.support.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Header views show above the adapter's rows, footer views below (as extra rows). */
public class HeaderRecyclerView extends RecyclerView {
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private WrapAdapter mWrap;

    public HeaderRecyclerView(Context context) {
        super(context);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(Adapter adapter) {
        mWrap = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrap);
    }

    /** The adapter given to setAdapter (not the wrapper). */
    public Adapter<?> getInnerAdapter() {
        return mWrap == null ? null : mWrap.inner;
    }

    public void addHeaderView(View view) {
        if (view != null && !mHeaders.contains(view)) {
            mHeaders.add(view);
            changed();
        }
    }

    public void removeHeaderView(View view) {
        if (mHeaders.remove(view)) {
            changed();
        }
    }

    public void addFooterView(View view) {
        if (view != null && !mFooters.contains(view)) {
            mFooters.add(view);
            changed();
        }
    }

    public void removeFooterView(View view) {
        if (mFooters.remove(view)) {
            changed();
        }
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    private void changed() {
        if (mWrap != null) {
            mWrap.notifyDataSetChanged();
        }
    }

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + mHeaders.size(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + mHeaders.size(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + mHeaders.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + mHeaders.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mHeaders.size() + inner.getItemCount() + mFooters.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mHeaders.size()) {
                return TYPE_HEADER + position;
            }
            int p = position - mHeaders.size();
            if (p < inner.getItemCount()) {
                return inner.getItemViewType(p);
            }
            return TYPE_FOOTER + (p - inner.getItemCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
                return new Slot(parent.getContext());
            }
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
                return new Slot(parent.getContext());
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder instanceof Slot) {
                View view = position < mHeaders.size() ? mHeaders.get(position)
                        : mFooters.get(position - mHeaders.size() - inner.getItemCount());
                ((Slot) holder).show(view);
                return;
            }
            inner.onBindViewHolder(holder, position - mHeaders.size());
        }
    }

    private static final class Slot extends ViewHolder {
        Slot(Context context) {
            super(new FrameLayout(context));
            itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void show(View view) {
            FrameLayout frame = (FrameLayout) itemView;
            if (frame.getChildCount() == 1 && frame.getChildAt(0) == view) {
                return;
            }
            frame.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view);
        }
    }
}
