// Stand-in for the maker's web container library (com.cydetec.common.browser): page-to-app calls incl. sharing.
package com.cydetec.common.browser;

import com.cydetec.common.browser.model.BaseRightButtonBean;
import com.cydetec.common.browser.model.BaseShareEntity;

public interface UsedJsBridgeCallBack extends BaseJsBridgeCallBack {
    /** The title-bar button for the name the page asks for, or null for none. */
    BaseRightButtonBean createRightButtonBean(String name);

    void actionShareInNative(BaseShareEntity data);

    /** The page's share settings as JSON. */
    void setShareConfigInNative(String data);
}
