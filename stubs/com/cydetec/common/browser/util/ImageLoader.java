// Stand-in for the maker's web container library (com.cydetec.common.browser): image loading the app supplies.
package com.cydetec.common.browser.util;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, ImageView imageView, String uri);
}
