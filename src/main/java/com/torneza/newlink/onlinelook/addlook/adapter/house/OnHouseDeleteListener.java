/*
 * Callback that receives the wrapped house item being deleted.
 */
package com.torneza.newlink.onlinelook.addlook.adapter.house;

import com.torneza.newlink.onlinelook.addlook.model.AddLookBeanWrap;

public interface OnHouseDeleteListener {

    void onHouseDelete(AddLookBeanWrap houseItem);

}
