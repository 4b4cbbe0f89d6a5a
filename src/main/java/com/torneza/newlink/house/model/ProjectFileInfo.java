package com.torneza.newlink.house.model;

import java.io.Serializable;
import java.util.List;

public class ProjectFileInfo implements Serializable {
    public String latestTitle;
    public String historyTitle;
    public List<Card> latestList;
    public List<Card> historyList;
    /**
     * Set when the server has more files beyond the ones returned.
     */
    public boolean more;
    public int total;
    public boolean hasNewImage;
    public boolean hasNewDocument;

    /**
     * Static nested class: a card does not belong to an enclosing ProjectFileInfo.
     */
    public static class Card implements Serializable {
        public String id;
        public String name;
        public String url;
        public String fileType;
        public String size;
        public long sizeValue;
        public String time;
        public String downloadUrl;
        public int viewCount;
        public int likeCount;
        public boolean isSelfLiked; // 自己的点赞状态，默认false
        public boolean forwardPermission; // true 具有转发权限，false 禁止转发权限
        public int forwardCount;

        /**
         * Only the exact string "2" (a one-page file, shared as a link) matches; null gives false.
         */
        public static boolean isOnePageFileType(String fileType) {
            return "2".equals(fileType);
        }
    }
}
