/*
 * Full-screen activity, reached by its route, that previews a file in a web fragment. onCreate
 * reads the name and URL from the base class's intent data, copies them under the title and url
 * keys, and adds the fragment over the content view. Back presses go to the fragment stack first,
 * and the activity finishes only when nothing there handles them.
 */
package com.torneza.newlink.ui.house.file.preview;

import android.os.Bundle;

import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentBackHelper;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.cydetec.router2.annotation.InjectParam;
import com.cydetec.router2.annotation.Route;

@Route(value = "lianjialink://newhouse/datum/file/preview", desc = "生成文件的预览")
public class FilePreviewActivity extends BaseActivity {

    public static final String FILE_URL = "fileUrl";
    public static final String FILE_NAME = "fileName";

    @InjectParam(key = FILE_NAME, desc = "文件名")
    String fileName;

    @InjectParam(key = FILE_URL, desc = "文件路径")
    String fileUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileName = mIntentData.getString(FILE_NAME);

        fileUrl = mIntentData.getString(FILE_URL);
        FragmentHelp fragmentHelp = FragmentHelp.newInstance(getSupportFragmentManager());
        // The existence check matters on recreation, when the fragment manager restores the
        // earlier fragment and adding again would stack a second copy over it.
        if (!fragmentHelp.checkFragmentExist(FileWebPeviewFragment.class)) {
            mIntentData.putString("title", fileName);
            mIntentData.putString("url", fileUrl);

            fragmentHelp.addFragment(android.R.id.content, FileWebPeviewFragment.newInstance(mIntentData), true);
        }
    }

    @Override
    public void onBackPressed() {
        if (!FragmentBackHelper.handleBackPress(getSupportFragmentManager())) {
            finish();
        }
    }


    @Override
    protected boolean isFull() {
        return true;
    }
}
