package com.torneza.newlink.libcore.ui.interactive.adapter;

import android.util.SparseArray;

/**
 * recyclerview容器
 * 用于存储每一个 item type 的相关处理类
 */
public class RWrapContainer {

    /**
     * 保存对应的 item view 处理类
     */
    private SparseArray<RecyBaseViewObtion> mItemProviders;

    public RWrapContainer() {
        mItemProviders = new SparseArray<>();
    }

    /**
     * 注册item变量处理类
     *
     * @param type     item 的类型
     * @param itemWrap 每一个 item 的相关处理类
     */
    public void registerItemWrap(int type, RecyBaseViewObtion itemWrap) {
        // Null handlers are ignored so a lookup never yields a registered null.
        if (itemWrap == null) {
            return;
        }
        // First registration wins; a later handler for the same type is silently dropped.
        if (mItemProviders.get(type) == null) {
            mItemProviders.put(type, itemWrap);
        }
    }

    public RecyBaseViewObtion getItemWrap(int type) {
        // Unknown types return null, which callers must check.
        if (mItemProviders.get(type) != null) {
            return mItemProviders.get(type);
        }
        return null;
    }

    public SparseArray<RecyBaseViewObtion> getItemWraps() {
        // Returns the live array, so changes through it affect lookups.
        return mItemProviders;
    }


}
