/*
 * Hosts a full-screen file preview. On creation it reads the file name and URL from the intent
 * data and copies them under the keys the preview fragment reads. It then adds a
 * FileWebPeviewFragment into the content view unless one is already present. Back presses go to
 * the fragments first, and the activity finishes only when none of them handles the press.
 */
package com.torneza.newlink.house.file.preview;

import android.os.Bundle;

import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentBackHelper;
import com.torneza.newlink.libbase.config.FragmentHelp;

public class FilePreviewActivity extends BaseActivity {

    public static final String FILE_URL = "fileUrl";
    public static final String FILE_NAME = "fileName";
    public static final String FILE_NAME_SHARE = "fileName_share";

    String fileName;

    String fileUrl;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        fileName = mIntentData.getString(FILE_NAME);
        fileUrl = mIntentData.getString(FILE_URL);
        FragmentHelp help = FragmentHelp.newInstance(getSupportFragmentManager());
        if (!help.checkFragmentExist(FileWebPeviewFragment.class)) {
            // The fragment reads "title" and "url" from these arguments to build the JSON it
            // forwards to a chat, and it reads fileName_share as the WeChat share title.
            mIntentData.putString("title", fileName);
            mIntentData.putString(FILE_NAME_SHARE, mIntentData.getString(FILE_NAME_SHARE));
            mIntentData.putString("url", fileUrl);
            help.addFragment(android.R.id.content, FileWebPeviewFragment.newInstance(mIntentData), true);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragments get the first chance at the back press; finish runs only when none of them
        // consumes it.
        if (!FragmentBackHelper.handleBackPress(getSupportFragmentManager())) {
            finish();
        }
    }

    @Override
    protected boolean isFull() {
        return true;
    }
}
