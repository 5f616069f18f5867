/*
 * Stores one List<MsgBean> as a single serialized object and deletes paths through
 * DataCleanManager. An IOException or ClassNotFoundException is printed, never thrown to the
 * caller.
 */
package com.zaltevo.apf.utils;

import com.zaltevo.apf.model.MsgBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The message file: a List of MsgBean kept by Java serialization.
 */
public class FileUtils {

    /**
     * The kept list; empty when there is no file or it cannot be read.
     */
    @SuppressWarnings("unchecked")
    public static List<MsgBean> readMsgList(String path) {
        List<MsgBean> list = new ArrayList<>();
        File file = new File(path);
        if (!file.isFile()) {
            return list;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object kept = in.readObject();
            // Any other stored object leaves the list empty. Elements of a stored list are not
            // type-checked here.
            if (kept instanceof List) {
                list.addAll((List<MsgBean>) kept);
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void writeMsgList(String path, List<MsgBean> list) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            // Creates missing parent folders first; FileOutputStream would fail without them.
            dir.mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // Copied into an ArrayList so the stored object is always an ArrayList, whatever list
            // type the caller passed. An existing file is overwritten.
            out.writeObject(new ArrayList<>(list));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void delFileOrDir(String path) {
        DataCleanManager.deleteFolderFile(path, true);
    }
}
