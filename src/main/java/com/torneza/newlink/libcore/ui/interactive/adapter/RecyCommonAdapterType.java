/*
 * Multi-type list adapter in which a registered obtion serves each item type. An item's own
 * getItemType picks its type. addViewObtains stores the obtion for binding and registers its
 * layout and the obtion itself with the strong delegate, which the base adapter consults when it
 * creates holders. Register every type before the list builds holders.
 */
package com.torneza.newlink.libcore.ui.interactive.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.torneza.newlink.libcore.ui.interactive.adapter.strong.StrongBaseQuickAdapter;
import com.torneza.newlink.libcore.ui.interactive.adapter.strong.StrongMultiTypeDelegate;

import java.util.List;

/**
 * multi common adapter
 */

@SuppressWarnings("unchecked")
public class RecyCommonAdapterType<T extends MultiItemEntity, V extends BaseViewHolder>
        extends StrongBaseQuickAdapter<T, V> {

    /**
     * 汇总容器
     */
    protected RWrapContainer mWrapContainer;

    public RecyCommonAdapterType() {
        this(null);
    }

    public RecyCommonAdapterType(List<T> data) {
        super(data);
        setMultiTypeDelegate(mTypeDelegate);
    }

    /**
     * This initializer runs before the constructor body, so the constructor passes a delegate that
     * is not null.
     */
    private StrongMultiTypeDelegate<T> mTypeDelegate = new StrongMultiTypeDelegate<T>() {
        @Override
        protected int getItemType(T t) {
            return t.getItemType();
        }
    };


    public void addViewObtains(int type, RecyBaseViewObtion<T, V> obtion) {
        if (obtion == null) {
            return;
        }

        if (mWrapContainer == null) {
            mWrapContainer = new RWrapContainer();
        }
        mWrapContainer.registerItemWrap(type, obtion);

        // Shares the adapter's current list. If mData is later pointed at another list, this
        // reference stays on the old one.
        obtion.mData = mData;

        MultiTypeDelegate delegate = getMultiTypeDelegate();
        if (delegate != null) {
            delegate.registerItemType(type, obtion.layout());
        }

        // Lets holder creation fall back to the obtion's onCreateView when its layout id is not
        // positive.
        if (delegate != null && delegate instanceof StrongMultiTypeDelegate) {
            ((StrongMultiTypeDelegate) delegate).registerItemViewType(type, obtion);
        }
    }

    @Override
    protected void convert(V helper, T item) {
        // Turns the holder's position into a data index by skipping header rows; with one header,
        // layout position 3 binds index 2.
        int pos = helper.getLayoutPosition() - getHeaderLayoutCount();
        int type = item.getItemType();
        RecyBaseViewObtion viewObtion = mWrapContainer.getItemWrap(type);
        if (viewObtion != null) {
            viewObtion.context = helper.itemView.getContext();
            viewObtion.bindViewHolder(helper, item, pos);
        }
    }


    @Override
    public void setLoadMoreView(LoadMoreView mLoadMoreView) {
        super.setLoadMoreView(mLoadMoreView);
    }

    @Override
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        super.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
    }
}
