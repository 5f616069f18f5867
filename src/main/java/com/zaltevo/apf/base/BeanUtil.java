/*
 * Caches the menu list on internal storage with Java serialization. getInstance builds a fresh
 * object on each call, and the only state is the file path, so instances are interchangeable.
 * saveMenu creates the folder and overwrites the file. getMenu reads it back and returns null on
 * any read, class or type problem, so callers must treat null as no cache.
 */
package com.zaltevo.apf.base;

import android.content.Context;

import com.zaltevo.apf.model.MenuInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The menu cache: a List of MenuInfo kept by Java serialization in filesDir/Data_Cache_File/cc.
 */
public class BeanUtil {
    private final File file;

    private BeanUtil(Context context) {
        file = new File(context.getFilesDir(), "Data_Cache_File/cc");
    }

    public static BeanUtil getInstance(Context context) {
        return new BeanUtil(context);
    }

    /**
     * The cached menu, or null when nothing (readable) is cached.
     */
    @SuppressWarnings("unchecked")
    public List<MenuInfo> getMenu() {
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object kept = in.readObject();
            return kept instanceof List ? (List<MenuInfo>) kept : null;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveMenu(List<MenuInfo> menu) {
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // Copies into an ArrayList so that a serializable list is written whatever List the
            // caller passes. menu must not be null. A write failure is only printed, not reported.
            out.writeObject(new ArrayList<>(menu));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
