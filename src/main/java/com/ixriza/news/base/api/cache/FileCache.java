/*
 * Stores and loads strings as UTF-8 files in a file_cache folder under the application's cache
 * directory, with one file per key. Each file is named after its key's hashCode. write replaces a
 * key's content. read returns the whole file, or null when the file is missing or reading fails.
 * I/O errors are printed and swallowed, and streams are closed through close in finally blocks.
 */
package com.ixriza.news.base.api.cache;

import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A small text cache: one file per key under the app's cache directory.
 */
public final class FileCache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static File fileOf(String key) {
        // The folder is created on first use, so neither write nor read needs any setup call.
        File dir = new File(ApplicationHolder.application.getCacheDir(), "file_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // For example, the key "a" has hashCode 97, so it maps to file_cache/97. Two keys with
        // equal hash codes map to the same file.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public static void write(String key, String json) {
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so each write replaces the previous
            // value rather than appending to it.
            out = new FileOutputStream(fileOf(key));
            out.write(json.getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * Null when nothing was written under the key.
     */
    public static String read(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // A single read call may return fewer bytes than requested, so the loop keeps going
            // until the buffer is full. A -1 result ends it early, and only the bytes actually
            // read are decoded.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Errors from close are ignored, so they never replace a returned value or a caught exception.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
