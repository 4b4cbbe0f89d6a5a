/*
 * District entry with its business circles, kept in three separate lists that are filled in
 * different screens as their own comments say. The fixed serialVersionUID keeps serialized copies
 * readable while fields stay compatible.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;
import java.util.List;

public class DistrictInfoVo implements Serializable {
	private static final long serialVersionUID = -1343727386289808358L;
	public boolean is_multi; //是否多选  主要是来自二手房列表和新房列表区域
	public String id;
	public String position;
	public String name;
	public String fullSpell;
	public List<BizcircleInfoVo> bizcircles;//区域下的商圈列表
	public List<BizcircleInfoVo> blockCircles;// 板块次级商圈列表数据,只在板块模式下使用
	public List<BizcircleInfoVo> bizCircleInfoVos;//主要是来自二手房筛选和新房筛选搜索下的区域
}
