/*
 * Holds the request codes, keys and timing values shared by the customer detail widgets.
 */
package com.torneza.newlink.customer.detail.widgets;

public class CustomDetailConstants {
    /**
     * Request codes run from 0 to 9 and are all distinct, so a result handler can tell which
     * action returned. A new code must not reuse one of these.
     */
    public static final int REQUEST_WRITE_REMARK = 0;
    public static final int REQUEST_UNATTEND = 1;
    public static final int REQUEST_CANCEL_UNATTEND = 2;
    public static final int REQUEST_INVALID = 3;
    public static final int REQUEST_EDIT = 4;
    public static final int REQUEST_WRITE_FOLLOWUP = 5;
    public static final int REQUEST_WRITE_REPORT = 6;
    public static final int REQUEST_RECORD = 7;
    public static final int REQUEST_REMARK_LIST = 8;
    public static final int REQUEST_DISPATCH_CUSTOMER = 9;
    /**
     * 邻家线上的客源id
     */
    public static final String CUSTOMER_SOURCE_ONLINE = "1";
    public static final int CHART_POST_DELAY = 200;
    /**
     * These two string keys must keep their exact text wherever they are stored and read back.
     */
    public static final String CUSTOM_FOLLOWUP_KEY = "custom_followup";
    public static final String CUSTOM_FOLLOWUP_TIME_KEY = "custom_followup_time_key";
    public static final int ANIMAL_DURATION_MILLS = 1400;

}
