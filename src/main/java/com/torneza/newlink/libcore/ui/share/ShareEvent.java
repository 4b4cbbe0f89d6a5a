/*
 * Carries the outcome of a share action: an integer type taken from the SHARE_* constants below
 * and a success flag, with toString giving both.
 */
package com.torneza.newlink.libcore.ui.share;

import java.io.Serializable;

public class ShareEvent implements Serializable {

    public int type;
    public boolean result;
    public static final int SHARE_WEIXIN = 0;
    public static final int SHARE_FRIEND = 1;
    public static final int SHARE_QQ = 2;
    public static final int SHARE_QZONE =3;
    public static final int SHARE_LINK=5;
    public static final int SHARE_SMS=6;
    public static final int SHARE_COPY_LINK=7;
    public static final int SHARE_BROWSER=8;
    public static final int SHARE_SAVE_IMG=9;
    /**
     * 海报
     */
    public static final int SHARE_POSTER=10;
    /**
     * h5 端海报
     */
    public static final int SHARE_CIRCLE_H5_POSTER=11;

    /**
     * result stays false with this constructor.
     */
    public ShareEvent(int type){
        this.type = type;
    }

    public ShareEvent(int type, boolean result) {
        this.type = type;
        this.result = result;
    }

    @Override
    public String toString() {
        // Example: new ShareEvent(SHARE_SMS, true) gives result=true,type=6.
        StringBuilder sb = new StringBuilder();
        sb.append("result=").append(result).append(",type=").append(type);
        return sb.toString();
    }
}
