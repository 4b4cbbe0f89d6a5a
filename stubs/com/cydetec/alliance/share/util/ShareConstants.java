// Stand-in for the maker's sharing library (com.cydetec.alliance): share constants.
package com.cydetec.alliance.share.util;

public class ShareConstants {

    private ShareConstants() {
    }

    /** Where a share went: WeChat chat or WeChat moments. */
    public enum ShareChannel {
        SHARE_WEIXIN,
        SHARE_FRIEND
    }
}
