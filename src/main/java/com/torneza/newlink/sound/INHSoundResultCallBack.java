/*
 * Callback that receives a recording's file path, state code and message.
 */
package com.torneza.newlink.sound;

public interface INHSoundResultCallBack {

    void onSoundResult(String audioPath, int state, String message);
}
