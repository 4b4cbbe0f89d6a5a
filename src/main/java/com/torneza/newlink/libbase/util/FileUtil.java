/*
 * Deletes files and whole directory trees recursively; a null or already missing target counts as
 * success.
 */
package com.torneza.newlink.libbase.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 删除文件；是目录时连同其中的内容一起删除
     *
     * @return 删除后文件已不存在时为 true
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            // listFiles can return null, for example on an I/O error. The children's results are
            // ignored, so the final delete alone reports whether the directory could be removed.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        // A null path counts as already deleted.
        return path == null || deleteFile(new File(path));
    }
}
