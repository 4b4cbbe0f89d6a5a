// Stand-in for the maker's router library (com.cydetec.router2): one route request being built.
package com.cydetec.router2;

import android.content.Context;
import android.os.Bundle;

/**
 * A route request made by {@link Router#create(String)}. Values given by with(...) travel as
 * intent extras / fragment arguments, or as the @Param arguments of a method route.
 */
public interface IRouter {
    IRouter with(String key, Object value);

    IRouter with(Bundle bundle);

    IRouter requestCode(int requestCode);

    IRouter addFlags(int flags);

    /** Opens an Activity route (or runs a method route); false when nothing answers the URL. */
    boolean navigate(Context context);

    /** Runs a method route and returns its result; null when the URL names no method route. */
    Object call();

    /** A new instance of a Fragment route with its arguments set; null when there is none. */
    Object getFragment(Context context);
}
