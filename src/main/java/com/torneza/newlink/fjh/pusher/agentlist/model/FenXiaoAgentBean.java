/*
 * Plain data holder for one agent row; the list presenter sets its item type before the adapter
 * renders it.
 */
package com.torneza.newlink.fjh.pusher.agentlist.model;

import com.torneza.newlink.libcore.ui.basewrap.BaseItemDto;

public class FenXiaoAgentBean extends BaseItemDto {
    public String avatar;
    public String agent_id;
    public String agentName;
    public String orgName;// 部门
    public String registerCountText;// 上门量入客量
    public String subAgent;

}
