/*
 * Project with property text and its list of frames. isPackup and each frame's isChecked are local
 * view state, marked @Ignore for the gson helper.
 */
package com.torneza.newlink.customer.model;

import com.cydetec.common.browser.gson.Ignore;

import java.io.Serializable;
import java.util.List;

public class FrameBean implements Serializable {
    public String property_text;
    public String resblock_name;
    public String project_name;
    public String project_id;
    public List<FrameListTextInfo> frame_list_text;
    /**
     * 是否收起
     */
    @Ignore
    public boolean isPackup;

    public static class FrameListTextInfo implements Serializable{
        public String frame_text;
        public String frame_name;
        public String frame_id;
        @Ignore
        public boolean isChecked;
    }
}
