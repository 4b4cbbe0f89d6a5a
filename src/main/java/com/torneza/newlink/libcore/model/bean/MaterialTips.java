/*
 * Data holder for one tip inside a BottomBar. The four-argument constructor sets only the title,
 * key, icon and guide list; popContent, filterDimensions and placeHolderText stay null and
 * needInput stays 0 unless assigned directly.
 */
package com.torneza.newlink.libcore.model.bean;

import java.util.List;

public class MaterialTips {
    public String materialTitle;
    public String materialKey;
    public String iconUrl;
    public List<MaterialGuide> materialGuide;
    public String popContent;
    public List<MaterialFilter> filterDimensions;
    public int needInput;
    public String placeHolderText;

    public MaterialTips(String materialTitle, String materialKey, String iconUrl, List<MaterialGuide> materialGuide) {
        this.materialTitle = materialTitle;
        this.materialKey = materialKey;
        this.iconUrl = iconUrl;
        this.materialGuide = materialGuide;
    }

    public MaterialTips() {
    }
}
