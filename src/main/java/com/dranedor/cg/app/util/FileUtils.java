package com.dranedor.cg.app.util;

/**
 * File name helpers.
 */
public class FileUtils {
    /**
     * The extension of the file name or path, without the dot: "/x/pic.jpg" gives "jpg". A name
     * without a dot in its last part, or null, gives "".
     */
    public static String getExtensionName(String filename) {
        if (filename == null) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        int slash = filename.lastIndexOf('/');
        if (dot < 0 || dot < slash || dot == filename.length() - 1) {
            return "";
        }
        return filename.substring(dot + 1);
    }
}
