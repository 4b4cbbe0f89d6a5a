/*
 * Event type for a successfully created store; it carries no data.
 */
package com.torneza.newlink.fjh.company.store.event;

public class StoreAddSuccessEvent {
    // 创建店铺成功
}
