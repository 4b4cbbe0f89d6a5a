/*
 * Callback that reports a boolean point state for the item at a given position.
 */
package com.torneza.newlink.house.file.list.interfaces;

public interface IPointUpdate {

    void onPointUpdate(int position, boolean pointStates);

}
