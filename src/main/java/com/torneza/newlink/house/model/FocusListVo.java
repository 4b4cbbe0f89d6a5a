/*
 * Extends the generic ListVo page with a url and a BetInfo block of text, button and image
 * strings; NewHouseResBlockDetailBean.bet_info reuses BetInfo.
 */
package com.torneza.newlink.house.model;

import com.torneza.newlink.httpservice.model.ListVo;

import java.io.Serializable;

public class FocusListVo<T> extends ListVo<T> implements Serializable {


    public String url;

    public BetInfo bet_info;

    public static class BetInfo implements Serializable{

        public String title;
        public String content;
        public String action_url;
        public String button_text;
        public String pic_url;
        public String back_url;
        public String status_text;
    }
}
