/*
 * Event that names which list to refresh, using the type 1 or 2 constants; the type is fixed at
 * construction.
 */
package com.torneza.model.event;

public class OnlineLookListRefreshEvent {
    public static final int ONLINE_LOOK_LIST_VR = 1;
    public static final int ONLINE_LOOK_LIST_LIVE = 2;

    private int listType;

    public OnlineLookListRefreshEvent(int listType) {
        this.listType = listType;
    }

    public int getListType() {
        return listType;
    }
}
