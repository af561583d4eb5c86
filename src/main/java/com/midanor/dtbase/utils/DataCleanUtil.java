/*
 * Measures and empties the app's internal and external cache directories by walking them
 * recursively. A null or missing directory counts as zero bytes and is skipped when clearing. The
 * byte total is shown as a one-decimal KB, MB or GB string.
 */
package com.midanor.dtbase.utils;

import android.content.Context;

import java.io.File;

/** Size and removal of the app's cache directories (internal and external). */
public class DataCleanUtil {
    private DataCleanUtil() {
    }

    /** The cache size as text, e.g. "0K", "12.5KB", "3.2MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null when external storage is unavailable; sizeOf counts
        // that as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return format(size);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    /**
     * Adds up file lengths by recursing into directories. A directory whose listFiles returns null
     * adds 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Empties a directory, keeping the directory itself. */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                delete(child);
            }
            // Subdirectories are emptied first because File.delete removes only empty directories.
            // A delete that fails is ignored.
            child.delete();
        }
    }

    private static String format(long bytes) {
        double kb = bytes / 1024.0;
        // Anything under 1024 bytes shows 0K. For example, 1536 bytes gives 1.5KB and 3355443
        // bytes gives 3.2MB. Locale.US keeps the decimal separator a dot.
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(java.util.Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(java.util.Locale.US, "%.1fMB", mb);
        }
        return String.format(java.util.Locale.US, "%.1fGB", mb / 1024);
    }
}
