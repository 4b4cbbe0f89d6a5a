/*
 * Carries one recommended customer: identity and phones, state, timestamps, demands, similar
 * projects and links, plus the fields that the inline notes tie to particular card types.
 */
package com.torneza.newlink.customer.model;

import com.torneza.newlink.libcore.model.bean.NewHouseCustomerTraceInfo;
import com.torneza.newlink.libcore.model.bean.SimilarProjectBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseRecommandVo implements Serializable {

    private static final long serialVersionUID = 209025834438123024L;

    public String recommendId;
    public String name;
    /**
     * Sex, state and the two times use wrapper types, so unlike the int fields they can be null
     * when absent.
     */
    public Integer sex;
    public String source;

    public String phone;
    public String customerId;
    public String realPhone;
    public String stateRemark;

    public Integer state;

    public String remark;

    public Long uanswerTime;

    public Long pushTime;

    public ArrayList<NewHouseCustomerDemandForm> demandInfo;

    public List<SimilarProjectBean> recommendProjectInfo;

    public int cardType;//console  newhouserecommand for 3  second sp for 1
    public String allocId;//for console

    public int from;
    public boolean isOpen;

    public String feedbackUrl;
    public CustomRecommendResblockInfo recommendResblockInfo;//for sp
    public  NewHouseCustomerTraceInfo traceInfo;//for 15
    public String zybg_url;//  report url

}
