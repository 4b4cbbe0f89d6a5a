/*
 * Agent profile record; every field is a string, including the cityLat and cityLng coordinates, so
 * callers must parse numbers themselves.
 */
package com.torneza.business_house_center.house.model;

public class AgentInfo {
	public String name;
	public String usercode;
	public String avatar;
	public String channel; //1新房，2附近，3商圈
	public String shop_name;
	public String title;
	public String level;
	public String type; //1推荐，2附近，3商圈
	public String virtual_phone;
	public String shop_id;
	public String officeAddress;
	public String officeAddressName;
	public String cityLat;
	public String cityLng;
}
