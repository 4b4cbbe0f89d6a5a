/*
 * A serializable record of a customer's base profile: identity, a list of phones, intention,
 * maintenance timing and status, marital, retirement and property answers, commission status, type
 * and info, and a separate back person with its own sex, name, phone and enabled flag. @Keep stops
 * code-shrinking tools from removing or renaming the class.
 */
package com.torneza.newlink.ui.customer.model;

import android.support.annotation.Keep;

import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.ui.customer.model.request.DealCommentInfo;

import java.io.Serializable;
import java.util.List;

@Keep
public class CustomerBaseInfo implements Serializable {

	private static final long	serialVersionUID	= 1404889919228770789L;

	public boolean				allocStatus;					                        // 是否已分配

	public String                 customerId;
	public String                 name;                                                 // 姓名
	public int                    sex;                                                 // 1:男 2:女
	/**
	 * May be null or empty. NewHouseCustomerDetailVo.trans reads the phone field of each entry in
	 * list order.
	 */
	public List<PhoneWrap>        phone;

	public String                 age;

	public int                    intention;							//意向，1-5等级

	public long                   lastMaintainTime;
	public long                   entrustTime;							//入池委托时间

	public List<String>           tags;
	public String                 address;
	public String 				  typeLevel;

	// 维护状态
	public int                    status;
	public int                    notMaintainDay;                        //xx天未维护
	public String                 fromRealAgentName;                    //开发此客户的经纪人名称
	public String                 hasQuality;                                   //是否录入优质客户
	public int                    recommendStatus;                            //是否已推荐 1:已推荐
	public int                    remindDays;

	public String                 maritalStatus; 						// 婚姻状况
	public String                 hasRetired; 							// 退休情况
	public String                 houseStatus; 							// 是否拥有房产
	public String 				  maintainProcess;
	public String 				  deal_comment_status;					// 记佣状态
	public String 				  deal_comment_type;					// 记佣类型
	public DealCommentInfo 	  deal_comment_info;					// 记佣信息

	/**
	 * The back person's data is held in four flat fields rather than in a PhoneWrap. trans appends
	 * backPersonPhone after the main phones, but only when it is non-empty.
	 */
	public int backPersonSex;
	public String backPersonName;
	public String backPersonPhone;
	/**
	 * This is the enabled flag for backPersonPhone only, kept apart from the flags inside the
	 * phone list.
	 */
	public int backPersonPhoneIsEnable;
}
