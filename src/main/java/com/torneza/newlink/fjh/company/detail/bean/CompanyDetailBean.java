/*
 * Holds the company detail response. Each section is a nested class, and most sections carry an
 * int is_show together with their data. Besides the response data it has a companyId that
 * CompanyDetailActivity fills in before it binds the widgets.
 */
package com.torneza.newlink.fjh.company.detail.bean;

import com.torneza.newlink.fjh.company.account.bean.AccountInfo;
import com.torneza.newlink.fjh.company.model.CompanyInfo;
import com.torneza.newlink.fjh.company.store.bean.StoreBasicInfo;

import java.io.Serializable;
import java.util.List;

public class CompanyDetailBean implements Serializable {
    public CompanyInfo company_info;
    public DetialAccountInfo account_info;
    public CooperationInfo cooperation_info;
    public DetialStoreInfo shop_info;
    public ESeal e_seal;
    public BottomSignInfo button_info;
    /**
     * Set by CompanyDetailActivity.updataUi from its own companyId, so widgets can read it even
     * when the payload does not carry it.
     */
    public String companyId;
    public String deregulation_list;//违规记录页面地址，空时不展示违规模块

    /**
     * The two bottom actions, each with its own visibility flag, label and url.
     */
    public static class BottomSignInfo {
        public Sign sign;
        public Sign cooperation;
    }

    public static class Sign {
        public int is_show;
        public String text;
        public String url;
    }

    /**
     * authorization is an int kept separately from is_show; actionurl is the page opened for the
     * seal action.
     */
    public static class ESeal {
        public int is_show;
        public String text;
        public int authorization;
        public String actionurl;
    }


    /**
     * total is a String here, while CooperationInfo.total is an int.
     */
    public static class DetialAccountInfo {
        public int is_show;
        public List<AccountInfo> list;
        public String total;
    }

    public static class DetialStoreInfo {
        public int is_show;
        public String total;
        public int add_button;
        public List<StoreBasicInfo> list;
    }

    /**
     * This is the object CompanyDetailActivity hands to CompanyCooperationWidget, rather than the
     * whole bean.
     */
    public static class CooperationInfo {
        public int is_show;
        public int total;
        public List<CooperationBean> list;
    }

    public static class CooperationBean {
        public String url;
        public String text;
        public String text_color;
        public String name;
        public String contract_no;
        public String cooperation_date;
    }

    //======================以下被控制展示为标识==========================
    public static int COMPNAY_DETAIL_SHOW = 1;
}
