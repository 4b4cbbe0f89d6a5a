/*
 * Returns a share url and wx share info, which adds title and thumbUrl to the fields WXProgram
 * holds.
 */
package com.torneza.newlink.customer.model;

import com.torneza.newlink.libcore.model.bean.WXProgram;

/**
 *分享信息
 */
public class ZhiyeShareResponse {

    public String url;
    public ShareInfo wx;

    public static class ShareInfo extends WXProgram {
        public String title;
        public String thumbUrl;
    }
}
