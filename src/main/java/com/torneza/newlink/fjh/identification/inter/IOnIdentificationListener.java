/*
 * Callback that reports whether an identification check finished successfully.
 */
package com.torneza.newlink.fjh.identification.inter;

/**
 * describe:认证监听
 */
public interface IOnIdentificationListener {

    void onIdentificationCheckFinish(boolean isSuccess);
}
