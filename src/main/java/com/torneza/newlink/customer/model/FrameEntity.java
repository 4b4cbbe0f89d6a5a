/*
 * A chosen frame with its id, text, name and project name.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class FrameEntity implements Serializable {
    public String frame ;
    public String frame_text;
    public String frame_name;
    public String project_name;
}
