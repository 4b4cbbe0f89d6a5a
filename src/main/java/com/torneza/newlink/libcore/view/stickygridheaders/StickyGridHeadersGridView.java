/*
 * Grid view that routes any grouped adapter through a StickyGridHeadersBaseAdapterWrapper and
 * keeps that wrapper's column count equal to the grid's. setAdapter picks or builds the wrapper,
 * setNumColumns forwards explicit counts, and onMeasure forwards the count the grid settles on
 * when columns are automatic, then measures again. mRequestedNumColumns holds a count set before
 * any adapter exists, so a wrapper built later starts with it.
 */
package com.torneza.newlink.libcore.view.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 带分组头的网格：分组头独占一行，组内条目从新行开始
 * setAdapter 接收 StickyGridHeadersBaseAdapter 或 StickyGridHeadersSimpleAdapter，getAdapter 返回包装后的
 * StickyGridHeadersBaseAdapterWrapper（位置为网格位置）
 * 分组头随内容滚动；setAreHeadersSticky 只记录设置
 */
public class StickyGridHeadersGridView extends GridView {

    // 不赋初值：GridView 构造时会先调用 setNumColumns
    private int mRequestedNumColumns;
    private boolean mAreHeadersSticky;
    /**
     * The installed wrapper, or null; it is the same object handed to super.setAdapter, so column
     * updates sent to it change what the grid shows.
     */
    private StickyGridHeadersBaseAdapterWrapper mAdapterWrapper;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAreHeadersSticky(boolean useStickyHeaders) {
        mAreHeadersSticky = useStickyHeaders;
    }

    public boolean areHeadersSticky() {
        return mAreHeadersSticky;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // Stored even when no adapter is set, so that setAdapter can hand it to a wrapper created
        // later.
        mRequestedNumColumns = numColumns;
        // Non-positive counts, such as GridView's auto-fit constant, are not forwarded; onMeasure
        // supplies the resolved count instead.
        if (mAdapterWrapper != null && numColumns > 0) {
            mAdapterWrapper.setNumColumns(numColumns);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        StickyGridHeadersBaseAdapter base;
        if (adapter == null) {
            mAdapterWrapper = null;
            super.setAdapter(null);
            return;
        } else if (adapter instanceof StickyGridHeadersBaseAdapterWrapper) {
            mAdapterWrapper = (StickyGridHeadersBaseAdapterWrapper) adapter;
            super.setAdapter(adapter);
            return;
        } else if (adapter instanceof StickyGridHeadersBaseAdapter) {
            base = (StickyGridHeadersBaseAdapter) adapter;
        } else if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            base = new StickyGridHeadersSimpleAdapterWrapper((StickyGridHeadersSimpleAdapter) adapter);
        } else {
            throw new IllegalArgumentException("adapter must be a StickyGridHeadersBaseAdapter or StickyGridHeadersSimpleAdapter");
        }
        mAdapterWrapper = new StickyGridHeadersBaseAdapterWrapper(getContext(), this, base);
        // Zero means no explicit count has been requested yet, and the wrapper keeps its own until
        // onMeasure supplies one.
        if (mRequestedNumColumns > 0) {
            mAdapterWrapper.setNumColumns(mRequestedNumColumns);
        }
        super.setAdapter(mAdapterWrapper);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 自动列数时按实际算出的列数重新铺位置
        int columns = getNumColumns();
        if (mAdapterWrapper != null && columns > 0 && columns != mAdapterWrapper.getNumColumns()) {
            mAdapterWrapper.setNumColumns(columns);
            // Measured a second time because the wrapper's positions depend on the column count;
            // for example, auto-fit resolving to 3 columns changes how many rows each group fills,
            // so the first pass measured the old layout.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
