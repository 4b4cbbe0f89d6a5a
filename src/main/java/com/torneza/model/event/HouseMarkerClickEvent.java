/*
 * Event object that carries a tapped map marker's label name, id, list tab and a raw JSON
 * parameter string, all public and set once.
 */
package com.torneza.model.event;

public class HouseMarkerClickEvent {
    //标签名
    public String community_name;

    //房源id
    public String community_id;

    //列表页签
    public String tab_select;

    public String paramJson;

    /**
     * Arguments are stored in the order given; params goes into paramJson, and nothing is checked,
     * so null stays null.
     */
    public HouseMarkerClickEvent(String community_name, String community_id, String tab_select,String params) {
        this.community_name = community_name;
        this.community_id = community_id;
        this.tab_select = tab_select;
        this.paramJson = params;
    }
}
