/*
 * Describes one opportunity entry: its customer and opportunity names, status codes, countdown and
 * recall timing. It also carries a report URL, button and callback flags, and lists of intended
 * projects, business circles, districts and demands.
 */
package com.torneza.newlink.shangji.model;

import java.util.List;

public class TaojinBean {


    public String uc_id;
    public String push_time;
    public String customer_name;
    public String chance_name;
    public int status;
    public int recall_type;
    public int panning_countdown;
    public int chance_status;
    public int chance_id;
    public int chance_type;
    public String project_name;
    public String recall_time;
    /**
     * Declared long here, while YuecheBean declares recall_deadline as int.
     */
    public long recall_deadline;
    public String recall_text;
    public String report_url;
    public int show_button;
    public int is_callback;
    public List<String> intention_project;
    public List<String> intention_bizcircles;
    public List<String> intention_district;
    public List<String> demands;
}
