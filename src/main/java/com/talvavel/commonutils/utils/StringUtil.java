package com.talvavel.commonutils.utils;

public class StringUtil {

    /**
     * True for null, "" and the text "null" that a missing JSON value turns into.
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty, but " null" with spaces does not.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }
}
