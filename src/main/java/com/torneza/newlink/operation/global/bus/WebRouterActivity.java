/*
 * Registers the web container under two route URIs and reuses CommonWebActivity's behavior. Its
 * url parameter is injected into webview_url.
 */
package com.torneza.newlink.operation.global.bus;

import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.cydetec.router2.annotation.InjectParam;
import com.cydetec.router2.annotation.Route;

@Route(value = {"local://webview", "lianjialink://newhouse/webview"}, desc = "新房H5容器")
public class WebRouterActivity extends CommonWebActivity {

    @InjectParam(key = "url", desc = "WebView请求的地址")
    String webview_url;

}
