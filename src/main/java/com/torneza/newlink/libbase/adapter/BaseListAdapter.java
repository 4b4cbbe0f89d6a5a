/*
 * Keeps the rows in mDatas and answers BaseAdapter's count, item and id queries from it, while
 * subclasses supply getView. Each method that changes the list calls notifyDataSetChanged itself,
 * so callers never have to notify by hand.
 */
package com.torneza.newlink.libbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 适配器基类：持有数据列表，子类实现 getView
 */
public abstract class BaseListAdapter<D> extends BaseAdapter {

    /**
     * Set in the constructor together with context; assigning one of the two fields later does not
     * change the other.
     */
    protected Context mContext;
    /**
     * 同 mContext，子类沿用的名字
     */
    protected Context context;
    protected LayoutInflater mInflater;
    protected List<D> mDatas = new ArrayList<>();

    public BaseListAdapter(Context context) {
        mContext = context;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 替换全部数据并刷新；null 视为空列表
     */
    public void setDatas(List<D> datas) {
        // The list passed in is kept, not copied: later edits to it show after the next refresh,
        // and an unmodifiable list makes addDatas and clear throw.
        mDatas = datas == null ? new ArrayList<D>() : datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<D> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void remove(D item) {
        // Removes only the first element equal to item; when nothing is found there is no refresh.
        if (mDatas != null && mDatas.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public List<D> getDatas() {
        return mDatas;
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return mDatas == null || mDatas.isEmpty();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public D getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows move and are not stable.
        return position;
    }

    /**
     * 最后一项隐藏 view（如分割线），其余显示
     */
    protected void hideLastPositionView(int position, View view) {
        if (view == null) {
            return;
        }
        // With 5 rows, position 4 is GONE and positions 0 to 3 are VISIBLE; with a single row that
        // row is hidden.
        view.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T findViewById(View view, int id) {
        return view == null ? null : (T) view.findViewById(id);
    }
}
