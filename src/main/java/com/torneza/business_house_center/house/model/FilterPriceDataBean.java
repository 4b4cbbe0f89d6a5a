/*
 * Price filter config parsed with Gson: a title plus price options, each carrying a unit, a min
 * and max range for custom input, and preset choices that hold float min and max data. Gson
 * annotations map JSON "name" and "options" keys onto fields named with an X suffix.
 */
package com.torneza.business_house_center.house.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FilterPriceDataBean implements Serializable {

    /**
     * name 价格
     */
    public String name;

    public List<PriceOption> options;

    public static class PriceOption implements Serializable {

        /**
         * name : 自定义
         * unit : 万
         * range : {"min":{"data":10,"name":"10万以下"},"max":{"data":1000,"name":"1000万以上"}}
         * is_multi : false
         * 返给服务端搜索的key
         * key：price
         */

        public String name;
        public String unit;
        public String price_unit;
        /**
         * Integer bounds for custom entry, e.g. min data 10 and max data 1000 in the sample above.
         */
        public RangeBean range;
        public boolean is_multi;
        public String key;
        /**
         * The JSON "options" array nested inside a price option lands here as preset choices.
         */
        @SerializedName("options")
        public List<OptionsBean> optionsX;
    }

    public static class RangeBean implements Serializable {
        public MinBean min;
        public MaxBean max;

        public static class MinBean implements Serializable {
            public int data;
            @SerializedName("name")
            public String nameX;
        }

        public static class MaxBean implements Serializable {
            public int data;
            @SerializedName("name")
            public String nameX;
        }
    }

    public static class OptionsBean implements Serializable {


        /**
         * name : 20-30  '-' 前为min,后为max
         * default_value : true
         */
        @SerializedName("name")
        public String nameX;
        public boolean default_value;

         public boolean isActionChoosed;//区分标签最初的选中状态;
        public boolean isConfirmedChoosed;// 是否已经选中,不区分最初选中与编辑后的选中;


        /**
         * Numeric bounds of a preset, matching the min and max written in nameX.
         */
        public DataBean data;

        public static class DataBean implements Serializable {
            public float min;
            public float max;

            /**
             * Built with both bounds at once; min and max are stored as given, without any
             * ordering check.
             */
            public DataBean(float min, float max) {
                this.min = min;
                this.max = max;
            }
        }
    }
}
