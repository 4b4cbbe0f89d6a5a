/*
 * Holds the store's staff list with a display flag. Each StorePeople carries an agent's contact
 * details, review status and per-person button flags as public fields.
 */
package com.torneza.newlink.fjh.company.store.bean;

import java.io.Serializable;
import java.util.List;

public class StorePeopleInfo {
    public int is_show;
    public List<StorePeople> list;


    public static class StorePeople implements Serializable {
        public String avatar;
        public String agent_id;
        public String agent_name;
        public String org_name;
        public String agent_mobile;
        public String verify_time;
        public String verify_status_text;
        public int verify_status;
        public int is_manager;
        public int transfer_shop_button;
        public int cancel_verify_button;
        public int commission_status;

    }

}
