// Stand-in for the maker's sharing library (com.cydetec.alliance): set-up for sharing to one channel.
package com.cydetec.alliance.share;

import android.content.Context;

public class SingleShareUtil {

    public static class Builder {
        private Context mContext;
        private ShareDialog.IShareStateListener mTransientListener;

        public Builder setmContext(Context context) {
            mContext = context;
            return this;
        }

        /** Listener for the next share only. */
        public Builder setmTransientListener(ShareDialog.IShareStateListener listener) {
            mTransientListener = listener;
            return this;
        }
    }
}
