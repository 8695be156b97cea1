// Stand-in for the NetEase UI kit's StringUtil: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.common.util.string;

public class StringUtil {
    /** True for null, "" and text made only of whitespace. */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }
}
