/*
 * Deletes files on disk recursively. Everything goes through deleteFolderFile, which removes
 * children before their folder.
 */
package com.zaltevo.apf.utils;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

    /**
     * Empties the app's cache folder, and for each path empties it when it is a folder or deletes
     * it when it is a file.
     */
    public static void cleanApplicationData(Context context, String... filepaths) {
        deleteFolderFile(context.getCacheDir().getPath(), false);
        for (String path : filepaths) {
            if (path != null) {
                // A folder is emptied but kept, a file is deleted, and a nonexistent path does
                // nothing.
                deleteFolderFile(path, new File(path).isFile());
            }
        }
    }

    /**
     * Deletes everything inside filePath, and filePath itself when deleteThisPath is true.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        File file = new File(filePath);
        // listFiles gives null for a file or an unreadable folder, so in that case only the path
        // itself is considered.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child.getPath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
