/*
 * Base row data for multi-type lists. The adapter asks each row for getItemType to pick its
 * layout, so a presenter must set itemType before the list shows. Each row also keeps one free
 * string of list-side state.
 */
package com.torneza.newlink.libcore.ui.basewrap;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Base of list row data: carries the view type that picks the row's wrap in a multi-type adapter.
 * Presenters set the type after parsing; the server does not send it.
 */
public class BaseItemDto implements MultiItemEntity, Serializable {

    /**
     * View type of this row; 0 until a presenter sets it.
     */
    public int itemType;

    /**
     * Free per-row state kept by the list (e.g. whether a row's inner list is expanded); not sent
     * by the server, null until a wrap sets it.
     */
    public String headerTitle;

    /**
     * Returns the public field as is, so rows left at 0 all share one view type.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }
}
