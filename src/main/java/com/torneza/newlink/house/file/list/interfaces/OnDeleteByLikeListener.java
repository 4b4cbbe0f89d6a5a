/*
 * Single no-argument callback, onDeleteByLike, for listeners to implement.
 */
package com.torneza.newlink.house.file.list.interfaces;

public interface OnDeleteByLikeListener {

    void onDeleteByLike();
}
