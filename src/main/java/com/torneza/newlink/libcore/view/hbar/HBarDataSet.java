/*
 * Base for IHBarDataSet that fixes the agent status text to null and the status to 0, leaving the
 * other members to subclasses.
 */
package com.torneza.newlink.libcore.view.hbar;

/**
 * 横向柱状条数据基类：没有经纪人状态的数据只需实现标题、值、颜色和百分比
 */
public abstract class HBarDataSet implements IHBarDataSet {

    @Override
    public String getAgentStatusText() {
        return null;
    }

    @Override
    public int getAgentStatus() {
        return 0;
    }
}
