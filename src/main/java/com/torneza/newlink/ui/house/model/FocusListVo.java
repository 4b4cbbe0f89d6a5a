/*
 * Extends the generic ListVo list response with an optional bet_info object, which carries a
 * picture URL and an action URL, plus a standalone url. NewHouseResBlockDetailBean reuses the
 * nested BetInfo.
 */
package com.torneza.newlink.ui.house.model;

import com.torneza.newlink.libcore.model.response.ListVo;

import java.io.Serializable;

/**
 * 关注列表
 */
public class FocusListVo<T> extends ListVo<T> {

    public BetInfo bet_info;

    public String url;

    public static class BetInfo implements Serializable {

        // 广告图地址
        public String pic_url;

        // 跳转链接
        public String action_url;

    }
}
