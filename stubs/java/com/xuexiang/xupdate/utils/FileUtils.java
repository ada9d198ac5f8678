// Stand-in for the XUpdate library: only what GameHub calls.
package com.xuexiang.xupdate.utils;

import java.io.File;

public class FileUtils {
    public static File getFileByPath(String path) {
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }
}
