/*
 * Carries recommended projects for the share pool: a feedback url, a message, a source code, and
 * items that each give price, area, match percentages, rank and reasons.
 */
package com.torneza.newlink.customer.model;

import java.util.List;

public class SharePoolRecommendResblockInfo {
    public String feedbackUrl;
    public String message;
    public List<RecommendResblockItem> list;
    public int source;
    public static class RecommendResblockItem {
        public String projectId;
        public String resblockName;
        public String buildingArea;
        public String buildingType;
        public String avgPrice;
        public int matchPercent;
        public int demandPercent;
        public int interestPercent;
        public int rank;
        public String id;
        public int total;
        public List<String> reasons;
        public boolean isNew;
    }

}
