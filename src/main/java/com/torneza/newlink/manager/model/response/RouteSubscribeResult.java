package com.torneza.newlink.manager.model.response;

import com.torneza.newlink.manager.model.bean.SubscribeBean;

import java.util.List;

/**
 * Holds a list of SubscribeBean entries together with a total, a more flag, and cooperation and
 * deal counts as strings.
 */
public class RouteSubscribeResult {
    public String cooperation_count;
    public String deal_count;
    public boolean more;
    public int total;
    public List<SubscribeBean> list;
}
