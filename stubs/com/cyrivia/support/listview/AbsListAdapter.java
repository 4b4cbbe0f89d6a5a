// Stand-in for the maker's support library (com.cyrivia.support): ListView adapter with holder classes.
package com.cyrivia.support.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyrivia.support.recycleview.LayoutIds;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/** Subclasses list holder classes in onBindViewHolder and pick one per item in requestViewType. */
public abstract class AbsListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    private final List<Class<? extends AbsViewHolder<T>>> mHolders = new ArrayList<>();
    private boolean mHoldersRead;

    public AbsListAdapter(Context context) {
        this.mContext = context;
    }

    protected abstract void onBindViewHolder(List<Class<? extends AbsViewHolder<T>>> viewHolders);

    protected Class<? extends AbsViewHolder<T>> requestViewType(int position, T data) {
        return holders().isEmpty() ? null : holders().get(0);
    }

    private List<Class<? extends AbsViewHolder<T>>> holders() {
        if (!mHoldersRead) {
            mHoldersRead = true;
            onBindViewHolder(mHolders);
        }
        return mHolders;
    }

    public Context getContext() {
        return mContext;
    }

    public void initList(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /** Empties the list (same as clear()). */
    public void clearList() {
        clear();
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, holders().size());
    }

    @Override
    public int getItemViewType(int position) {
        int index = holders().indexOf(requestViewType(position, getItem(position)));
        return Math.max(index, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsViewHolder<T> holder;
        Class<? extends AbsViewHolder<T>> cls = holders().get(getItemViewType(position));
        if (convertView != null && cls.isInstance(convertView.getTag())) {
            holder = (AbsViewHolder<T>) convertView.getTag();
        } else {
            holder = newHolder(cls);
            holder.mContext = parent.getContext();
            holder.mAdapter = this;
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.of(cls, "requestLayoutId"), parent, false);
            holder.itemView = convertView;
            holder.mView = convertView;
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        }
        holder.bindView(getItem(position), position, holder.mContext);
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private AbsViewHolder<T> newHolder(Class<? extends AbsViewHolder<T>> cls) {
        try {
            for (Constructor<?> c : cls.getDeclaredConstructors()) {
                c.setAccessible(true);
                Class<?>[] p = c.getParameterTypes();
                if (p.length == 0) {
                    return (AbsViewHolder<T>) c.newInstance();
                }
                if (p.length == 1 && p[0].isInstance(this)) {
                    return (AbsViewHolder<T>) c.newInstance(this);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot make " + cls.getName(), e);
        }
        throw new IllegalStateException(cls.getName() + " has no usable constructor");
    }
}
