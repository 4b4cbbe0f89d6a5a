// Stand-in for the maker's web container library (com.cydetec.common.browser): page-to-app calls.
package com.cydetec.common.browser;

/** What a web page may ask of the app through the container's JS bridge. */
public interface BaseJsBridgeCallBack {
    /** JSON with the app's static data for the page. */
    String getStaticData();

    /** Opens an app URL (scheme) asked for by the page. */
    void actionWithUrlInNative(String url);

    /** Closes the page; data is what the page passed. */
    void closeWebInNative(String data);

    /** Runs the action named by the scheme and answers by calling the page's function data. */
    void callAndBackInNative(String name, String data);
}
