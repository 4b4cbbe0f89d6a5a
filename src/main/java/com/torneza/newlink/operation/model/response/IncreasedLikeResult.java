/*
 * Response for the new-likes list; each DealNews carries like_agent_count and like_agent_list for
 * its recent likers.
 */
package com.torneza.newlink.operation.model.response;

import com.torneza.newlink.operation.model.bean.DealNews;

import java.io.Serializable;
import java.util.List;

/**
 * The agent's own deal headlines that got new likes, each with its recent likers.
 */
public class IncreasedLikeResult implements Serializable {

    public List<DealNews> list;
}
