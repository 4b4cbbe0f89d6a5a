/*
 * Holds three lists of RecommendCustomerAgentBean; nothing here stops one agent from appearing in
 * more than one list.
 */
package com.torneza.newlink.customer.model;

import java.util.List;

public class SelectAgentListBean {

	/**
	 * 推荐列表
	 */
	public List<RecommendCustomerAgentBean> recommed;

	/**
	 * 历史选择列表
	 */
	public List<RecommendCustomerAgentBean> history;

	/**
	 * 自己同组人员
	 */
	public List<RecommendCustomerAgentBean> groupmate;
}
