/*
 * Paged list of type T from ListVo, extended with a link url and an optional bet block whose
 * fields are all display text or link strings.
 */
package com.torneza.business_house_center.house.model;

import com.torneza.newlink.httpservice.model.ListVo;

import java.io.Serializable;

/**
 * 楼盘头条滚动
 *
 */

public class FocusListVo<T> extends ListVo<T> implements Serializable {
    public String url;
    public BetInfo bet_info;

    public static class BetInfo implements Serializable {
        public String title;
        public String pic_url;
        public String content;
        public String back_url;
        public String status_text;
        public String button_text;
        public String action_url;
    }
}
