/*
 * Gathers device facts through static calls that keep no state. Unit conversions use the display
 * metrics, and the keyboard is shown and hidden through InputMethodManager. Identity, locale,
 * hardware, battery, audio, memory and storage readings come from system services, Build and /proc
 * files. Many getters turn a null answer or a caught failure into "" or 0.
 */
package com.ixriza.business.framework.base.io;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Screen sizes, the soft keyboard, and the device facts the app sends with its requests. A fact
 * that cannot be read gives "" (or 0).
 */
public final class DeviceUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 10 dp
        // at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // The same rounding with scaledDensity, which also follows the user's font size setting.
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        // Divides by density and rounds the same way: 28 px at density 2.75 is about 10.18, giving
        // 10.
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * Every conversion and screen size reads the given context's resources, so a null context
     * throws here.
     */
    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        // The window token ties the hide request to the window the view sits in.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // Focus comes first, so the keyboard has a view to send its input to.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /**
     * The language code, e.g. "en".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The language with its country when there is one, e.g. "en-US".
     */
    public static String getLanguageWithCountry() {
        Locale locale = Locale.getDefault();
        // A locale with no country gives just the language, e.g. "en" rather than "en-".
        return TextCheckUtils.isEmpty(locale.getCountry()) ? locale.getLanguage()
                : locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getTimeZoneName() {
        return TimeZone.getDefault().getID();
    }

    public static String getSimOperator(Context context) {
        // A null context or a missing telephony service gives "" instead of an exception.
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperatorName();
        return operator == null ? "" : operator;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The MAC address WifiManager reports (a fixed dummy value on recent systems).
     */
    @SuppressWarnings("MissingPermission")
    public static String getMacAddress(Context context) {
        try {
            // Any exception here, a SecurityException included, is caught and gives "".
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The MAC address of the wlan0 interface, read from the network interfaces.
     */
    public static String getWlanMacAddress(Context context) {
        try {
            // Stops at the first interface named wlan0, in any case. If that interface has no
            // hardware address, the result is "" at once, without the WifiManager fallback.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] bytes = nif.getHardwareAddress();
                if (bytes == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte becomes two upper-case hex digits, joined by colons: bytes 0x0A
                    // and 0xFF give "0A:FF".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no wlan0 interface exists or listing the interfaces failed.
        return getMacAddress(context);
    }

    /**
     * The app holds no phone-state permission, so no IMEI is read.
     */
    public static String getImei() {
        return "";
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL == null ? "" : Build.SERIAL;
    }

    public static String getBasebandVersion() {
        String radio = Build.getRadioVersion();
        return radio == null ? "" : radio;
    }

    /**
     * The "Hardware" line of /proc/cpuinfo, else Build.HARDWARE.
     */
    public static String getCpuHardware() {
        try {
            // Returns the trimmed text after the colon on the first "Hardware" line that has one.
            // The finally closes the reader on every path, the early return included.
            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("Hardware")) {
                        int colon = line.indexOf(':');
                        if (colon >= 0) {
                            return line.substring(colon + 1).trim();
                        }
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // falls through to Build.HARDWARE
        }
        // Used when no such line exists or the file could not be read.
        return Build.HARDWARE == null ? "" : Build.HARDWARE;
    }

    /**
     * "1" when an su binary is found in the usual places, else "0".
     */
    public static String isRooted() {
        // Returns at the first path that exists. Only the presence of a file is checked.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return "1";
            }
        }
        return "0";
    }

    /**
     * The battery charge in percent, or 0 when unknown.
     */
    public static int getBatteryLevel(Context context) {
        Intent battery = batteryStatus(context);
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer division scales the level to percent: level 150 of scale 200 gives 75. A missing
        // extra (-1) or a zero scale gives 0, which also avoids dividing by zero.
        return level < 0 || scale <= 0 ? 0 : level * 100 / scale;
    }

    public static boolean isCharging(Context context) {
        Intent battery = batteryStatus(context);
        if (battery == null) {
            return false;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging too.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    private static Intent batteryStatus(Context context) {
        try {
            // Registering a null receiver for ACTION_BATTERY_CHANGED registers nothing and returns
            // the last sticky battery broadcast. Both battery getters rely on it.
            return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
            return null;
        }
    }

    public static int getMediaVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Both volume getters read the music stream in its own steps, not in percent. Compare the
        // result with getMediaMaxVolume.
        return am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMediaMaxVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am == null ? 0 : am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @SuppressWarnings("MissingPermission")
    public static String getWifiSsid(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            // The SSID can be reported wrapped in double quotes; they are removed, so "Home" in
            // quotes becomes Home.
            return ssid == null ? "" : ssid.replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Total memory in bytes, from the MemTotal line of /proc/meminfo (0 when unreadable).
     */
    public static long getTotalMemory() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("MemTotal:")) {
                        // Strips the label and the kB unit, then scales kibibytes to bytes:
                        // "MemTotal: 3891504 kB" gives 3891504 × 1024 = 3984900096. If parsing
                        // fails, the catch makes the result 0.
                        String kb = line.substring("MemTotal:".length()).replace("kB", "").trim();
                        return Long.parseLong(kb) * 1024;
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Available memory in bytes.
     */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object in place, so availMem is only valid after this
        // call.
        am.getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * Size of the external storage in bytes.
     */
    public static long getExternalStorageTotal() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Block count times block size, both as long, so large storage does not overflow. Any
            // failure gives 0.
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Two decimals at most, e.g. 3.14159 gives "3.14" and 64.0 gives "64".
     */
    public static String formatDecimal(float value) {
        // The # pattern drops trailing zeros. Rounding follows DecimalFormat's default half-even
        // mode.
        return new DecimalFormat("#.##").format(value);
    }

    public static String getEmptyString() {
        return "";
    }
}
