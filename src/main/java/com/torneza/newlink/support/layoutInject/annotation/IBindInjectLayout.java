package com.torneza.newlink.support.layoutInject.annotation;

import android.view.View;

public interface IBindInjectLayout {

    /**
     * get inject layout resource id
     */
    int getInjectLayoutId();

    /**
     * Fallback used by ViewLayoutUtils when no layout id is found, either mapped or from
     * getInjectLayoutId.
     */
    View getInjectView();
}
