/*
 * Holds one report record returned by the report list request. Nested types carry the resident
 * staff, phone entries, protection info and follow-up steps. Because it extends BaseItemDto, the
 * presenter can tag each record with an item type, and the shared adapter uses that type to choose
 * the row wrap.
 */
package com.torneza.newlink.fjh.pusher.detail.fragment.model;

import com.torneza.newlink.customer.model.ReportRecordBean;
import com.torneza.newlink.libcore.ui.basewrap.BaseItemDto;

import java.util.List;

public class RecordCustomerBean extends BaseItemDto {
    public String recordTime;//报备时间
    public String backPhone;//带看经纪人手机号码
    public String recordTimeText;//报备时间 2019-01-01 08:08
    public String registerId;//报备id
    public String disableReason;//失效原因
    public String customerId;//客户id
    public String districtName;//区域名称
    public ReportRecordBean qrcodeData;//二维码信息
    public String backName;//带看经纪人姓名
    public String visiteId;//分析id，获取数据走这个id
    public String resblockName;//楼盘名
    public String showName;//带看经纪人姓名，当为延保状态时，显示
    public String buildType;//建筑物类型
    public String buildTypeName;//建筑物类型文本

    public int status;//报备列表状态
    public int backPhoneIsEnable;//带看经纪人手机号码是否可用,0：不可用，1：可用

    /**
     * Holds the protection details described by ProjectInfo. All of its values are kept as
     * strings, including the time and type fields.
     */
    public ProjectInfo register_protect_info;

    public ResidentInfo resident_info;//驻场人员信息

    public List<PhoneBean> phoneList;
    public List<ProcessBean> progressList;//报备跟进列表
    public List<ProcessStatusBean> progressStatusList;  //跟进列表
    public int is_show_visit;//1 表示推SDK

    public String customer;    //客户名称

    /**
     * Payload of resident_info, the name and mobile number of the on-site staff member.
     */
    public static class ResidentInfo {
        public String name;//驻场姓名
        public String mobile;//驻场手机号
    }

    /**
     * One entry of phoneList. Both of its flags are 0/1 ints, not booleans.
     */
    public static class PhoneBean {
        public String phone;//号码
        public int hidePhone;//是否隐号，1：隐号，0：不隐号
        public int isEnable;//号码是否可用，0：不可用，1：可用
    }

    /**
     * Payload of register_protect_info. Every field is a raw string, so any parsing or formatting
     * is left to whoever displays it.
     */
    public static class ProjectInfo {
        public String is_time;
        public String register_protect_text;
        public String register_protect_time;
        public String register_protect_ts;
        public String register_protect_type;
    }

    /**
     * One element of progressList, recording who moved the report into which process state, and
     * when.
     */
    public static class ProcessBean {
        public String operator_id;
        public String operator_name;
        public String operator_phone;
        public String disable_reason;//原因
        public String operator_time;
        public String process_state;
        public String process_state_text;
        public String register_id;

    }

    /**
     * One element of progressStatusList. Its status value chooses between the two marker styles
     * named in the field comment.
     */
    public static class ProcessStatusBean {
        public int status; //1.有序号的，2.有感叹号的
        public String text;
        public String time;
    }
}
