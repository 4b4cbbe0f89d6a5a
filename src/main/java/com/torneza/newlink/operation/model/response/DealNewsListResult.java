/*
 * Response for one page of deal headlines: total_count spans all pages, while list holds only this
 * page's rows.
 */
package com.torneza.newlink.operation.model.response;

import com.torneza.newlink.operation.model.bean.DealNews;

import java.io.Serializable;
import java.util.List;

/**
 * One page of deal headlines, the total count for paging and how many new likes the agent got.
 */
public class DealNewsListResult implements Serializable {

    public int total_count;
    public int new_like_nums;
    public List<DealNews> list;
}
