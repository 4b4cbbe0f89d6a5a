/*
 * Serializable business-circle entry with id, position, name and full spelling.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;

public class BizcircleInfoVo implements Serializable {
	public String id;
	public String position;
	public String name;
	public String full_spell;
}
