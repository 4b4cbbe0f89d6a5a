/*
 * Copies the url intent extra into WebRouterActivity's webview_url. With no extras, or no url key,
 * the field keeps its current value.
 */
package com.torneza.newlink.operation.global.bus;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class WebRouterActivity$$Router$$ParamInjector implements ParamInjector {
    public void inject(Object target) {
        WebRouterActivity ctx = (WebRouterActivity) target;
        Bundle extras = ctx.getIntent().getExtras();
        if (extras == null) {
            return;
        }
        ctx.webview_url = extras.getString("url", ctx.webview_url);
    }
}
