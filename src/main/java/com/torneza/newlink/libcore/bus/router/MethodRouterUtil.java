/*
 * Static shortcuts that build a Router call for a URI, attach an optional Bundle, a Context under
 * a key the caller chooses, or both, then run the call and return its result as an Object.
 */
package com.torneza.newlink.libcore.bus.router;

import android.content.Context;
import android.os.Bundle;

import com.cydetec.router2.Router;

public class MethodRouterUtil {
    public static Object call(String uri, Bundle params) {
        return Router.create(uri).with(params).call();
    }

    public static Object call(String uri) {
        return call(uri, null);
    }

    public static Object callWithContext(String uri, String contextArgKey, Context context) {
        return Router.create(uri).with(contextArgKey, context).call();
    }

    public static Object callWithContext(String uri, String contextArgKey, Context context,
            Bundle params) {
        return Router.create(uri).with(params).with(contextArgKey, context).call();
    }
}
