// Stand-in for the maker's web container library (com.cydetec.common.browser): a title-bar right button.
package com.cydetec.common.browser.model;

import android.graphics.drawable.Drawable;

/** Shows drawable when set, else name; a click runs action, else the container handles clickUrl. */
public class BaseRightButtonBean {
    public String name;
    public Drawable drawable;
    public Runnable action;
    public String clickUrl;
}
