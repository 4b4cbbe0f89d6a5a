/*
 * Recommended residential blocks for a customer. The response has a source code, a message and a
 * feedback link, plus a list of blocks scored by demand, interest and match percentages.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;
import java.util.List;

public class CustomRecommendResblockInfo implements Serializable {

    /**
     * list : [{}]
     * source : 1
     * message : 无数据
     * feedbackUrl : www.baidu.com
     */

    public int source;
    public String message;
    public String feedbackUrl;
    public List<RecommendResblockItem> list;

    /**
     * One recommended block. The percent fields are whole numbers (84 means 84%), rank is its
     * position, and each reasons entry is a ready-to-show label that ends with its share, such as
     * a district followed by a percentage.
     */
    public static class RecommendResblockItem implements Serializable {

        /**
         * resblockName : 测试小区20号
         * avgPrice : 10000
         * total : 71107
         * demandPercent : 84
         * interestPercent : 61
         * matchPercent : 34
         * reasons : ["浦东新区：62%","¥60314-¥366592：24%","龙阳路：13%","3,4,5室：25%","简装/毛坯：30%"]
         * rank : 4
         * projectId : 9000571224
         * isNew : true
         */

        private static final long serialVersionUID = 6587313745390415275L;

        public String resblockName;
        public String avgPrice;
        public int total;
        public int demandPercent;
        public int interestPercent;
        public int matchPercent;
        public int rank;
        public String projectId;
        public boolean isNew;
        public String id;
        public String buildingType;
        public String buildingArea;
        public List<String> reasons;
    }
}
