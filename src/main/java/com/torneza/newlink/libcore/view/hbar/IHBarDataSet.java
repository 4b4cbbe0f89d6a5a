/*
 * Describes one bar row: title, optional agent status text with a 1–3 colour code, value label,
 * bar colour, and fill amount on a 1000 scale.
 */
package com.torneza.newlink.libcore.view.hbar;

public interface IHBarDataSet {

    /**
     * 标题
     */
    String getTitle();

    /**
     * 经纪人状态文本
     */
    String getAgentStatusText();

    /**
     * 经纪人状态，取值 1、2、3 对应不同的文字颜色
     */
    int getAgentStatus();


    /**
     * 值文本
     */
    String getValueText();

    /**
     * 图表颜色
     */
    int getColor();

    /**
     * 进度条百分比，满分为1000
     */
    float getPercent();

}
