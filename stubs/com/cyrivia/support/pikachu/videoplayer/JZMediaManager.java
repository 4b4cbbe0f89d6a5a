// Stand-in for the maker's support library (com.cyrivia.support): the shared media surface of the players.
package com.cyrivia.support.pikachu.videoplayer;

import android.view.TextureView;

/** Video playback is a device: no decoder runs here, only the shared view slot exists. */
public final class JZMediaManager {
    public static TextureView textureView;

    private JZMediaManager() {
    }
}
