// Stand-in for the maker's light-app library (com.cydetec.lightapp): a plug-in the web container calls.
package com.cydetec.lightapp.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydetec.common.browser.AuthorityWebViewFragment;

/**
 * One plug-in instance per web page: attached when the page's fragment is created, given its view,
 * offered the page's URL actions and call-backs first, and told about results and teardown.
 */
public interface IPluginInvoke {

    interface IPluginFactory {
        IPluginInvoke newInstance();
    }

    void onAttach(Context context, Bundle bundle, AuthorityWebViewFragment fragment);

    void initView(View contentView);

    /** True when the plug-in handled the URL. */
    boolean actionWithUrlInNative(String url);

    /** True when the plug-in handled the scheme; it answers later by calling backFunctionName in the page. */
    boolean callAndBackInNative(String schemeUrlNeedCallBack, String backFunctionName);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onDestroyView();
}
