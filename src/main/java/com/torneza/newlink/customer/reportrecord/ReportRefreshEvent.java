package com.torneza.newlink.customer.reportrecord;

/**
 *description 通知报备记录页面刷新
 */
public class ReportRefreshEvent {

}
