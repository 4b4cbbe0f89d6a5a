/*
 * Holds the store detail response: basic info, QR code, staff list, the staff review entry and
 * button flags.
 */
package com.torneza.newlink.fjh.company.store.bean;

public class StoreDetailInfo {
    /**
     * The activity compares show_shopagent_button and shop_qrcode.is_show with this value and
     * hides the bottom bar when neither matches.
     */
    public static final int SHOW_STATUS = 1;

    public StoreBasicInfo shop_info;//门店信息
    public ShopQrCode shop_qrcode;//门店二维码
    public int sell_status_button;
    public int show_shopagent_button;//1 时显示门店跟进人按钮
    public StorePeopleInfo shop_agents;
    public StorePeoCheck approval_list;//门店人员审核入口


    public static class ShopQrCode {
        public String img_url;
        public int is_show;

    }

    /**
     * 门店人员审核入口：标题与点击后打开的网页地址
     */
    public static class StorePeoCheck {
        public String title;
        public String url;
    }
}
