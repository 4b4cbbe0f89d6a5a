/*
 * Callback that the empty add-house row invokes when it is tapped.
 */
package com.torneza.newlink.onlinelook.addlook.adapter.house;

public interface OnHouseAddListener {

    void onHouseAdd();
}
