/*
 * Models one group of contacts in a chat panel and decides how many of them to show. getData
 * returns the first maxCount() entries, or the whole chatList once isExpand is set and hasExpand()
 * finds more entries than that limit. The limit is showCount when positive, otherwise the static
 * AnchangChatBeans.MAXCOUNT, so that value must be set before getData is called.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom.bean;

import java.util.ArrayList;
import java.util.List;

public class ChatOutBean {
    public String itemType;
    public String itemTitle;//标题
    public String itemDesc;//描述
    public String itemSubTitle;//右侧标题
    public int showCount;//展示数量：不大于0时取默认数量
    public List<ChatInnerBean> chatList;

    //是否展开
    public boolean isExpand = false;

    /**
     * Example with showCount 0 and MAXCOUNT 2: five entries give two rows collapsed and all five
     * expanded, and a null chatList gives an empty list. The expanded branch hands back chatList
     * itself, not a new list.
     */
    public List<ChatInnerBean> getData() {
        List<ChatInnerBean> cBeans = new ArrayList<>();
        if (hasExpand() && isExpand) {
            return this.chatList;
        }

        for (int i = 0; i < maxCount(); i++) {
            if (chatList != null && i < chatList.size()) {
                cBeans.add(chatList.get(i));
            }
        }
        return cBeans;
    }

    public int maxCount() {
        return showCount > 0 ? showCount : AnchangChatBeans.MAXCOUNT;
    }

    /**
     * True only when the entries outnumber the limit, so isExpand has no effect on short lists.
     */
    public boolean hasExpand() {
        return chatList != null && chatList.size() > maxCount();

    }


    public static class ChatInnerBean {
        public String type;//类型->userType
        public String id;//jjcount
        public String name;//用户名
        public String avatar;//头像
        public String desc;//描述
        public String timeDesc;//用上次联系时来描述联系时间
        public String mobile;
        public String relMobile;//中间 4 位隐私号码
        //是否是虚拟号 0-否 1-是
        public int isVirtualPhone;
        public List<ChatInnerTag> tags;//tag列表
        public List<ChatInnerAction> actions;//可进行的操作
    }

    public static class ChatInnerTag {
        public String tagName;//名称
        public String tagColor;//背景色
    }

    public static class ChatInnerAction {
        public String type;//类型： im-IM聊天    phone-电话   custom-自定义
        public String url;//链接到的地址
        public String icon;//图标
        public int isEnable;//0-置灰 1-可点击   2-点击弹出toast提示
        public String disEnableMsg;//toast提示文案

        public final static String TYPE_IM = "im";
        public final static String TYPE_PHONE = "phone";
        public final static String TYPE_CUSTOM = "custom";

        public final static int ACTION_DIS_ENABLE = 0;
        public final static int ACTION_ENABLE = 1;
        public final static int ACTION_ALERT = 2;
    }
}
