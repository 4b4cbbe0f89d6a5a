/*
 * Builds the parameters for a customer report from one of three customer sources. Each source
 * constructor copies the id and name, then flattens the source's phones into phone, with the
 * backup phone always added last. If the source has no phones and no backup phone, phone stays
 * null.
 */
package com.torneza.business_house_center.house.model;

import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.cydetec.common.utils.base.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewReportParams implements Serializable {
    public long registerBeginTime;
    public String registerBeginTimeText;
    public long cooperateStartTime;//报备日期
    public long cooperateEndTime;//有效日期
    public String customerId;//客户id
    public String customerName;//客户姓名
    public String sex;//性别1:男 2:女
    public List<PhoneWrap> phoneWrapList;
    public List<String> phone;//客户电话
    public String backPersonPhone;//备用电话
    public String resblockId;//楼盘Id
    public String projectId;//楼盘Id
    public String resblockName;//楼盘名
    public String buildType;//类别id
    public String buildTypeName;//类别名
    public String remark;//备注
    public String resblockNickname;//别名
    public boolean phoneHide;//是否客户电话隐藏,
    public int comeFrom;//来源 1:快速报备 2:客源匹配 3:会话反馈
    public NewReportParams() {
        if (StringUtil.isNotEmpty(backPersonPhone)) {
            if (phone == null) {
                phone = new ArrayList<>();
            }
            phone.add(backPersonPhone);
        }
    }

    public NewReportParams(NewHousePrivateCustomerBean bean) {
        this.customerId = bean.customerId;
        this.customerName = bean.name;
        // Since && binds tighter than ||, this returns only when phoneList is null or empty and
        // backupPhone is empty. For example, an empty phoneList with backupPhone "x" goes on.
        if (!(bean.phoneList != null && bean.phoneList.size() > 0 || StringUtil.isNotEmpty(bean.backupPhone))) {
            return;
        }
        phone = new ArrayList<>();
        if (bean.phoneList != null) {
            // Adds each item's phone as it is, without the emptiness check used by the
            // CustomerBaseInfo constructor.
            for (PhoneWrap item : bean.phoneList) {
                phone.add(item.phone);
            }
        }
        // Returns when backupPhone is empty. Otherwise it goes last, so phones [a, b] with backup
        // c give [a, b, c].
        if (!StringUtil.isNotEmpty(bean.backupPhone)) {
            return;
        }
        phone.add(bean.backupPhone);

    }

    /**
     * Same steps as the private-customer constructor, applied to a matched customer.
     */
    public NewReportParams(NewHouseMatchCustomerBean bean) {
        this.customerId = bean.customerId;
        this.customerName = bean.name;
        if (!(bean.phoneList != null && bean.phoneList.size() > 0 || StringUtil.isNotEmpty(bean.backupPhone))) {
            return;
        }
        phone = new ArrayList<>();
        if (bean.phoneList != null) {
            for (PhoneWrap item : bean.phoneList) {
                phone.add(item.phone);
            }
        }
        if (!StringUtil.isNotEmpty(bean.backupPhone)) {
            return;
        }
        phone.add(bean.backupPhone);

    }

    public NewReportParams(CustomerBaseInfo customerBaseInfo) {
        // A null source leaves every field at its default, with phone null.
        if (customerBaseInfo == null) {
            return;
        }
        customerId = customerBaseInfo.customerId;
        customerName = customerBaseInfo.name;
        // Keeps a reference to the same list object that the source holds.
        phoneWrapList = customerBaseInfo.phone;
        // Concatenating with an empty string turns sex into its String form.
        sex = customerBaseInfo.sex + "";

        if (!(customerBaseInfo.phone != null && customerBaseInfo.phone.size() > 0 || StringUtil.isNotEmpty(customerBaseInfo.backPersonPhone))) {
            return;
        }
        phone = new ArrayList<>();
        if (customerBaseInfo.phone != null) {
            for (PhoneWrap item : customerBaseInfo.phone) {
                // Skips empty entries, so the list holds only non-empty numbers, then the backup
                // phone.
                if (StringUtil.isNotEmpty(item.phone)) {
                    phone.add(item.phone);
                }
            }
        }
        if (!StringUtil.isNotEmpty(customerBaseInfo.backPersonPhone)) {
            return;
        }
        phone.add(customerBaseInfo.backPersonPhone);

    }
}
