/*
 * A serializable form for one new-house customer demand, made up mostly of public fields whose
 * defaults are what isEmpty treats as "nothing chosen". Visit start and end times are stored
 * twice: as formatted text in visit_time_start and visit_time_end, and as cached seconds in
 * startTime and endTime. Each setter writes both copies, and each getter parses the text lazily
 * when the cache is null.
 */
package com.torneza.newlink.ui.customer.model;

import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.cydetec.common.browser.gson.Ignore;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class NewHouseCustomerDemandForm implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 预算类型:2:不限
	 */
	public int budgetType = 2;
	/**
	 * 价格:最低
	 */
	public int expectedPriceLow;
	/**
	 * 价格:最高
	 */
	public int expectedPriceHigh;
	/**
	 * 居室:最低
	 */
	public String bedroomLow;
	/**
	 * 居室:最高
	 */
	public String bedroomHigh;
	/**
	 * 面积:最低
	 */
	public int houseAreaLow;
	/**
	 * 面积:最高
	 */
	public int houseAreaHigh;
	/**
	 * 物业类型 多选
	 */
	public List<String> propertyTypes;
	/**
	 * 几个人看房
	 */
	public int checkinPersonCount = -1;
	/**
	 * 意向楼盘
	 */
	public List<NewHousesSugItem> favouriteProjectList;
	/**
	 * 意向楼盘
	 */
	public List<String> favouriteProjects;
	/**
	 * 是否需要车
	 */
	public Integer need_car;
	/**
	 * 装修类型
	 */
	public int decorationType = -2;
	/**
	 * 看房时间
	 */
	private String visit_time_start;
	@Ignore
	private Long startTime;
	@Ignore
	private Long endTime;
	private String visit_time_end;
	/**
	 * 集合点
	 */
	public String pickup_address;
	/**
	 * 看房还是买房
	 */
	public int purpose = -1;
	/**
	 * 带看类型
	 */
	public int checkinType = -1;

	// 看房时间以秒为单位，visit_time_* 保存格式化后的文本
	public Long getStartTime() {
		// The cached value wins. Otherwise the text is parsed with DATAFORMAT_ALL and the
		// milliseconds are divided by 1000, which drops sub-second precision. On ParseException
		// the trace is printed and null is returned, and because the cache stays null the next
		// call retries the parse.
		if (startTime != null) {
			return startTime;
		}
		if (visit_time_start != null) {
			try {
				startTime = DateUtil.DATAFORMAT_ALL.parse(visit_time_start).getTime() / 1000;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
		if (startTime == null) {
			this.visit_time_start = null;
		} else {
			// Seconds are multiplied back to milliseconds before formatting, so 1500 becomes
			// 1,500,000. Passing null clears both the cache and the text.
			this.visit_time_start = DateUtil.DATAFORMAT_ALL.format(startTime * 1000);
		}
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
		if (endTime == null) {
			this.visit_time_end = null;
		} else {
			// Mirrors setStartTime: null clears both copies, and otherwise the seconds are
			// multiplied by 1000 before formatting into visit_time_end.
			this.visit_time_end = DateUtil.DATAFORMAT_ALL.format(endTime * 1000);
		}
	}

	public Long getEndTime() {
		if (endTime != null) {
			return endTime;
		}
		// Mirrors getStartTime: a cached value is returned first, and a failed parse leaves the
		// cache null so the next call retries.
		if (visit_time_end != null) {
			try {
				endTime = DateUtil.DATAFORMAT_ALL.parse(visit_time_end).getTime() / 1000;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return endTime;
	}

	// 付款方式
	public int paymentType;
	// 朝向
	public List<Integer> orientation;

	// 地铁
	public ArrayList<SubwayBean> subway;
	// 装修
	public ArrayList<String> decoration;

	// 商圈
	public ArrayList<String> bizcircleName;
	/**
	 * Like the other lists, a non-null but empty list makes isEmpty return false.
	 */
	public List<AddressInfo> businessAreaInfo;

	public ArrayList<FrameEntity> frames;

	/**
	 * 楼层
	 */
	public List<Integer> floor;

	/**
	 * 备注
	 */
	public String advice;

	/**
	 * 项目id
	 */
	public String projectId;
	/**
	 * 项目名称
	 */
	public String resblockName;
	/**
	 * 区域id
	 */
	public String districtId;
	/**
	 * 区域名称
	 */
	public String districtName;
	/**
	 * 城市ID
	 */
	public String city_id;
	/**
	 * 城市名称
	 */
	@Ignore(ignoreParse = false, ignoreTransform = true)
	public String city_name;

	/**
	 * 数据是否为空
	 */
	public boolean isEmpty() {
		// Returns true only when every listed field still equals its default and
		// AgentConfig.isNewWangXiao() is false, so the form is never empty while that flag is
		// true. Subway, frames, advice, projectId, resblockName, city fields, need_car,
		// pickup_address and the visit times are not checked, and a non-null empty list counts as
		// filled.
		return ((paymentType == 0) && (orientation == null) && (houseAreaLow == 0) && (houseAreaHigh == 0)
				&& (expectedPriceLow == 0) && (expectedPriceHigh == 0) && (districtId == null)
				&& (bizcircleName == null) && (decoration == null) && (businessAreaInfo == null) && (floor == null)
				&& (propertyTypes == null) && (favouriteProjects == null) && bedroomLow == null && bedroomHigh == null
				&& budgetType == 2 && (favouriteProjectList == null) && (checkinPersonCount == -1)
				&& (decorationType == -2) && purpose == -1
				&& checkinType == -1 && districtName == null && !AgentConfig.isNewWangXiao());
	}

	@Override
	public String toString() {
		// Prints only the district and business-area fields.
		return "NewHouseCustomerDemandForm{" +
				"district_id=" + districtId +
				", district_name='" + districtName + '\'' +
				", bizcircleName=" + bizcircleName +
				", businessArea=" + businessAreaInfo +
				'}';
	}
}
