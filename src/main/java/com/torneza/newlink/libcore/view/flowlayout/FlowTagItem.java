/*
 * Serializable tag entry whose selected flag is an int, with 1 meaning chosen; TagFlowLayout reads
 * it when building views and writes it on each tap.
 */
package com.torneza.newlink.libcore.view.flowlayout;

import java.io.Serializable;

/**
 * 流式标签的一项：名称和选中状态（1 选中，0 未选）
 */
public class FlowTagItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    private int selected;

    public String getName() {
        return name;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
