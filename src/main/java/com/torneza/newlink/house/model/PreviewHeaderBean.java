/*
 * Header data for the project file preview page: two titles, a has-data flag, and cards taken from
 * ProjectFileInfo.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;
import java.util.List;

/**
 * 楼盘文件预览页顶部
 * 包含最近资料、历史咨料以及头部标题
 */

public class PreviewHeaderBean implements Serializable {
    public String latestTitle;
    public String historyTitle;
    public boolean hasData;
    public List<ProjectFileInfo.Card> list;
}
