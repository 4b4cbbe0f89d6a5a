/*
 * Describes customer-list filter categories, each holding child options, and converts a list of
 * them into the GroupTagData model used by the tag pop-up window. convertToGroupData walks
 * categories and their children in order. It copies names into titles and maps each child's type
 * to an exclusion mode. It also turns exclusiveIdList ids into sibling indices and pre-selects
 * children whose value appears in the category's comma-separated defaultValue.
 */
package com.torneza.newlink.libcore.model.bean;

import android.text.TextUtils;

import com.torneza.newlink.libcore.view.selection.GroupTagsPopWindowFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 客户列表筛选项目 实体类
 */
public class CustomerListFilterVo implements Serializable {


    /**
     * 单选
     */
    public static final String TYPE_SINGLE = "radio";



    /**
     * 多选
     */

    public static final String TYPE_MULT = "checkbox";

    /**
     * id : 6202
     * name : 意向级别
     * key :
     * value :
     * sequence : 5
     * category : INTRO
     * type : radio
     * defaultValue : 1,-1,0,2,3
     */

    public String id;
    public String name;
    public String key;
    public String value;
    public String type;
    public String defaultValue;
    public List<CustomerListFilterVo> children;

    public List<String> exclusiveIdList;
    public Map<String,String> ext;

    /**
     * Every category needs non-null children and defaultValue, since both are dereferenced, and
     * selects must have at least data.size() slots; its rows are created here. Index i means the
     * same category in mCategory, mSubTags and selects, and j the same child.
     */
    public static GroupTagsPopWindowFactory.GroupTagData convertToGroupData(List<CustomerListFilterVo> data, boolean[][] selects){

        GroupTagsPopWindowFactory.GroupTagData groupTagData = new GroupTagsPopWindowFactory.GroupTagData();
        groupTagData.mCategory = new String[data.size()];
        groupTagData.mSubTags = new GroupTagsPopWindowFactory.GroupTagData.TagData[data.size()][];
        for(int i=0;i<data.size();i++){
            CustomerListFilterVo categoryData = data.get(i);
            groupTagData.mCategory[i] = categoryData.name;
            groupTagData.mSubTags[i] = new GroupTagsPopWindowFactory.GroupTagData.TagData[categoryData.children.size()];
            // Example: defaultValue "1,-1,0,2,3" splits into five strings, so each child whose
            // value equals one of them starts selected.
            List<String> values = Arrays.asList(categoryData.defaultValue.split(","));
            selects[i] = new boolean[categoryData.children.size()];
            for(int j=0;j<categoryData.children.size();j++){
                CustomerListFilterVo tagData = categoryData.children.get(j);
                GroupTagsPopWindowFactory.GroupTagData.TagData tag = new GroupTagsPopWindowFactory.GroupTagData.TagData();
                tag.mTitle = tagData.name;
                // A radio child gets exclusion mode -1 and a checkbox child gets 1; any other type
                // leaves mStatusExclusion unset here.
                if(TYPE_SINGLE.equals(tagData.type)){
                    tag.mStatusExclusion = -1;
                }else if(TYPE_MULT.equals(tagData.type)){
                    tag.mStatusExclusion = 1;
                    List<String> exclusiveIdList = tagData.exclusiveIdList;
                    if(exclusiveIdList != null && exclusiveIdList.size()>0){
                        List<Integer> integers = new ArrayList<>();
                        for(String exclusiveId: tagData.exclusiveIdList){
                            // Each exclusive id is matched against sibling ids and the first
                            // matching index is kept. Ids with no match are dropped, so the index
                            // list can be shorter than exclusiveIdList. Example: ids ["b","x"]
                            // among children a, b, c give [1].
                            for(int k=0;k<categoryData.children.size();k++){
                                if(TextUtils.equals(exclusiveId,categoryData.children.get(k).id)){
                                    integers.add(k);
                                    break;
                                }
                            }
                        }
                        tag.mExclusionIndexList = new int[integers.size()];
                        for(int k=0;k<integers.size();k++){
                            tag.mExclusionIndexList[k] = integers.get(k);
                        }
                    }
                }
                groupTagData.mSubTags[i][j] = tag;

                if(values.contains(tagData.value)){
                    selects[i][j] = true;
                }

            }

        }

        return groupTagData;
    }

}
