// Stand-in for the maker's common library (com.cydetec.common.utils): file helpers.
package com.cydetec.common.utils.io;

import java.io.File;

public class FileUtil {

    private FileUtil() {
    }

    /** Makes the folder (and its parents) when missing; true when it exists afterwards. */
    public static boolean checkAndMkdirs(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
