/*
 * Generic list adapter: RecyclerView calls onCreateViewHolder and onBindViewHolder, which pass the
 * work to the subclass's onCreateHolder and convert. The adapter itself owns the item list and an
 * optional click listener. The Context and LayoutInflater are captured from the first RecyclerView
 * or parent view seen, so mContext is usable only after attach or the first holder creation.
 * setData, addData and clear change mData and then call notifyDataSetChanged, so every change
 * rebinds the whole list.
 */
package com.torneza.newlink.libbase.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：子类只需 onCreateHolder 创建 Holder、convert 绑定数据
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData = new ArrayList<>();

    private OnItemClickListener<T> mOnItemClickListener;

    public BaseRecyclerViewAdapter() {
    }

    public BaseRecyclerViewAdapter(List<T> data) {
        if (data != null) {
            // The caller's list is kept as the same object, so later addData and clear act on that
            // list.
            mData = data;
        }
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    protected abstract void convert(VH holder, int position, T item);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        ensureContext(recyclerView.getContext());
    }

    protected void ensureContext(Context context) {
        // Only the first non-null Context is kept; later calls never replace it.
        if (mContext == null && context != null) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
        }
    }

    /**
     * 用 parent 的 Context 加载条目布局（不 attach 到 parent）
     */
    protected View getItemView(int layoutId, ViewGroup parent) {
        ensureContext(parent.getContext());
        // Inflating against parent with attachToRoot false resolves the layout's LayoutParams for
        // parent without adding the view; RecyclerView attaches it itself later.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ensureContext(parent.getContext());
        return onCreateHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast: onCreateHolder must return a VH for every viewType, or this throws
        // ClassCastException.
        bindItem((VH) holder, position);
    }

    protected void bindItem(final VH holder, final int position) {
        final T item = getItem(position);
        // offset is the gap between layout position and bound position at bind time, normally 0;
        // the click handler subtracts it to map the live adapter position back to a data index.
        final int offset = holder.getLayoutPosition() - position;
        convert(holder, position, item);
        if (mOnItemClickListener != null) {
            // The listener is checked at bind time, so rows bound before setOnItemClickListener
            // get no click handler until they are rebound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the holder no longer has an adapter position, the position captured at
                    // bind time is used; otherwise the live position minus offset, e.g. bound at 5
                    // with offset 0 and an item inserted above gives 6.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        pos = position;
                    } else {
                        pos -= offset;
                    }
                    mOnItemClickListener.onItemClick(BaseRecyclerViewAdapter.this, v, getItem(pos), pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 if a subclass has set mData to null.
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        // Negative or out-of-range positions give null instead of throwing, so convert and the
        // click listener can receive a null item.
        if (mData == null || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        // A null list becomes a new empty list, so mData is never null after this call.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        // Null or empty input returns without notifying.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(BaseRecyclerViewAdapter adapter, View view, T item, int position);
    }
}
