/*
 * Describes a city by code, name, capital letter and short form. It is built either from the
 * logged-in agent or from parsed data, matched by substring and sorted by first letter.
 */
package com.torneza.newlink.customer.model;

import com.google.gson.annotations.SerializedName;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;

import java.io.Serializable;

public class CityInfo implements Serializable , Comparable<CityInfo> {

    /**
     * code : 310000
     * name : 上海
     * capital : S
     * short : sh
     */

    public String code;
    public String name;
    public String capital;
    @SerializedName("short")
    public String shortX;

    public static CityInfo createCurrCity(){
        CityInfo city = new CityInfo();
        // Only code and name are filled from the stored login result, so capital and shortX stay
        // null.
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        city.code = agentInfoVo.cityCode ;
        city.name = agentInfoVo.cityName;
        return city;
    }

    public boolean query(String queryKey) {
        // Case-sensitive substring match against the name or the short form.
        return this.name.contains(queryKey) || this.shortX.contains(queryKey);
    }

    @Override
    public int compareTo(CityInfo o) {
        // Orders cities by the first character of capital; for example "B" against "S" gives 'B' -
        // 'S' = -17, so B sorts first. An empty capital on either side makes the pair compare
        // equal.
        if(capital.length()>0 && o.capital.length()>0) {
            return capital.charAt(0) - o.capital.charAt(0);
        }else
        {
            return 0;
        }
    }
}
