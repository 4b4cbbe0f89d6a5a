/*
 * Response that holds the full list of likers of one deal headline, each an AgentBean.
 */
package com.torneza.newlink.operation.model.response;

import com.torneza.newlink.operation.model.bean.DealNews;

import java.io.Serializable;
import java.util.List;

/**
 * Every agent who liked one deal headline.
 */
public class DealNewsAllLikeResult implements Serializable {

    public List<DealNews.AgentBean> list;
}
