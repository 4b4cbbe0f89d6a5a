/*
 * String keys for performance tabs and audit actions, plus integer codes naming the card a
 * declaration is started from.
 */
package com.torneza.newlink.agent.performance;

public interface PerformanceConstant {

    String AUDIT = "audit";

    String DECLARE = "declare";

    String WAITING = "waiting";

    String FINISH = "finish";

    String PASS = "pass";

    String REJECT = "reject";

    // 报单入口
    int AGENT_CRAD = 0;// 经纪人名片
    int SMANGER_CARD = 1;// 店长名片
    int CHANNEL_MANAGER_CARD = 2;// 渠道经理名片
}
