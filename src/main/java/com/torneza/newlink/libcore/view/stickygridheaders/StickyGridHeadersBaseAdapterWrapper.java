/*
 * Adapter that GridView sees for grouped data. build() flattens the delegate's groups into
 * mPositions, one entry per grid cell, and every adapter method looks that entry up to answer for
 * a header, a filler or a delegate item. The table is rebuilt whenever the delegate reports a
 * change or the column count changes. setNumColumns must match the GridView's column count for
 * rows to line up. HeaderCell stretches a header across its row, and FillerCell copies the height
 * of its row's first cell, which getView remembers.
 */
package com.torneza.newlink.libcore.view.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 把分组适配器铺成网格的位置：每组先占一整行分组头（头 + 补位），再放该组条目，最后一行不满时补位
 * 例如 3 列、两组各 4、3 个条目：0 头 1-2 补位，3-6 条目 7-8 补位，9 头 10-11 补位，12-14 条目
 */
public class StickyGridHeadersBaseAdapterWrapper extends BaseAdapter {

    private static final int KIND_HEADER = 0;
    private static final int KIND_HEADER_FILLER = 1;
    private static final int KIND_ITEM = 2;
    private static final int KIND_ITEM_FILLER = 3;

    private final Context mContext;
    private final GridView mGridView;
    private final StickyGridHeadersBaseAdapter mDelegate;
    private int mNumColumns = 1;

    /**
     * 每个网格位置：类型、所在组、条目在被包适配器中的位置
     */
    private final List<int[]> mPositions = new ArrayList<>();

    /**
     * 最近创建的一行首格视图，补位格按它的高度量高
     */
    private View mLastRowFirstView;

    public StickyGridHeadersBaseAdapterWrapper(Context context, GridView gridView, StickyGridHeadersBaseAdapter delegate) {
        mContext = context;
        mGridView = gridView;
        mDelegate = delegate;
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Rebuilt before notifying, so the GridView reads counts from the new table.
                build();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                build();
                notifyDataSetInvalidated();
            }
        });
        build();
    }

    public StickyGridHeadersBaseAdapter getWrappedAdapter() {
        return mDelegate;
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    public void setNumColumns(int numColumns) {
        // Values below 1 become 1, which keeps the modulo in build and getView from dividing by
        // zero.
        int n = Math.max(1, numColumns);
        if (n != mNumColumns) {
            mNumColumns = n;
            build();
            notifyDataSetChanged();
        }
    }

    /**
     * Each entry is {kind, group, delegate position}, with the position -1 for headers and
     * fillers.
     */
    private void build() {
        mPositions.clear();
        // Counts across all groups, so item entries match the delegate's flat positions: group 0's
        // 4 items are 0..3 and group 1 starts at 4.
        int itemPos = 0;
        int headers = mDelegate.getNumHeaders();
        for (int h = 0; h < headers; h++) {
            mPositions.add(new int[]{KIND_HEADER, h, -1});
            for (int i = 1; i < mNumColumns; i++) {
                mPositions.add(new int[]{KIND_HEADER_FILLER, h, -1});
            }
            int count = mDelegate.getCountForHeader(h);
            for (int i = 0; i < count; i++) {
                mPositions.add(new int[]{KIND_ITEM, h, itemPos++});
            }
            // Pads the group's last row: 5 items in 3 columns leave rest 2 and add one filler,
            // while a group with 0 items gets none.
            int rest = count % mNumColumns;
            if (rest != 0) {
                for (int i = rest; i < mNumColumns; i++) {
                    mPositions.add(new int[]{KIND_ITEM_FILLER, h, -1});
                }
            }
        }
    }

    /**
     * 网格位置所在的组（分组头、补位、条目都算），越界时为 -1
     */
    public long getHeaderId(int position) {
        if (position < 0 || position >= mPositions.size()) {
            return -1;
        }
        return mPositions.get(position)[1];
    }

    @Override
    public int getCount() {
        return mPositions.size();
    }

    @Override
    public Object getItem(int position) {
        int[] p = mPositions.get(position);
        return p[0] == KIND_ITEM ? mDelegate.getItem(p[2]) : null;
    }

    @Override
    public long getItemId(int position) {
        int[] p = mPositions.get(position);
        return p[0] == KIND_ITEM ? mDelegate.getItemId(p[2]) : -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Headers and fillers are disabled cells, so GridView has to ask isEnabled for each
        // position.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int[] p = mPositions.get(position);
        return p[0] == KIND_ITEM && mDelegate.isEnabled(p[2]);
    }

    @Override
    public int getViewTypeCount() {
        // Delegate types keep their numbers, and two types are added after them: one for headers
        // and one shared by both filler kinds. A delegate with 1 type gives header type 1 and
        // filler type 2.
        return mDelegate.getViewTypeCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int[] p = mPositions.get(position);
        switch (p[0]) {
            case KIND_HEADER:
                return mDelegate.getViewTypeCount();
            case KIND_ITEM:
                return mDelegate.getItemViewType(p[2]);
            default:
                return mDelegate.getViewTypeCount() + 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] p = mPositions.get(position);
        View view;
        switch (p[0]) {
            case KIND_HEADER: {
                HeaderCell cell = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(mContext);
                View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
                // Passes the current child back as convertView so the delegate can reuse it; the
                // child is swapped only when a different view comes back.
                View header = mDelegate.getHeaderView(p[1], old, cell);
                if (header != old) {
                    cell.removeAllViews();
                    cell.addView(header);
                }
                view = cell;
                break;
            }
            case KIND_ITEM:
                // The wrapper's own cells are never handed to the delegate as convertView.
                view = mDelegate.getView(p[2], convertView instanceof FillerCell || convertView instanceof HeaderCell
                        ? null : convertView, parent);
                break;
            default: {
                FillerCell filler = convertView instanceof FillerCell ? (FillerCell) convertView : new FillerCell(mContext);
                // Takes the reference current at bind time; the filler's height follows that view
                // when it is measured.
                filler.mReference = mLastRowFirstView;
                view = filler;
                break;
            }
        }
        // Cells at multiples of the column count start a row; header rows start with the header,
        // so the header's fillers take its height.
        if (position % mNumColumns == 0) {
            mLastRowFirstView = view;
        }
        return view;
    }

    /**
     * 分组头格：宽度撑满整行（盖住同一行的补位格）
     */
    class HeaderCell extends FrameLayout {

        HeaderCell(Context context) {
            super(context);
        }

        private int rowWidth() {
            return mGridView.getWidth() - mGridView.getPaddingLeft() - mGridView.getPaddingRight();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = rowWidth();
            if (width > 0) {
                // Children are measured at the full row width, but the cell reports the width the
                // grid gave it, so GridView's column arithmetic is unaffected.
                int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                super.onMeasure(childWidthSpec, heightMeasureSpec);
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getMeasuredHeight());
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        /**
         * GridView 按单格宽度摆放本格；这里把右边界拉到整行宽，分组头按整行宽摆放（点击也落在整行上）
         */
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = rowWidth();
            if (width > 0 && getRight() - getLeft() != width) {
                // Widening the right edge lets the header draw and take touches across the whole
                // row, covering its filler cells.
                setRight(getLeft() + width);
            }
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    /**
     * 补位格：不显示内容，高度跟同一行的首格一致
     */
    static class FillerCell extends View {
        View mReference;

        FillerCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Without a reference, a filler has height 0.
            int height = mReference != null ? mReference.getMeasuredHeight() : 0;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }
}
