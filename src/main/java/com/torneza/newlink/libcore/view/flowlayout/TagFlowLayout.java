/*
 * FlowLayout driven by a TagAdapter: setAdapter registers this view as the adapter's data listener
 * and builds one child per item, and every later data change rebuilds all children. Selection is a
 * sorted set of positions. It is seeded from the adapter's pre-checked set and from FlowTagItem
 * flags, and each tag click toggles it, writes the flag back to the item, then notifies the click
 * and data-changed listeners. A rebuild clears the set, so a selection survives a data change only
 * when the pre-checked set or the item flags reflect it.
 */
package com.torneza.newlink.libcore.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torneza.newlink.libcore.view.flowlayout.adapter.TagAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 带适配器的流式标签布局：点击标签切换选中状态，并通知点击和选中变化的监听
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    /**
     * TreeSet keeps positions in ascending order, so both getters return items in list order.
     */
    private final Set<Integer> mSelectedPositions = new TreeSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnTagDataChangedListener mOnTagDataChangedListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnTagDataChangedListener {
        void onTagChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnTagDataChangedListener(OnTagDataChangedListener listener) {
        mOnTagDataChangedListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // The adapter must be non-null, because it is dereferenced here before the build.
        mTagAdapter.setOnDataChangedListener(this);
        onChanged();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * 数据变化：重建全部标签；选中位置取适配器预选位置和 selected==1 的 FlowTagItem
     */
    @Override
    public void onChanged() {
        // Views and selection are cleared first, so a null adapter leaves an empty layout with
        // nothing selected.
        removeAllViews();
        mSelectedPositions.clear();
        if (mTagAdapter == null) {
            return;
        }
        HashSet<Integer> preChecked = mTagAdapter.getPreCheckedList();
        int count = mTagAdapter.getCount();
        for (int i = 0; i < count; i++) {
            Object item = mTagAdapter.getItem(i);
            View tagView = mTagAdapter.getView(this, i, item);
            // Either source selects a tag: position 2 is checked if it is in the pre-checked set,
            // or if its item is a FlowTagItem with selected == 1.
            boolean checked = preChecked.contains(i)
                    || (item instanceof FlowTagItem && ((FlowTagItem) item).getSelected() == 1);
            if (checked) {
                mSelectedPositions.add(i);
            }
            tagView.setSelected(checked);
            tagView.setClickable(true);
            // Copy of the loop index for the anonymous listener, which needs a final value.
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(v, position);
                }
            });
            addView(tagView);
        }
    }

    private void onTagClicked(View view, int position) {
        // Each tap toggles, turning a selected position off and an unselected one on; there is no
        // single-choice mode or maximum here.
        boolean checked = !mSelectedPositions.contains(position);
        if (checked) {
            mSelectedPositions.add(position);
        } else {
            mSelectedPositions.remove(position);
        }
        view.setSelected(checked);
        // Syncs the flag onto FlowTagItem data, so getSelectTasList and a later rebuild agree with
        // the screen.
        Object item = mTagAdapter.getItem(position);
        if (item instanceof FlowTagItem) {
            ((FlowTagItem) item).setSelected(checked ? 1 : 0);
        }
        // The listener's boolean result is ignored, and the toggle has already happened before it
        // is called.
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(view, position, this);
        }
        if (mOnTagDataChangedListener != null) {
            mOnTagDataChangedListener.onTagChanged();
        }
    }

    /**
     * 选中的位置（升序）
     */
    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers cannot change the internal selection through it.
        return new TreeSet<>(mSelectedPositions);
    }

    /**
     * 选中的标签数据（只含 FlowTagItem）
     */
    public List<FlowTagItem> getSelectTasList() {
        List<FlowTagItem> list = new ArrayList<>();
        if (mTagAdapter == null) {
            return list;
        }
        for (int pos : mSelectedPositions) {
            // Skips positions at or beyond the current item count.
            if (pos < mTagAdapter.getCount()) {
                Object item = mTagAdapter.getItem(pos);
                if (item instanceof FlowTagItem) {
                    list.add((FlowTagItem) item);
                }
            }
        }
        return list;
    }
}
