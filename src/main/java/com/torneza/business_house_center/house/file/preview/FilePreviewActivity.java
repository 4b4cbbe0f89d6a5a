/*
 * Hosts the file preview screen. On creation it reads the file name, URL and source from
 * mIntentData and copies them under the keys the preview fragment reads ("title", "url",
 * "source"). It then adds one FileWebPeviewFragment to the content area. Back presses go to the
 * fragments first, and the activity finishes only when none of them handles the press.
 */
package com.torneza.business_house_center.house.file.preview;

import android.os.Bundle;

import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentBackHelper;
import com.torneza.newlink.libbase.config.FragmentHelp;

public class FilePreviewActivity extends BaseActivity {

    public static final String FILE_NAME = "fileName";
    public static final String FILE_NAME_SHARE = "fileName_share";
    public static final String FILE_URL = "fileUrl";
    public static final String SOURCE = "source";

    String fileName;

    String fileUrl;

    String source;

    @Override
    protected boolean isFull() {
        return true;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        fileName = mIntentData.getString(FILE_NAME);
        fileUrl = mIntentData.getString(FILE_URL);
        source = mIntentData.getString(SOURCE);
        FragmentHelp fragmentHelp = FragmentHelp.newInstance(getSupportFragmentManager());

        // The existence check keeps a second preview fragment from being stacked on top of one the
        // fragment manager has already restored.
        if (!fragmentHelp.checkFragmentExist(FileWebPeviewFragment.class)) {
            // The same mIntentData bundle becomes the fragment's arguments, so the fragment also
            // sees any other extras the caller passed, such as fileDownloadUrl, forwardPermission
            // or fileId.
            mIntentData.putString("title", fileName);
            mIntentData.putString(FILE_NAME_SHARE, mIntentData.getString(FILE_NAME_SHARE));
            mIntentData.putString("url", fileUrl);
            mIntentData.putString("source", source);
            fragmentHelp.addFragment(android.R.id.content, FileWebPeviewFragment.newInstance(mIntentData), true);
        }
    }

    @Override
    public void onBackPressed() {
        // A false result means no fragment consumed the press, so the activity closes itself.
        boolean result = FragmentBackHelper.handleBackPress(getSupportFragmentManager());
        if (!result) {
            finish();
        }
    }
}
