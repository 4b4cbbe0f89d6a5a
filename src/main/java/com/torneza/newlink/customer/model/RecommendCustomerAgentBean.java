/*
 * Describes one agent offered for selection: identity, organization, contact details, position,
 * level, area and recent deal figures. Every field is a string, including the counts, the rates
 * and the online flag.
 */
package com.torneza.newlink.customer.model;

public class RecommendCustomerAgentBean {

	public String id;

	public String name;

	public String sex;

	public String orgName;

	public String mobile;

	public String avatar;

	public String positionName;

	public String positionCode;

	public String email;

	public String compPhone;

	public String level;

	public String areaName;

	public String officeAddress;

	public String usercode;

	public String homePhone;

	public String type;

	public String isOnline;

	public String last3MonthDealCt;

	public String last3MonthVisitDealRate;
}
