/*
 * Serializable save outcome holding a result code and a url.
 */
package com.torneza.newlink.work.model;

import java.io.Serializable;

public class VisitSaveResultBean implements Serializable {
    //result 0保存失败,1保存成功,2提交失败,3提交成功

    public int result;
    public String url;

}
