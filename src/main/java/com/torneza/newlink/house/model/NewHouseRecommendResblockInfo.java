/*
 * Holds a project's recommendation block: the project's own entry in self, a list of recommended
 * entries of the same type, and tips, source and feedback strings.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;
import java.util.List;

public class NewHouseRecommendResblockInfo implements Serializable{

    private static final long serialVersionUID = -8156147389363959601L;

    public ResblockRecommendationItem self;
    public List<ResblockRecommendationItem> list;

    public String tips;
    public String source;
    public String feedbackUrl;

    public static class ResblockRecommendationItem implements Serializable {
        private static final long serialVersionUID = -2920989680498758644L;

        public String projectId;
        public String id;
        public String areaType;
        public String resblockName;
        public String distance;
        /**
         * similarity is an int, while distance, price and area are strings.
         */
        public int similarity;

        public String price;
        public String area;
        public List<String> highlights;
        public String propertyType;

        public String ranking;
        public boolean isNew;
    }
}
