package com.torneza.newlink.libbase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * list adapter适用lamda的封装
 *
 * @param <D>      数据类型
 * @param <Holder> 视图持有者类型
 */
@Deprecated
public abstract class BaseListAdapterL<D, Holder> extends BaseListAdapter<D> {


    public BaseListAdapterL(Context context) {
        super(context);
    }

    /**
     * Holder layout id
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * Creates a new Holder for a freshly inflated item view.
     *
     * @param convertView The inflated item view.
     */
    public abstract Holder onCreateViewHolder(View convertView);
    
    /**
     * Binds the data of the given position to the holder; convertView is null when called from updateItem.
     */
    public abstract void onBindViewHolder(Holder holder, D t, int position, View convertView);

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        D t = getItem(i);
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(getLayoutId(), viewGroup, false);
            holder = onCreateViewHolder(convertView);
            // The holder lives in the view's tag, and updateItem and getItemHolder rely on it
            // being there.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        onBindViewHolder(holder, t, i, convertView);
        return convertView;
    }

    /**
     * 根据listView更新某个Item的信息
     *
     * @param listView
     * @param pos
     */
    public void updateItem(AdapterView listView, int pos) {
        int headerViewCount = 0;
        if (listView instanceof ListView) {
            headerViewCount = ((ListView) listView).getHeaderViewsCount();
        }

        updateItem(listView, pos, headerViewCount);
    }

    /**
     * 根据listView更新某个Item的信息
     *
     * @param listView
     * @param pos
     */
    public void updateItem(AdapterView listView, int pos, int headerViewCount) {
        // pos becomes a list position here, and the data index is recovered by subtracting
        // headerViewCount again. For example, with 2 headers, item 3 is list position 5.
        pos += headerViewCount;

        int visibleFirstPosi = listView.getFirstVisiblePosition();
        int visibleLastPosi = listView.getLastVisiblePosition();

        // Rows that are not on screen are skipped; they are bound normally the next time getView
        // runs.
        if (pos >= visibleFirstPosi && pos <= visibleLastPosi) {
            // Child indexes are relative to the first visible row. With first visible 4 and pos 5,
            // this gets child 1.
            View view = listView.getChildAt(pos - visibleFirstPosi);
            Holder holder = (Holder) (view.getTag());
            // Passes a null convertView, so onBindViewHolder must not depend on it during a
            // partial update.
            onBindViewHolder(holder, getItem(pos - headerViewCount), pos - headerViewCount, null);
        }
    }

    /**
     * 获取listView中某个子View的Holder
     *
     * @param listView
     * @param location 要获取的view的位置
     */
    public Holder getItemHolder(AdapterView listView, int location) {
        // location is a child index among the views currently on screen, not a data position; an
        // index out of range gives a null view and then a NullPointerException.
        View view = listView.getChildAt(location);
        return (Holder) (view.getTag());
    }
}
