// Stand-in for the maker's event-tracking library (com.cydetec.common.dig): the event client.
package com.cydetec.common.dig;

import java.util.List;

public abstract class DigApiClient {

    /** Hands the events over; the callback hears success or the error. */
    public abstract void postMethod(List<DigPostItemData> items, DigCallBack callBack, DigParams params);
}
