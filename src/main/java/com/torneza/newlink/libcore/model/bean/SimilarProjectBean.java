/*
 * Serializable summary of a similar project, with similarity as display text and similarityNum as
 * its numeric value.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;
import java.util.List;

public class SimilarProjectBean implements Serializable {
    public String projectName;
    public String buildName;
    public List<String> recommendReason;
    public String buildType;//普宅
    public String areaInfo; //87-215㎡
    public String processStatus; //审批中
    public String bizcircleName;
    public String projectId;
    public String showPrice;
    public String similarity; //相似度
    public int similarityNum;// 相似度数值
}
