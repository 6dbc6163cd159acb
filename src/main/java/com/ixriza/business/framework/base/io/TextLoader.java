/*
 * Both entry points open a stream and hand it to read, which drains it and closes it. Any
 * IOException is printed and turned into null.
 */
package com.ixriza.business.framework.base.io;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole UTF-8 text from the assets or from a file; null when it cannot be read.
 */
public final class TextLoader {

    public static String readAsset(Context context, String path) {
        try {
            // A missing asset throws an IOException and is handled like a read error.
            return read(context.getAssets().open(path));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readFile(String path) {
        try {
            return read(new FileInputStream(path));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // All the bytes are decoded once, at the end. A multi-byte UTF-8 character split
            // across two 4096-byte reads therefore stays intact.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
