/*
 * Groups an evaluation's basic opportunity info, its list of service visits with project and time,
 * and a list of InvalidReasonBean comments.
 */
package com.torneza.newlink.shangji.model;

import com.torneza.newlink.customer.model.InvalidReasonBean;

import java.util.List;

public class EvaluateResult {

    public BaseInfoInfo base_info;
    public List<ServiceListInfo> service_list;
    public List<InvalidReasonBean> comment_list;

    public static class BaseInfoInfo {

        public String chance_name;
        public String intention_project;
        public String has_visit;
    }

    public static class ServiceListInfo {

        public String visit_project;
        public String visit_time;
    }
}
