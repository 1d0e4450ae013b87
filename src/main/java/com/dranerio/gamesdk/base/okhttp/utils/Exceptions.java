/*
 * Formats msg with the given params through String.format and throws the result as an
 * IllegalArgumentException.
 */
package com.dranerio.gamesdk.base.okhttp.utils;

public class Exceptions {

    public static void illegalArgument(String msg, Object... params) {
        throw new IllegalArgumentException(String.format(msg, params));
    }
}
