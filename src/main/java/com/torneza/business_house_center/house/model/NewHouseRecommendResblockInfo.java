/*
 * Recommendation block for a resblock: a tips line, a source, a feedback link, the resblock itself
 * in self, and comparable resblocks in list. self and list use the same item type, so one renderer
 * can draw the subject resblock and its alternatives.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;
import java.util.List;

public class NewHouseRecommendResblockInfo implements Serializable {


    private static final long serialVersionUID = -8156147389363959601L;
    /**
     * tips : string
     * list : [{"resblockName":"string","id":"string","area":"string","similarity":"string","ranking":"string","projectId":"string","price":"string","propertyType":"string","isNew":true,"distance":"string","areaType":"string","highlights":["string"]}]
     * source : string
     * feedbackUrl : string
     */

    public String tips;
    public String source;
    public String feedbackUrl;
    /**
     * The resblock the recommendations are made for, using the same shape as each list entry.
     */
    public NewHouseRecommendResblockInfo.ResblockRecommendationItem self;
    public List<NewHouseRecommendResblockInfo.ResblockRecommendationItem> list;


    /**
     * One recommended resblock with its price, property type, distance, highlights and ranking
     * data.
     */
    public static class ResblockRecommendationItem implements Serializable {
        /**
         * resblockName : string
         * id : string
         * area : string
         * similarity : 0
         * ranking : string
         * projectId : string
         * price : string
         * propertyType : string
         * isNew : true
         * distance : string
         * areaType : string
         * highlights : ["string"]
         */

        private static final long serialVersionUID = -2920989680498758644L;
        public String resblockName;
        public String id;
        public String area;
        /**
         * Held as an int, while ranking, price and distance next to it are Strings.
         */
        public int similarity;
        public String ranking;
        public String projectId;
        public String price;
        public String propertyType;
        public boolean isNew;
        public String distance;
        public String areaType;
        public List<String> highlights;

    }
}
