/*
 * Private customer list page that adds banners, remaining quota, a register-enabled flag and a
 * scheme to the generic paged list.
 */
package com.torneza.newlink.customer.model;

import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;

import java.io.Serializable;
import java.util.List;

public class CustomerListVo extends ListVo<NewHousePrivateCustomerBean> {

    /**
     * Banner with a title, content, link and weight.
     */
    public static class BannerBean implements Serializable{

        public String title;
        public String content;
        public String url;
        public int weight;
    }

    public List<BannerBean> banner;

    public int remainingQuota;

    public int registerEnabled;

    public String scheme;
}
