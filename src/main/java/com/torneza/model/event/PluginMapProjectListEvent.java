/*
 * Event object that carries the city id, tag id and list tab used when opening a project list
 * page.
 */
package com.torneza.model.event;

public class PluginMapProjectListEvent {

    //城市跳转到城市列表页的城市id
    public String resblock_city_id;

    //跳转列表页时，标签indexId
    public String resblock_id;

    //列表页签
    public String tab_select;

    /**
     * The parameter resblock_tag_id is stored in resblock_id and select_tab in tab_select, so the
     * parameter names differ from the field names.
     */
    public PluginMapProjectListEvent(String resblock_city_id, String resblock_tag_id,String select_tab) {
        this.resblock_city_id = resblock_city_id;
        this.resblock_id = resblock_tag_id;
        this.tab_select = select_tab;
    }
}
