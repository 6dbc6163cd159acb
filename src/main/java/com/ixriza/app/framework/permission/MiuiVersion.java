/*
 * Runs the getprop command for a system version property and turns a value like "V8" into 8; any
 * other shape yields 0.
 */
package com.ixriza.app.framework.permission;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * MIUI版本号
 */
final class MiuiVersion {

    /**
     * Returns 0 when the command fails, the value is empty, or it is not exactly two characters
     * starting with V; e.g. "V10" has length 3 and gives 0.
     */
    public static int getMiuiVersion() {
        String propName = "ro.miui.ui.version.name";
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
            line = "UNKNOWN";
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!TextUtils.isEmpty(line) && !line.equals("UNKNOWN")) {
            if (line.length() == 2 && line.toUpperCase().startsWith("V")) {
                Integer res = 0;
                try {
                    // A non-digit after the V, such as "VX", throws here and leaves res at 0.
                    res = Integer.valueOf(line.substring(1));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return res;
            }
        }
        return 0;
    }

}
