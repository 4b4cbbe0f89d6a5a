/*
 * Serializable response for a project's files, split into a latest and a history group, each a
 * title with its own list of Card entries. Alongside sit a total count, flags for a new document
 * and a new image, and a more flag. Each Card describes one file with its size, counts, links,
 * visibility and like state.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;
import java.util.List;

public class ProjectFileInfo implements Serializable {

    public String latestTitle;
    public List<Card> latestList;
    public String historyTitle;
    public List<Card> historyList;
    public int total;
    public boolean hasNewDocument;
    public boolean hasNewImage;
    public boolean more;

    public static class Card implements Serializable {
        public String id;
        public String size;
        public long sizeValue;
        public String time;
        public int forwardCount;
        public int viewCount;
        public String name;
        public String source;
        public String url;
        public String fileType;
        public String shareUrl;
        public String visibleChannel;
        public boolean forwardPermission;
        public String downloadUrl;
        public int likeCount;
        public boolean isSelfLiked;

        /**
         * Only the exact string "2" matches; null or any other value, such as " 2", returns false,
         * and being static it takes a card's fileType as its argument.
         */
        public static boolean isOnePageFileType(String fileType) {
            return "2".equals(fileType);
        }

    }

}
