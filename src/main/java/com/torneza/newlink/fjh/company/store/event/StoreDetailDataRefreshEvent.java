/*
 * Event type asking store-detail screens to refresh; it carries no data.
 */
package com.torneza.newlink.fjh.company.store.event;

public class StoreDetailDataRefreshEvent {
    // 店铺详情数据刷新
}
