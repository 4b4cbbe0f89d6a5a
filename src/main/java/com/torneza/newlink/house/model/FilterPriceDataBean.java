/*
 * Describes a price filter as a name and a list of PriceOption entries. Each entry holds
 * selectable OptionsBean choices, whose min and max bounds sit in DataBean, plus a RangeBean with
 * min and max entries. Gson's SerializedName maps the JSON keys "options" and "name" onto the
 * optionsX and nameX fields.
 */
package com.torneza.newlink.house.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FilterPriceDataBean implements Serializable {

    public String name;
    public List<PriceOption> options;

    public static class PriceOption {
        public String key;

        public String unit;
        public String price_unit ;
        public boolean is_multi;
        @SerializedName("options")
        public List<OptionsBean> optionsX;
        public RangeBean range;
    }

    public static class OptionsBean {
        public DataBean data;
        public boolean default_value;
        public boolean isActionChoosed;
        public boolean isConfirmedChoosed;

        @SerializedName("name")
        public String nameX;

        public static class DataBean {
            public int min;
            public int max;

            /**
             * This is the only constructor and it takes both bounds, so code that builds a
             * DataBean by hand must supply min and max together.
             */
            public DataBean(int min, int max) {
                this.min = min;
                this.max = max;
            }
        }
    }


    public static class RangeBean {
        public MinBean min;

        public MaxBean max;

        public static class MinBean {
            public int data;

            @SerializedName("name")
            public String nameX;
        }

        public static class MaxBean {
            public int data;

            @SerializedName("name")
            public String nameX;
        }
    }

}
