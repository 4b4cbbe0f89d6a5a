package com.torneza.newlink.fjh.company.detail.event;

/**
 * 公司详情数据刷新Event
 */
public class CompanyDetailDataRefrshEvent {
}
