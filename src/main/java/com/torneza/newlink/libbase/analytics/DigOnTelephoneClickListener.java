/*
 * Single callback that receives the phone number of a tracked telephone click.
 */
package com.torneza.newlink.libbase.analytics;

/**
 * 拨打电话时的埋点回调
 */
public interface DigOnTelephoneClickListener {

    void onTelephoneClick(String phone);
}
