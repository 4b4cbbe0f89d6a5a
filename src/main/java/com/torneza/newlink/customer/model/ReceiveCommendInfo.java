/*
 * Describes one received customer recommendation: source and receiver ids, nullable creation time
 * and deadline, status and source codes with their texts, and agent details.
 */
package com.torneza.newlink.customer.model;

public class ReceiveCommendInfo {

	public String rec_id;

	public String src_customer_id;

	public String receiver_customer_id;

	public Long ctime;

	public Long deadline;

	public int status;

	public String status_text;

	public int source;

	public String source_text;

	public String customer_name;

	public String src_agent_id;

	public String agent_name;

	public String store_name;

	public String area_name;

	public String remark;//推荐理由

}
