/*
 * Initial data for starting an order: the customer city choices, a top title, the agent's base
 * info with a list of phones, and the service promise text.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;
import java.util.List;

public class InitOrderInfoBean implements Serializable {

    /**
     * 客户所在城市信息列表
     */
    public List<CityInfo> customer_city_list;
    /**
     * 顶部title
     */
    public String top_title;
    /**
     * 经纪人基本信息
     */
    public BaseInfo baseInfo;
    /**
     * 服务保障文案
     */
    public String service_promise;


    /**
     * Phone number wrapper used in BaseInfo's phone list.
     */
    public static class Phone implements Serializable {

        public String num;


    }

    public static class BaseInfo implements Serializable{

        public String id;
        public String name;
        public String agent_name;

        public List<Phone> phone;


    }

}
