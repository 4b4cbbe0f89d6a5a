/*
 * Selectable option holding its position, label text and whether it is currently chosen.
 */
package com.torneza.newlink.agent.performance.my_performance.model;

public class PerformanceSelectBean {
    public int index;
    public String text;
    public boolean isSelect;

    /**
     * The constructor sets all three fields at once; nothing else changes them.
     */
    public PerformanceSelectBean(int index, String string, boolean select) {
        this.index = index;
        text = string;
        isSelect = select;
    }
}
