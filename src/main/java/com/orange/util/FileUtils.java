/*
 * Joins a relative name to the app's internal or external files directory and returns the absolute
 * path; nothing is created on disk.
 */
package com.orange.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /** pFilePath inside the app's internal files dir. */
    public static String getAbsolutePathOnInternalStorage(Context pContext, String pFilePath) {
        return new File(pContext.getFilesDir(), pFilePath).getAbsolutePath();
    }

    /** pFilePath inside the app's files dir on external storage. */
    public static String getAbsolutePathOnExternalStorage(Context pContext, String pFilePath) {
        // getExternalFilesDir returns null when shared storage is unavailable; the File
        // constructor then uses pFilePath alone, so the path resolves against the process's
        // working directory.
        return new File(pContext.getExternalFilesDir(null), pFilePath).getAbsolutePath();
    }
}
