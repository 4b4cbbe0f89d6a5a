/*
 * Defines the router URIs that show, hide, build or destroy the assistant floating window and
 * toggle the smart-entrance and fragment float states. Every URI is the scheme constant followed
 * by a path under newhouse/, so a caller and its handler must agree on the full string.
 */
package com.torneza.newlink.aiassistant.constant;

public interface RouterUri {

    /**
     * Every constant below is built by concatenating onto this value, so changing it moves all the
     * routes at once. The trailing "://" means each path is appended without a leading slash.
     */
    String SCHEME_FULL = "lianjiaatom://";

    /**
     * 显示邀约客悬浮窗
     */
    String FUNC_SHOW_ASSISTANT_FLOAT_WINDOW = SCHEME_FULL + "newhouse/show/assistant/float/window";

    /**
     * 隐藏邀约客悬浮窗
     */
    String FUNC_HIDE_ASSISTANT_FLOAT_WINDOW = SCHEME_FULL + "newhouse/hide/assistant/float/window";

    /**
     * 销毁邀约客悬浮窗
     */
    String FUNC_DESTROY_ASSISTANT_FLOAT_WINDOW = SCHEME_FULL + "newhouse/destroy/assistant/float/window";

    /**
     * 创建邀约客悬浮窗
     */
    String FUNC_BUILD_ASSISTANT_FLOAT_WINDOW = SCHEME_FULL + "newhouse/build/assistant/float/window";

    /**
     * 获取新房对外智能体入口显隐
     */
    String FUNC_GET_SMART_STATION_ENTRANCE_DATA = SCHEME_FULL + "newhouse/smart/station/entrance";

    /**
     * 执行悬浮窗，并开启智能体入口
     */
    String FUNC_SET_SMART_STATION_ENTRANCE_ISOPEN_AND_EXECUTE_FLOAT_WINDOW = SCHEME_FULL + "newhouse/smart/float/show";

    /**
     * 展示新房Fragment悬浮窗和AI缩略icon
     */
    String FUNC_NEWHOUSE_SMART_FRAGMENT_FLOAT_SHOW = SCHEME_FULL + "newhouse/smart/fragment/float/show";

    /**
     * 隐藏新房Fragment悬浮窗和AI缩略icon
     */
    String FUNC_NEWHOUSE_SMART_FRAGMENT_FLOAT_HIDE = SCHEME_FULL + "newhouse/smart/fragment/float/hide";

    /**
     * 新房Fragment在原生tab页之间切换，和flutter相关调整
     */
    String FUNC_NEWHOUSE_FRAGMENT_HIDE_CHANGE = SCHEME_FULL + "newhouse/smart/fragment/float/hide/change";

    /**
     * 新房房源Fragment在函型tab页之间切换，和flutter相关调整
     */
    String FUNC_HOUSE_SOURCE_FRAGMENT_HIDE_CHANGE = SCHEME_FULL + "newhouse/smart/house/source/fragment/hide/change";


}
