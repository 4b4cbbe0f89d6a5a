/*
 * Serializable row for choosing a phone tail number, holding hidden, erased and exact forms plus a
 * selection state.
 */
package com.torneza.newlink.onlinelook.addlook.model;

import java.io.Serializable;

public class TailListBean implements Serializable {
    public String phoneHide;
    public String phoneStr;//抹除尾号
    public String phoneSecret;//精确尾号
    public String secretFlag;//判断是否是可选项
    /**
     * Per-row selection state, kept apart from secretFlag, which marks whether the row can be
     * chosen at all.
     */
    public boolean selected;
}
