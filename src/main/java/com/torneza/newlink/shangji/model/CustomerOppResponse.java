/*
 * Holds a page of customer opportunities, using ListVo with CustomerOppInfo as the item type. It
 * adds count_info, which gives totals for all, pending and processed entries. Each item has its
 * creation timestamp, customer and source details, and the names of the allocation and the
 * residence block.
 */
package com.torneza.newlink.shangji.model;

import com.torneza.newlink.httpservice.model.ListVo;

public class CustomerOppResponse extends ListVo<CustomerOppResponse.CustomerOppInfo> {



    public CountInfo count_info;

    public static class CustomerOppInfo {
        public long opportunity_create_timestamp;
        public String customer_id;
        public String customer_phone;
        public String demands;
        public int source_type;
        public String source_message;
        public String phone;
        public String resblock_type;
        public String allocation_id;
        public String resblock_name;
        public String title;
        public String im_auto_message;
        /**
         * Not set by anything shown here, so it starts false for every item.
         */
        public boolean expanded = false;
    }

    public static class CountInfo {
        public String total_all;
        public String total_pending;
        public String total_processed;

    }
}
