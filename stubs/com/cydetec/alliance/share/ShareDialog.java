// Stand-in for the maker's sharing library (com.cydetec.alliance): share dialog types the app code names.
package com.cydetec.alliance.share;

import com.cydetec.alliance.share.util.ShareConstants;

import java.util.List;

public class ShareDialog {

    /** Hears about a share: when it is sent to a channel, and when the channel reports success. */
    public interface IShareStateListener {
        void onShareSucc(ShareConstants.ShareChannel channel, List<String> tokens);

        void onShareExecute(ShareConstants.ShareChannel channel, ShareToThirdAppBean bean);
    }

    /** What is shared to another app: title, text, web link and image. */
    public static class ShareToThirdAppBean {
        public String title;
        public String description;
        public String webUrl;
        public String imageUrl;

        public ShareToThirdAppBean(String title, String description, String webUrl, String imageUrl) {
            this.title = title;
            this.description = description;
            this.webUrl = webUrl;
            this.imageUrl = imageUrl;
        }
    }
}
