/*
 * Saves and loads objects as UTF-8 JSON files in the app's private files directory, using Gson.
 * loadObject delegates to readJson, and saveObject delegates to writeJson. The stream-based
 * methods can also be used on their own. Every failure is logged instead of thrown, so reads
 * return null and writes fail silently.
 */
package com.ixriza.business.framework.base.json;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public final class JsonStorage {

    /**
     * Pass a Type rather than a Class so generic targets such as a List of some element type can
     * be rebuilt. Returns null when the file is missing or cannot be parsed.
     */
    public static <T> T loadObject(Context context, String filename, Type type) {
        // Checking existence first handles the usual missing-file case without relying on the
        // FileNotFoundException path.
        if (new File(context.getFilesDir() + File.separator + filename).exists()) {
            try {
                return readJson(context.openFileInput(filename), type);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Closes inputStream through the reader in every case. Returns null on any exception, and also
     * when the stream is empty, because Gson yields null at end of input.
     */
    public static <T> T readJson(InputStream inputStream, Type type) {
        Gson gson = new Gson();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            return gson.fromJson(reader, type);
        } catch (UnsupportedEncodingException | JsonSyntaxException | JsonIOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * MODE_PRIVATE truncates an existing file, so each save replaces the previous contents
     * completely.
     */
    public static void saveObject(Context context, String filename, Object object) {
        try {
            writeJson(context.openFileOutput(filename, Context.MODE_PRIVATE), object);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes outputStream in every case. A null
     * object throws inside the try and nothing is written.
     */
    public static void writeJson(OutputStream outputStream, Object object) {
        try {
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            JsonWriter jsonWriter = new JsonWriter(writer);
            Gson gson = new Gson();
            // Serializing with the runtime class keeps subclass fields, but generic type arguments
            // of the object are not recorded.
            gson.toJson(object, object.getClass(), jsonWriter);
            jsonWriter.flush();
            jsonWriter.close();
        } catch (FileNotFoundException | JsonIOException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false both when the file does not exist and when deletion fails.
     */
    public static boolean deleteObject(Context context, String filename) {
        File file = new File(context.getFilesDir() + File.separator + filename);
        return file.exists() && file.delete();
    }

}
