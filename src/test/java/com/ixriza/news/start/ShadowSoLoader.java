package com.ixriza.news.start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.IOException;

/**
 * A host fact met on the host's side: Robolectric leaves ApplicationInfo.nativeLibraryDir null,
 * while SoLoader.init (called by Fresco.initialize in NewsApplication.onCreate) makes its first
 * library directory from it. Before the real init runs, the directory is given the place Android
 * gives it, a "lib" folder in the app's data directory (empty here: no native library is shipped).
 */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) throws IOException {
        ApplicationInfo info = context.getApplicationInfo();
        if (info.nativeLibraryDir == null) {
            File dir = new File(info.dataDir, "lib");
            dir.mkdirs();
            info.nativeLibraryDir = dir.getAbsolutePath();
        }
        reflector(SoLoaderReflector.class).init(context, flags);
    }

    @ForType(SoLoader.class)
    interface SoLoaderReflector {
        @Static
        @Direct
        void init(Context context, int flags) throws IOException;
    }
}
