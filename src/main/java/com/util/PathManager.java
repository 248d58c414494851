package com.util;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps files: its cache folder, ending with a separator.
 */
public class PathManager {

    public static String getDiskFileDir(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return dir.getAbsolutePath() + File.separator;
    }
}
