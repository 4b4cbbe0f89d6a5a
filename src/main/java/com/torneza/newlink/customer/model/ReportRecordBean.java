/*
 * Holds one phone-registration record as Gson reads it: status, project, times, phones,
 * consultants, cooperation partners and the channel person. Nested static types hold the list
 * entries, and two groups of int constants hold flag values.
 */
package com.torneza.newlink.customer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReportRecordBean implements Serializable {

    /*
     * status: 5 //过期 	3//失效	2//成交 10//申诉中  11//申诉成功 	起作用*/
    public int status;
    /**
     * Gson reads this from either status_text or statusText and writes status_text; the other
     * annotated fields follow the same pattern.
     */
    @SerializedName(value = "status_text", alternate = "statusText")
    public String status_text;// INVALIDSTR (已失效) RECORDEDSTR(已成交 )DISPUTEDSTR（已申诉）PASSDISPUTESTR(申诉成功)WAITINGREPORTSTR（申诉中）
    @SerializedName(value = "register_id", alternate = "registerId")
    public String register_id;
    @SerializedName(value = "build_type_name", alternate = "buildTypeName")
    public String build_type_name;
    @SerializedName(value = "resblock_name", alternate = "resblockName")
    public String resblock_name;
    /**
     * Unannotated fields such as this one match only their exact key, so a camelCase resblockId in
     * the input would leave this null.
     */
    public String resblock_id;
    @SerializedName(value = "record_time", alternate = "recordTime")
    public String record_time;

    public String expire_time; //: "失效时间 时间戳"

    @SerializedName(value = "arrive_time", alternate = "arriveTime")
    public String arrive_time;
    public String city_id;


    public int developer_button;

  /*- 3：不显示“预热二维码”入口
        - 2：显示“预热二维码”入口
    - 1：显示“预约到访”入口*/
    @SerializedName(value = "has_qrcode_visit", alternate = "hasQrcodeVisit")
    public int has_qrcode_visit;

    public String register_agent_ucid;

    public String register_agent_name;

    /**
     * The Java name is camelCase, but the primary key is customer_id, so Gson output uses
     * customer_id.
     */
    @SerializedName(value = "customer_id", alternate = "customerId")
    public String customerId;

    //联系电话
    @SerializedName(value = "register_phone", alternate = "registerPhone")
    public Phone register_phone;

    @SerializedName(value = "customer_name", alternate = "customerName")
    public String customer_name;
    public List<CooperationAgent> cooperation_agent; //备案   伙伴信息

    public String fjh_customer_phone;

    public List<Phone> phone;

    public List<Consultant> consultants; //项  顾 问  信息

    public int property_type;// 当property_type==2的时候，表示新房小产权，返回当前agent  realPartner,200时表示有对接权限   其他表示无权限，但是只限property_type==2非这个点其他销售点，小产权不让领取跟进转
    public String backup_phone; //备用联系电话
    public boolean backup_phone_is_enable; //是不是允许拨打；False不允许拨打，True允许拨打

    public String backup_name; //备用名称

    public ChannelPeople channel_people; //留电渠道人   信息

    /**
     * Static nested types can be created without an enclosing record; only is_enable here has an
     * alternate key.
     */
    public static class Phone implements Serializable {
        @SerializedName(value = "is_enable", alternate = "isEnable")
        public boolean is_enable;// 是否允许拨打   查询status_text==已失效/则不允许，其余的都允许

        /*status_text ==”已失效“按钮置灰，打开一个弹窗，里面的信息就是这个字段的值
is_enable == false 也会展示这字段*/
        public String unableReason;// 不允许拨打的原因

        public String phone;
    }

    public static class Consultant implements Serializable {
        public String user_name; // 顾问姓名
        public String id; //：顾问agentid
    }

    public static class ChannelPeople implements Serializable{
        public String name;// 留电渠道人 姓名
        public String channel_id; //：留电渠道人id
    }

    public static class CooperationAgent implements Serializable{
        public String cooperation_id;
        public String name;
        public String org_name;
    }

    /**
     * The two groups reuse the values 1 to 3 in different orders: 2 is ANCHANG_QRCODE_NO_SHOW in
     * one group and KFS_QRCODE_SHOW in the other. Compare a value only with the group meant for
     * its field.
     */
    public static final int ANCHANG_QRCODE_SHOW= 1;
    public static final int ANCHANG_QRCODE_NO_SHOW =2;
    public static final int ANCHANG_QRCODE_SHOW_DISABLE =3;  //失效

    // KFS
    public static final int KFS_YUYUE_SHOW =1;
    public static final int KFS_QRCODE_SHOW =2;
    public static final int KFS_QRCODE_NO_SHOW =3;

}
