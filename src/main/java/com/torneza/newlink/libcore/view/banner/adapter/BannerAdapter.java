/*
 * Abstract adapter that passes the data list to the library adapter as given; subclasses still
 * provide view creation and binding.
 */
package com.torneza.newlink.libcore.view.banner.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 轮播适配器：子类实现 onCreateHolder / onBindView；循环位置换算由 com.youth.banner 的适配器完成
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends com.youth.banner.adapter.BannerAdapter<T, VH> {

    public BannerAdapter(List<T> datas) {
        super(datas);
    }
}
