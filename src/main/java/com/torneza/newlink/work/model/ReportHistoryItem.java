/*
 * Serializable history entry of one report, holding the customer and phone list, resblock and
 * district names, arrive and record times, back contact, status with disable reason, build type
 * and forward tip. backPhoneIsEnable defaults to 1, while status and the times default to 0.
 */
package com.torneza.newlink.work.model;

import com.torneza.newlink.libcore.model.bean.PhoneWrap;

import java.io.Serializable;
import java.util.List;

public class ReportHistoryItem implements Serializable {

    private static final long serialVersionUID = 7418841136902641163L;
    public List<PhoneWrap> phoneList;
    public String resblockName;
    public String districtName;
    public long arriveTime;
    public String customer;
    public String registerPhone;
    public String backName;
    public String backPhone;
    public int backPhoneIsEnable=1;
    public int status;
    public String disableReason;


    public long recordTime;
    public String customerId;
    public String buildType;//新建 续报 模式
    public String buildTypeName;//新建 续报 模式
    public String forwardTips; //转单提示xxx分钟内xxxxx
}
