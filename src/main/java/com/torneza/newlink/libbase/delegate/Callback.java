/*
 * Receives the forwarded activity result: request code, result code and data that may be null.
 */
package com.torneza.newlink.libbase.delegate;

import android.content.Intent;

/**
 * {@link ActivityRequest} 的结果回调
 */
public interface Callback {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
