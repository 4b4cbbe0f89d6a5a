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
     * Non-static inner class, so each instance belongs to an enclosing ProjectFileInfo.
     */
    public class Card implements Serializable {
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
    }
}
