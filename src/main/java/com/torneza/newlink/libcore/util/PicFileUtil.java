/*
 * Builds File objects inside folders of the public DCIM directory, creating the folder but never
 * the file. PhotoUtils uses it to find the folder for saved photos.
 */
package com.torneza.newlink.libcore.util;

import android.os.Environment;

import java.io.File;

public class PicFileUtil {

    /** Photos taken by the app. */
    public static final String PATH_PHOTOGRAPH = "NewLink/photograph";

    /**
     * A file in the folder under DCIM (created when missing).
     */
    public static File getDCIMFile(String folder, String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }
}
