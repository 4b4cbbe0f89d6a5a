// Stand-in for the maker's support library (com.cyrivia.support): list adapter with holder classes per view type.
package com.cyrivia.support.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses list their holder classes in onBindVHLayoutId and pick one per item in
 * requestViewType (the first one by default). Holders are made by reflection from their
 * (View) constructor; a row click goes to the OnItemClickListener.
 */
public abstract class AbsRecyclerViewAdapter<T> extends RecyclerView.Adapter<AbsRecycleViewHolder<T>> {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    private final List<Class<? extends AbsRecycleViewHolder<T>>> mHolderClasses = new ArrayList<>();
    private boolean mHoldersRead;
    private OnItemClickListener<T> mOnItemClickListener;

    public AbsRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    protected abstract void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<T>>> list);

    protected Class<? extends AbsRecycleViewHolder<T>> requestViewType(int position, T data) {
        return holderClasses().isEmpty() ? null : holderClasses().get(0);
    }

    List<Class<? extends AbsRecycleViewHolder<T>>> holderClasses() {
        if (!mHoldersRead) {
            mHoldersRead = true;
            onBindVHLayoutId(mHolderClasses);
        }
        return mHolderClasses;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /** Replaces the items. */
    public void initList(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addItem(T item) {
        mList.add(item);
        notifyItemInserted(mList.size() - 1);
    }

    public void removeItem(int position) {
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /** Empties the list without notifying; the caller adds new items and refreshes. */
    public void clearList() {
        mList.clear();
    }

    public void refreshItem() {
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public List<T> getList() {
        return mList;
    }

    public T getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends AbsRecycleViewHolder<T>> cls = requestViewType(position, getItem(position));
        int index = holderClasses().indexOf(cls);
        if (index < 0 && cls != null) {
            mHolderClasses.add(cls);
            index = mHolderClasses.size() - 1;
        }
        return Math.max(index, 0);
    }

    @Override
    public AbsRecycleViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        Class<? extends AbsRecycleViewHolder<T>> cls = holderClasses().get(viewType);
        int layoutId = LayoutIds.of(cls, "requestLayoutId");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        AbsRecycleViewHolder<T> holder = newHolder(cls, itemView);
        holder.attach(this);
        onBindViewHolderWithArgument(holder);
        return holder;
    }

    /**
     * Called once for each new holder, before its first bind; subclasses hand the holder what it
     * needs beyond the item (listeners, view models).
     */
    protected void onBindViewHolderWithArgument(AbsRecycleViewHolder<T> holder) {
    }

    @Override
    public void onBindViewHolder(final AbsRecycleViewHolder<T> holder, int position) {
        final T item = getItem(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && holder.itemView.getParent() instanceof HeaderRecyclerView) {
                    // The adapter position counts the header rows HeaderRecyclerView adds; the item
                    // is this adapter's own row.
                    pos -= ((HeaderRecyclerView) holder.itemView.getParent()).getHeaderCount();
                }
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(getItem(pos), v, pos);
                }
            }
        });
        holder.bindView(item, position, holder.getContext());
    }

    @SuppressWarnings("unchecked")
    private AbsRecycleViewHolder<T> newHolder(Class<? extends AbsRecycleViewHolder<T>> cls, View itemView) {
        try {
            for (Constructor<?> c : cls.getDeclaredConstructors()) {
                Class<?>[] p = c.getParameterTypes();
                c.setAccessible(true);
                if (p.length == 1 && View.class.isAssignableFrom(p[0])) {
                    return (AbsRecycleViewHolder<T>) c.newInstance(itemView);
                }
                if (p.length == 2 && View.class.isAssignableFrom(p[1])) {
                    return (AbsRecycleViewHolder<T>) c.newInstance(outerFor(p[0]), itemView);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot make " + cls.getName(), e);
        }
        throw new IllegalStateException(cls.getName() + " has no (View) constructor");
    }

    /** The enclosing instance an inner holder class needs: this adapter or its own outer object. */
    private Object outerFor(Class<?> outerType) {
        if (outerType.isInstance(this)) {
            return this;
        }
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().startsWith("this$")) {
                    try {
                        f.setAccessible(true);
                        Object outer = f.get(this);
                        if (outerType.isInstance(outer)) {
                            return outer;
                        }
                    } catch (IllegalAccessException e) {
                        // next
                    }
                }
            }
        }
        if (outerType.isInstance(mContext)) {
            return mContext;
        }
        return null;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data, View view, int position);
    }
}
