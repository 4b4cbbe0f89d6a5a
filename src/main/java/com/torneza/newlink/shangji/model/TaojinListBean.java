/*
 * Holds a page of TaojinBean entries with limit, offset, total and more.
 */
package com.torneza.newlink.shangji.model;

import java.util.List;

public class TaojinListBean {

    public int limit;
    public int total;
    public int offset;
    public boolean more;
    public List<TaojinBean> list;
}
