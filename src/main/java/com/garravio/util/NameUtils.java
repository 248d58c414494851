package com.garravio.util;

public final class NameUtils {
    /** The ending of an uploaded image's name: the uploader stores JPEG. */
    public static String fileSuffix() {
        return ".jpg";
    }

    private NameUtils() {
    }
}
