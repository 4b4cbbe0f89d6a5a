/*
 * Response that pairs two IntegralRankBean rows, so the screen can set the current agent's ranking
 * beside a compared agent's.
 */
package com.torneza.newlink.operation.model.response;

import com.torneza.newlink.operation.model.bean.IntegralRankBean;

import java.io.Serializable;

/**
 * Points ranking: the agent's own ranking, and the compared agent's when a compareId was sent.
 */
public class IntegralRankResult implements Serializable {

    public IntegralRankBean self;
    public IntegralRankBean competitor;
}
