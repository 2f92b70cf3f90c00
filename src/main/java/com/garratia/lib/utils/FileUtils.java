/*
 * Static helpers for copying, reading, creating and deleting files and for finding which
 * external-storage root a path lies on. Every copy ends in copyStream, which first creates the
 * destination's folders, and pump, which moves the bytes. Each method that opens a stream closes
 * it in a finally through closeStream; copyStream closes only the stream it opened, so the caller
 * still owns the input. The storage helpers all build on getAvailableSdcardFiles, which returns
 * the external storage directory when it is mounted and nothing otherwise.
 */
package com.garratia.lib.utils;

import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {
    /**
     * Bytes in a megabyte; being a long, mb * MEGABYTE is computed in long arithmetic, so 5
     * becomes 5,242,880 without int overflow.
     */
    private static final long MEGABYTE = 1024 * 1024;

    /**
     * Closes quietly; null is allowed.
     */
    public static void closeStream(Closeable stream) {
        // The IOException from close is dropped, so calling this in a finally block never replaces
        // an exception already on its way out.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }

    public static void copyStream(InputStream in, File dst) throws IOException {
        // A bare file name has no parent, and then no folders are made.
        File parent = dst.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing file, so the copy replaces it rather than
        // appending.
        OutputStream out = new FileOutputStream(dst);
        try {
            pump(in, out);
        } finally {
            closeStream(out);
        }
    }

    private static void pump(InputStream in, OutputStream out) throws IOException {
        // Reads 8 KB at a time, so memory stays fixed whatever the stream's length.
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 only at end of stream; only the n bytes just read are written, because
        // the last read may fill part of the buffer.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            // copyStream closes the output; the input opened here is closed by this method's own
            // finally.
            copyStream(in, dst);
        } finally {
            closeStream(in);
        }
    }

    public static void copyString(String content, String path) throws IOException {
        // The text is stored as UTF-8, the encoding read decodes, so copyString then read gives
        // the same string back.
        copyStream(new ByteArrayInputStream(content.getBytes("UTF-8")), new File(path));
    }

    /**
     * @return the file's text, or null when it cannot be read
     */
    public static String read(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            // The whole file is gathered in memory before decoding, so a multi-byte character
            // split across two reads still decodes correctly.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            pump(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing file throws FileNotFoundException, an IOException, so it also ends here as
            // null.
            return null;
        } finally {
            closeStream(in);
        }
    }

    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    /**
     * Creates the file and its folders; failures are left to the caller's next write.
     */
    public static void createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            // createNewFile leaves an existing file and its content alone and only returns false.
            file.createNewFile();
        } catch (IOException e) {
        }
    }

    public static boolean isExist(File file) {
        return file.exists();
    }

    /**
     * Deletes a file, or a folder with everything in it; null is allowed.
     */
    public static void delete(File file) {
        if (file == null) {
            return;
        }
        // listFiles gives null for a plain file, which ends the recursion; a folder's children go
        // first because File.delete fails on a folder that is not empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static void delete(String... paths) {
        for (String path : paths) {
            // Null entries are skipped, so one call can take optional paths.
            if (path != null) {
                delete(new File(path));
            }
        }
    }

    public static boolean hasSD() {
        // Only MEDIA_MOUNTED counts; storage mounted read-only reports another state and gives
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @return whether external storage has at least mb megabytes free
     */
    public static boolean hasSDSpace(int mb) {
        return Environment.getExternalStorageDirectory().getUsableSpace() >= mb * MEGABYTE;
    }

    /**
     * The mounted storage roots; empty, never null, without one.
     */
    public static File[] getAvailableSdcardFiles() {
        return hasSD() ? new File[] { Environment.getExternalStorageDirectory() } : new File[0];
    }

    /**
     * @return the storage root that path lies on, or null
     */
    public static String getSdcardPathFromPath(String path) {
        for (File root : getAvailableSdcardFiles()) {
            String rootPath = root.getAbsolutePath();
            // A plain text prefix test against each root's absolute path.
            if (path.startsWith(rootPath)) {
                return rootPath;
            }
        }
        return null;
    }

    /**
     * 根据文件的原Path补换sd卡地址路径: the same file under another storage root where it exists,
     * else path unchanged.
     */
    public static String replacePath(String path, String rootOfPath) {
        if (rootOfPath != null) {
            // relative keeps its leading separator; for "/mnt/sdcard/a/b.jpg" with root
            // "/mnt/sdcard" it is "/a/b.jpg", which is then looked for under each available root.
            String relative = path.substring(rootOfPath.length());
            for (File root : getAvailableSdcardFiles()) {
                File candidate = new File(root, relative);
                if (candidate.exists()) {
                    return candidate.getAbsolutePath();
                }
            }
        }
        // Reached when rootOfPath is null or no root has the file.
        return path;
    }
}
