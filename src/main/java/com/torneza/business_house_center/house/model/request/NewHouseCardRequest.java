/*
 * Serializable holder for a project name, a conversation id and type, a fromType string and a
 * nullable Integer needStoreTel; the serialVersionUID is pinned.
 */
package com.torneza.business_house_center.house.model.request;

import java.io.Serializable;

public class NewHouseCardRequest implements Serializable {

    private static final long serialVersionUID = 5328136555001771797L;
    public Integer needStoreTel;

    public String projectName;

    public String convId;

    public String convType;

    public String fromType;
}
