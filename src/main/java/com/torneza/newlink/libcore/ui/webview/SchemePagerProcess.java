/*
 * Process-wide registry of SchemePager entries, created lazily on the first getInstance call. add
 * chains registrations, and handlePagers runs the first matching action and reports whether one
 * was found.
 */
package com.torneza.newlink.libcore.ui.webview;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class SchemePagerProcess {

    private static SchemePagerProcess instance;
    public List<SchemePager> list = new ArrayList<>();

    private SchemePagerProcess() {
    }

    public SchemePagerProcess add(SchemePager schemePager) {
        list.add(schemePager);
        return this;
    }

    public boolean handlePagers(Uri uri) {
        String host_Path = uri.getHost() + uri.getPath();

        // Entries are checked in insertion order, so with duplicates only the earliest one runs.
        for (SchemePager schemePager : list) {
            if (schemePager.isMatch(host_Path)) {
                schemePager.runnable.run();
                return true;
            }
        }

        return false;
    }

    /**
     * Takes an already built host-and-path string and matches it unchanged.
     */
    public boolean handlePagers(String host_Path) {
        for (SchemePager schemePager : list) {
            if (schemePager.isMatch(host_Path)) {
                schemePager.runnable.run();
                return true;
            }
        }

        return false;
    }

    public static SchemePagerProcess getInstance() {
        if (instance == null) {
            instance = new SchemePagerProcess();
        }
        return instance;
    }

}
