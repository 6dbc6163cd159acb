/*
 * Shared static helpers for the news app: error and copy toasts, Arabic-locale date and
 * relative-time strings with compact counts, a snapshot-and-fade removal effect for a view group,
 * process-wide HTTPS defaults, URL spans in text, status bar height and swipe-refresh colors. Most
 * helpers reach resources and services through NewsApplication.getInstance(), and filesDir and the
 * two date formats are built during class initialization, so the application object must exist
 * before this class is first used. formatRelativeTime uses formatCount for its numbers and falls
 * back to the shared dateTimeFormat beyond one day.
 */
package com.ixriza.news;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.util.UnderlineUrlSpan;

import java.io.File;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

/**
 * Common helpers for messages, formatting, views and network setup.
 */
public final class NewsUtils {

    /**
     * Built once at class load from the application's files directory. It ends with the separator,
     * so callers can append a file name directly.
     */
    public static final String filesDir = NewsApplication.getInstance().getFilesDir() + File.separator;
    /**
     * Calling getArabicLocale here during static initialization sets arabicLocale before its
     * declaration below is reached. That declaration has no initializer, so the value is kept
     * rather than reset to null.
     */
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM/dd HH:mm", getArabicLocale());
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", getArabicLocale());

    private static Locale arabicLocale;
    private static Locale englishLocale;

    /**
     * Picks one message in priority order: a non-empty errorMsg from the caller, else the
     * server-error text when the device is connected, else the no-internet text. Nothing is shown
     * when code equals "INVALID_AUTHFAIL".
     */
    public static void showErrorToast(String code, String errorMsg) {
        //Don't show toast on auth failure
        if (!TextCheckUtils.equalsNullSafe(code, "INVALID_AUTHFAIL")) {
            if (!TextCheckUtils.isEmpty(errorMsg)) {
                ToastHelper.showStatus(false, errorMsg);
            } else if (NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
                ToastHelper.showStatus(false, getServerErrorMessage());
            } else {
                ToastHelper.showStatus(false, getNoInternetMessage());
            }
        }
    }

    public static String getNoInternetMessage() {
        return NewsApplication.getInstance().getString(R.string.news_no_internet_connection_message);
    }

    public static String getServerErrorMessage() {
        return NewsApplication.getInstance().getString(R.string.news_server_error_message);
    }

    /**
     * Shortens counts and truncates rather than rounds to one decimal: 999 gives "999", 1550 gives
     * 1.55 → floor(15.5)/10 = 1.5 → "1.5K", and 2345678 gives 23.45 → 23 → "2.3M". Formatting uses
     * the English locale, so digits and the decimal point do not follow the device default.
     */
    private static String formatCount(final int count) {
        String result = "";
        if (count < 1000) {
            result = String.format(getEnglishLocale(), "%d", count);
        } else if (count < 1000000) {
            double thousand = Math.floor(count / 1000.0 * 10) / 10;
            result = String.format(getEnglishLocale(), "%.1f", thousand) + "K";
        } else {
            double thousand = Math.floor(count / 1000000.0 * 10) / 10;
            result = String.format(getEnglishLocale(), "%.1f", thousand) + "M";
        }
        return result;
    }

    /**
     * Created on first use and reused afterwards. The date format fields also reach it during
     * static initialization.
     */
    public static Locale getArabicLocale() {
        if (arabicLocale == null) {
            arabicLocale = new Locale("ar");
        }
        return arabicLocale;
    }

    private static Locale getEnglishLocale() {
        if (englishLocale == null) {
            englishLocale = new Locale("en");
        }
        return englishLocale;
    }

    /**
     * Chooses a wording by age: under one minute "just now", under two minutes "one minute ago",
     * under an hour a minute count, under two hours "one hour ago", under a day an hour count,
     * otherwise the absolute "MM/dd HH:mm" date. A time in the future gives a negative delta and
     * so reads as "just now".
     */
    public static String formatRelativeTime(final long thenMilliSeconds) {
        final Resources resources = NewsApplication.getInstance().getResources();
        long delta = System.currentTimeMillis() - thenMilliSeconds;
        if (delta < 1 * 60 * 1000) {
            return resources.getString(R.string.news_just_now_info);
        } else if (delta >= 1 * 60 * 1000 && delta < 2 * 60 * 1000) {
            return resources.getString(R.string.news_one_minute_ago_info);
        }
        
        if (delta < 60 * 60 * 1000) {
            // Integer division drops the remainder: a delta of 150000 ms yields 2 minutes, which
            // replaces the "${1}" placeholder in the resource string.
            int minutes = (int) (delta / (60 * 1000));
            return resources.getString(R.string.news_minutes_ago_info).replace("${1}", formatCount(minutes));
        } else if (delta >= 60 * 60 * 1000 && delta < 2 * 60 * 60 * 1000) {
            return resources.getString(R.string.news_one_hour_ago_info);
        } else if (delta < 24 * 60 * 60 * 1000) {
            // Hours are truncated the same way: 10800000 ms gives 3.
            int hours = (int) (delta / (60 * 60 * 1000));
            return resources.getString(R.string.news_hours_ago_info).replace("${1}", formatCount(hours));
        }
        return dateTimeFormat.format(new Date(thenMilliSeconds));
    }

    public static String getLocaleCode() {
        return "ar";
    }

    public static String formatDate(final long milliSeconds) {
        return dateTimeFormat.format(new Date(milliSeconds));
    }

    public static String formatTime(final long milliSeconds) {
        return timeFormat.format(new Date(milliSeconds));
    }

    /**
     * Fades out the current look of parent as a single image. The drawing cache is captured into a
     * bitmap, shown in a full-size ImageView added on top, and faded from opaque to transparent
     * over 400 ms. listener.onFinish runs when the fade ends or when setup throws an Exception or
     * runs out of memory, so a waiting caller can proceed either way. A null context or parent
     * returns without calling the listener.
     */
    public static void fadeOutAndRemove(final Context context, final ViewGroup parent, final OnFinishListener listener) {
        if (context == null || parent == null) {
            return;
        }
        try {
            parent.setDrawingCacheEnabled(true);
            parent.buildDrawingCache();
            // The snapshot is taken before the overlay is added, so it shows the parent's current
            // content.
            Bitmap oldBitmap = parent.getDrawingCache();
            Bitmap layoutBitmap = Bitmap.createBitmap(oldBitmap);
            parent.setDrawingCacheEnabled(false);
            final ImageView iv = new ImageView(context);
            ViewGroupUtils.addViewSafely(parent, iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_XY stretches the snapshot to the overlay, which is sized to match the parent.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageBitmap(layoutBitmap);
            AlphaAnimation aAnimation = new AlphaAnimation(1.0f, 0.0f);
            aAnimation.setDuration(400);
            // Keeps the view at alpha 0 after the fade, so the snapshot does not flash back to
            // opaque before it is removed.
            aAnimation.setFillAfter(true);
            aAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Detaches the bitmap before the view is removed so the view no longer holds
                    // the snapshot. Garbage collection is then requested.
                    iv.setImageDrawable(null);
                    parent.removeView(iv);
                    if (listener != null) {
                        listener.onFinish();
                    }
                    System.gc();
                }
            });
            iv.startAnimation(aAnimation);
        } catch (Exception e) {
            if (listener != null) {
                listener.onFinish();
            }
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    /**
     * Changes process-wide defaults for HttpsURLConnection objects created after this call. A host
     * is accepted only if its name contains one of four substrings and the previous default
     * verifier also accepts it. The socket factory comes from a TLS context using the system
     * default trust store, which a null KeyStore selects. The verifier is installed first, so if
     * building the TLS context throws, the new verifier stays and the socket factory is left
     * unchanged.
     */
    public static void installTrustPolicy() {
        try {
            // Captured before being replaced, so the wrapper delegates to the earlier default
            // rather than to itself.
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            // Only these hosts are accepted, and only with a certificate valid for the host
            HostnameVerifier hostVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return (hostname.contains("newsapi") || hostname.contains("kochava")
                            || hostname.contains("pushwoosh") || hostname.contains("crashlytics"))
                            && defaultVerifier.verify(hostname, session);
                }
            };
            HttpsURLConnection.setDefaultHostnameVerifier(hostVerifier);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signals that the fadeOutAndRemove overlay is gone or that the effect could not start.
     */
    public interface OnFinishListener {
        void onFinish();
    }

    public static SpannableString linkifyUrls(SpannableString spanString) {
        String text = spanString.toString();
        List<String> urls = new ArrayList<String>();
        List<Integer> starts = new ArrayList<Integer>();
        String regex = "(((http|ftp|https)://)|www.)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
        Pattern patt = Pattern.compile(regex);
        Matcher matcher = patt.matcher(text);
        while (matcher.find()) {
            urls.add(matcher.group());
            starts.add(matcher.start());
        }
        if (urls.size() == 0) {
            return spanString;
        }
        for (int i = 0; i < urls.size(); i++) {
            // Positions come from the matcher, so each span covers the occurrence that was
            // matched.
            int start = starts.get(i);
            int end = start + urls.get(i).length();
            String url = urls.get(i);
            if (url != null && url.startsWith("www")) {
                url = "http://" + url;
            }
            UnderlineUrlSpan span = new UnderlineUrlSpan(url);
            spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * Reads the framework's status_bar_height dimension by name and returns 0 when the identifier
     * is not found.
     */
    public static int getStatusBarHeight() {
        int result = 0;
        Resources resources = NewsApplication.getInstance().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Puts the text on the clipboard as plain text labelled "text" and shows a success toast. A
     * null ctx or text returns without doing either.
     */
    public static void copyToClipboard(Context ctx, String text) {
        if (ctx == null || text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        ToastHelper.showStatusRes(true, R.string.news_copy_successfully_message);
    }

    /**
     * Picks the night colors when the skin is not in day mode, else the day colors. A null layout
     * is ignored.
     */
    public static void applySwipeColors(SwipeRefreshLayout layout) {
        if(layout == null) return;
        layout.setColorSchemeResources(!SkinManager.SkinManagerHolder.instance.defaultSkin ? R.color.bg_night : R.color.black);
        layout.setProgressBackgroundColorSchemeResource(!SkinManager.SkinManagerHolder.instance.defaultSkin ? R.color.green_night : R.color.base_header_bg);
    }

}
