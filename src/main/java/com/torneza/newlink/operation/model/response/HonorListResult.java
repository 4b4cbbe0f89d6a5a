/*
 * Response for a points honor list: the period's start and end dates, the ranked rows, and the
 * current agent's own row kept apart in self.
 */
package com.torneza.newlink.operation.model.response;

import com.torneza.newlink.operation.model.bean.HonorListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Points honor list of one type: the period, the ranked agents (best first) and the agent's own row.
 */
public class HonorListResult implements Serializable {

    public String startDate;
    public String endDate;
    public List<HonorListBean> list;
    public HonorListBean self;
}
