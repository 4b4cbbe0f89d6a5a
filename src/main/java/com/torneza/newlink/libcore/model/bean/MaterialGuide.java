/*
 * Data holder for two guide strings, guideContent and preGuideContent, set through the constructor
 * or by direct assignment.
 */
package com.torneza.newlink.libcore.model.bean;

public class MaterialGuide {
    public String guideContent;
    public String preGuideContent;

    public MaterialGuide(String guideContent, String preGuideContent) {
        this.guideContent = guideContent;
        this.preGuideContent = preGuideContent;
    }

    public MaterialGuide() {
    }
}
