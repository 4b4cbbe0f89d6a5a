/*
 * Holds a page of YuecheBean entries with paging fields and a tips string.
 */
package com.torneza.newlink.shangji.model;

import java.util.List;

public class YuecheListBean {


    public int limit;
    public int total;
    public int offset;
    public boolean more;
    public List<YuecheBean> list;
    public String tips;
}
