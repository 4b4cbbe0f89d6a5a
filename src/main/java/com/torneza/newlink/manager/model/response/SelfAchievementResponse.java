/*
 * Serializable holder pairing an agent's summary figures with the subscription list behind them.
 */
package com.torneza.newlink.manager.model.response;

import com.torneza.newlink.manager.model.bean.SubscribeInfo;

import java.io.Serializable;
import java.util.List;

/**
 * An agent's achievement for the chosen range: the summary figures and the subscriptions behind
 * them.
 */
public class SelfAchievementResponse implements Serializable {

    public Achievement achievement;
    public List<SubscribeInfo> list;

    public static class Achievement implements Serializable {
        /**
         * All three figures are doubles, so counts arrive as floating numbers and may need
         * formatting for display.
         */
        public double achievements;
        public double subscribe_count;
        public double cooperation_count;
    }
}
