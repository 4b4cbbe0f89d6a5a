/*
 * Listener interface with a single callback that takes no arguments.
 */
package com.torneza.business_house_center.house.file.list.interfaces;

public interface OnDeleteByLikeListener {
    void onDeleteByLike();
}
