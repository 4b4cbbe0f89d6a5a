/*
 * Holds one keyword's map POI search: the raw PoiResult, the per-POI entries, a selection flag,
 * the total hit count and the search center as strings.
 */
package com.torneza.newlink.house.house_detail.widgets.around.bean;

import com.baidu.mapapi.search.poi.PoiResult;

import java.util.List;

public class PoiSearchBean {
   public String keyword;
   public List<PoiSearchSingleResultBean> beanList;
   public PoiResult result;
   public boolean isChoosed;
   public int totalPoNum;
   public String latitude;
   public String longitude;

}
