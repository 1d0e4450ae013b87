package com.dranerio.gamesdk.base.utils;

import java.util.regex.Pattern;

/**
 * Checks of number texts.
 */
public class ValidationUtils {
    private static final Pattern INTEGER = Pattern.compile("^[-+]?\\d+$");
    private static final Pattern DOUBLE = Pattern.compile("^[-+]?(\\d+(\\.\\d*)?|\\.\\d+)$");

    /**
     * Digits with an optional sign, e.g. "60", "-3"; null and "" are false.
     */
    public static boolean isInteger(String str) {
        return str != null && INTEGER.matcher(str).matches();
    }

    /**
     * A decimal number with an optional sign, e.g. "12.5", " 3", ".5"; spaces around it are allowed
     * (Double.parseDouble skips them); null and "" are false.
     */
    public static boolean isDouble(String str) {
        return str != null && DOUBLE.matcher(str.trim()).matches();
    }
}
