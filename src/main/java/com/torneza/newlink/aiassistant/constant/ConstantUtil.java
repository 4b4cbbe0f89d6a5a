/*
 * Holds string keys for cached assistant-entrance data and float-window tip timing, plus codes
 * that tag which page opened the floating window.
 */
package com.torneza.newlink.aiassistant.constant;

public class ConstantUtil {

    //新房进入app入口的一些随配置下发的信息
    public static String KEY_AGENT_ASSISTANT_ENTRANCE_ID = "KEY_AGENT_ASSISTANT_ENTRANCE_ID";
    /**
     * The entrance keys share the KEY_AGENT_ASSISTANT_ENTRANCE_ID prefix and differ only by a
     * suffix for icon, tip and URL. The values equal the constant names, so renaming a value
     * changes the stored key.
     */
    public static String KEY_AGENT_ASSISTANT_ENTRANCE_ID_ICON_URL = "KEY_AGENT_ASSISTANT_ENTRANCE_ID_ICON_URL";
    public static String KEY_AGENT_ASSISTANT_ENTRANCE_ID_TIP = "KEY_AGENT_ASSISTANT_ENTRANCE_ID_TIP";
    public static String KEY_AGENT_ASSISTANT_ENTRANCE_ID_URL = "KEY_AGENT_ASSISTANT_ENTRANCE_ID_URL";

    //悬浮窗提示的展示时间及消失标记
    public static String KEY_AGENT_ASSISTANT_FLOAT_WINDOW_TIPS_SHOW_TIME = "KEY_AGENT_ASSISTANT_FLOAT_WINDOW_TIPS_SHOW_TIME";
    public static String KEY_AGENT_ASSISTANT_FLOAT_WINDOW_TIPS_DISAPPEAR = "KEY_AGENT_ASSISTANT_FLOAT_WINDOW_TIPS_DISAPPEAR";

    //悬浮窗来源
    public static String AI_FLOAT_FROM_SOURCE_DETAIL = "4";//详情页
    /**
     * Source codes are compared as strings. List-type sources use "1" to "3" and detail-type
     * sources use "4" to "7", so a new code must not reuse an existing value.
     */
    public static String AI_FLOAT_FROM_SOURCE_DETAIL_NEW = "5";//新详情页
    public static String AI_FLOAT_FROM_SOURCE_DETAIL_CONTACT = "6";//详情页联系人列表
    public static String AI_FLOAT_FROM_SOURCE_DETAIL_TOOL = "7";//找房秒懂
    public static String AI_FLOAT_FROM_SOURCE_LIST = "1";//列表页
    public static String AI_FLOAT_FROM_SOURCE_LIST_FEED = "2";//信息流列表
    public static String AI_FLOAT_FROM_SOURCE_LIST_AI = "3";//AI搜索页

}
