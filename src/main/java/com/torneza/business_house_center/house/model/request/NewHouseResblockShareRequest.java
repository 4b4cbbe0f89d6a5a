/*
 * Serializable pair of a project id and a dynamic id, with a pinned serialVersionUID.
 */
package com.torneza.business_house_center.house.model.request;

import java.io.Serializable;

public class NewHouseResblockShareRequest implements Serializable {

    private static final long serialVersionUID = -6171562476630072645L;

    public String projectId;

    public String dynamicId;

}
