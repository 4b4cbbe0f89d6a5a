/*
 * Serializable holder for the fields of a new-house report, built either empty or from one of
 * three customer beans. Each bean constructor copies the customer id and name and flattens the
 * customer's phone entries plus a backup number into the plain string list phone. That list stays
 * null when the bean has no number at all. Only the CustomerBaseInfo path also keeps the original
 * PhoneWrap list and the sex, and it skips empty numbers.
 */
package com.torneza.newlink.work.report;

import com.torneza.newlink.customer.model.CustomerBaseInfo;
import com.torneza.newlink.house.model.NewHouseMatchCustomerBean;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.cydetec.common.utils.base.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体类,报备参数
 */
public class NewReportParams implements Serializable{
    public String buildType;
    public String buildTypeName;
    public String customerId;//意向客户ID
    public String customerName;//意向客户姓名
    /**
     * Flat list of numbers, with primary entries first and the backup number last. It is null
     * rather than empty when no source number exists.
     */
    public List<String> phone;//意向客户联系方式
    public long registerBeginTime;//带看时间
    public String registerBeginTimeText;//带看时间
    public String remark;//备注
    public String resblockId;//楼盘ID
    public String resblockName;//住宅名
    public String resblockNickname;//住宅名
    public long cooperateStartTime;//合作期起时间
    public long cooperateEndTime;//合作期止时间
    public boolean phoneHide;
    public String projectId;//楼盘projectId
    public int comeFrom;
    public String sex;
    /**
     * Stored as CustomerBaseInfo gives it, next to phone, so the two can differ in length when
     * empty numbers are dropped.
     */
    public List<PhoneWrap> phoneWrapList;
    public String backPersonPhone;
    public NewReportParams(){
        if(StringUtil.isNotEmpty(backPersonPhone)){
            if(phone == null){
                phone = new ArrayList<>();
            }
            phone.add(backPersonPhone);
        }
    }
    public NewReportParams(NewHousePrivateCustomerBean customerBean){
        this.customerId = customerBean.customerId;
        this.customerName = customerBean.name;
        // Example: a phoneList holding A and B with backupPhone C gives phone = [A, B, C]. An
        // empty phoneList with no backup leaves phone null. Numbers are copied as they are, empty
        // ones included.
        if ((customerBean.phoneList != null && customerBean.phoneList.size() > 0)||StringUtil.isNotEmpty(customerBean.backupPhone)) {
            this.phone = new ArrayList<>();
            if (customerBean.phoneList != null) {
                for(PhoneWrap item: customerBean.phoneList){
                    phone.add(item.phone);
                }
            }
            if(StringUtil.isNotEmpty(customerBean.backupPhone)){
                phone.add(customerBean.backupPhone);
            }
        }
    }


    /**
     * Same flattening as the private-customer constructor, applied to a match-customer bean.
     */
    public NewReportParams(NewHouseMatchCustomerBean customerBean){
        this.customerId = customerBean.customerId;
        this.customerName = customerBean.name;
        if ((customerBean.phoneList != null && customerBean.phoneList.size() > 0)||StringUtil.isNotEmpty(customerBean.backupPhone)) {
            this.phone = new ArrayList<>();
            if (customerBean.phoneList != null) {
                for(PhoneWrap item: customerBean.phoneList){
                    phone.add(item.phone);
                }
            }
            if(StringUtil.isNotEmpty(customerBean.backupPhone)){
                phone.add(customerBean.backupPhone);
            }
        }
    }
    public NewReportParams(CustomerBaseInfo customerBean){
        // A null bean yields an object with every field at its default, phone included.
        if(customerBean != null) {
            this.customerId = customerBean.customerId;
            this.customerName = customerBean.name;
            this.phoneWrapList = customerBean.phone;
            // Concatenating with an empty string stores the text form of sex.
            this.sex = customerBean.sex+"";
            if ((customerBean.phone != null && customerBean.phone.size() > 0) || StringUtil.isNotEmpty(customerBean.backPersonPhone)) {
                this.phone = new ArrayList<>();
                if (customerBean.phone != null) {
                    for (PhoneWrap item : customerBean.phone) {
                        // Empty numbers are skipped here, unlike in the other constructors. So
                        // phone ends up an empty list, not null, when every entry is blank and
                        // there is no backup number.
                        if (StringUtil.isNotEmpty(item.phone))
                            phone.add(item.phone);
                    }
                }
                if (StringUtil.isNotEmpty(customerBean.backPersonPhone)) {
                    phone.add(customerBean.backPersonPhone);
                }
            }
        }
    }
}
