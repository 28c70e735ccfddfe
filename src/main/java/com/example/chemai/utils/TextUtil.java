/*
 * Tells whether text is null or has no characters; whitespace counts.
 */
package com.example.chemai.utils;

/**
 * Null-safe text checks.
 */
public class TextUtil {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
