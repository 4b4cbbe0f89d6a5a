/*
 * Header model reusing ProjectFileInfo.Card entries under a latest title, alongside a history
 * title and a hasData flag.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;
import java.util.List;

public class PreviewHeaderBean implements Serializable {
    public boolean hasData;
    public String latestTitle;
    public List<ProjectFileInfo.Card> list;
    public String historyTitle;
}
