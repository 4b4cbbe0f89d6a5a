/*
 * Builds an item view in code from a context, instead of inflating a layout.
 */
package com.torneza.newlink.libcore.ui.interactive.adapter.strong;

import android.content.Context;
import android.view.View;

/**
 * 代理 方便使用1个 layout
 */
public interface ViewTypeProxy {

    View onCreateView(Context parent);

}
