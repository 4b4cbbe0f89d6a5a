/*
 * Generic subclass of com.youth.banner.Banner that only forwards the constructors and narrows the
 * adapter type to this package's BannerAdapter. Layouts and code refer to the local types, while
 * carousel, looping and indicator logic run in the library class.
 */
package com.torneza.newlink.libcore.view.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.libcore.view.banner.adapter.BannerAdapter;

/**
 * 轮播控件；轮播、指示器等由 com.youth.banner.Banner 完成
 */
public class Banner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends com.youth.banner.Banner<T, BA> {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
