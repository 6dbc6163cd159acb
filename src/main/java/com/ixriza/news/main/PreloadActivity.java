/*
 * Launch gate run before the splash screen. On a first launch it starts background tasks (MultiDex
 * installation below Lollipop, and always the advertising ID load), counts them, and when the last
 * one finishes serializes the collected PreloadData to the preload file, opens SplashActivity and
 * ends the process. Later launches go straight to the splash and exit.
 */
package com.ixriza.news.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.ixriza.business.framework.base.device.AdvertisingIdManager;
import com.ixriza.news.R;
import com.ixriza.news.base.api.preload.PreloadData;
import com.ixriza.news.base.api.preload.PreloadManager;
import com.ixriza.news.main.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class PreloadActivity extends Activity {
    private ProgressDialog progressDialog;
    /**
     * Incremented in each task's onPreExecute and decremented in onPostExecute, both on the main
     * thread; the task that brings it to zero does the final write and hand-off.
     */
    private AtomicInteger pendingTaskCount = new AtomicInteger(0);
    /**
     * Filled by InitTask with the advertising IDs and written out once every task has finished.
     */
    private PreloadData apiCache = new PreloadData();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-root instance just closes without preloading.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        SharedPreferences sharedPreferences =
                PreloadManager.getInstance(getApplication()).application
                        .getSharedPreferences("sub_process_sp", MODE_PRIVATE);
        String isFirstLaunch = sharedPreferences.getString("firstLaunch", "");
        // A missing value counts as a first launch; only a stored "true" keeps it so, and any
        // other stored string means a later launch.
        if (isFirstLaunch.equals("") || isFirstLaunch.equals(Boolean.TRUE.toString())) {
            isFirstLaunch = Boolean.TRUE.toString();
        } else {
            isFirstLaunch = Boolean.FALSE.toString();
        }
        if (!Boolean.valueOf(isFirstLaunch)){
            launchSplash();
            exitApp();
            return;
        }
        // executeOnExecutor runs onPreExecute synchronously, so with both tasks started here the
        // count reaches 2 before either onPostExecute runs; on Lollipop and later only InitTask
        // runs and the count is 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.news_android_first_load_dex_tooltip));
            }
            progressDialog.show();
            new DexLoadTask().start();
        }

        new InitTask().start();
    }

    private void launchSplash() {
        startActivity(new Intent(this, SplashActivity.class));
        overridePendingTransition(0, 0);
    }

    /**
     * Clears the manager's application reference, dismisses the dialog if there is one, then
     * finishes and calls System.exit, so nothing runs after this call.
     */
    private void exitApp() {
        if (PreloadManager.getInstance(getApplication()) != null) {
            PreloadManager.getInstance(getApplication()).application = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        finish();
        overridePendingTransition(0, 0);
        System.exit(0);
    }

    abstract class PreloadTask extends AsyncTask<Void, Void, Void> {
        protected abstract Void runBackground();

        @Override
        protected Void doInBackground(final Void... params) {
            return runBackground();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pendingTaskCount.incrementAndGet();
        }

        /**
         * Uses the shared thread pool, so the two tasks may run in parallel.
         */
        public final PreloadTask start() {
            executeOnExecutor(THREAD_POOL_EXECUTOR);
            return this;
        }
    }

    final class DexLoadTask extends PreloadTask {
        @Override
        protected final Void runBackground() {
            try {
                MultiDex.install(PreloadActivity.this.getApplication());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected final void onPostExecute(final Void result) {
            pendingTaskCount.decrementAndGet();
            // Only the last task to finish writes the file; on this path the advertising IDs are
            // the ones InitTask stored when it finished first.
            if (pendingTaskCount.get() == 0) {
                try {
                    PreloadData data = apiCache;
                    File preloadFile = PreloadManager.getPreloadFile(PreloadActivity.this);
                    // Any older file is deleted first, and writeObject needs PreloadData to be
                    // Serializable; write errors are printed and the splash is launched anyway.
                    if (preloadFile.exists()) {
                        preloadFile.delete();
                    }
                    FileOutputStream out = new FileOutputStream(preloadFile);
                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(out);
                    objectOutputStream.writeObject(data);
                    objectOutputStream.flush();
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                launchSplash();
                exitApp();
            }
        }
    }

    final class InitTask extends PreloadTask {
        long startTime = System.currentTimeMillis();

        @Override
        protected final Void runBackground() {
            try {
                AdvertisingIdManager.InstanceHolder.getInstance().load(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected final void onPostExecute(final Void result) {
            super.onPostExecute(result);
            // The IDs are copied before the decrement, so they are already stored when DexLoadTask
            // turns out to be the one writing the file.
            apiCache.originalId = AdvertisingIdManager.InstanceHolder.getInstance().originalId;
            apiCache.adId = AdvertisingIdManager.InstanceHolder.getInstance().adId;
            pendingTaskCount.decrementAndGet();
            if (pendingTaskCount.get() == 0) {
                try {
                    PreloadData data = apiCache;
                    File preloadFile = PreloadManager.getPreloadFile(PreloadActivity.this);
                    if (preloadFile.exists()) {
                        preloadFile.delete();
                    }
                    FileOutputStream out = new FileOutputStream(preloadFile);
                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(out);
                    objectOutputStream.writeObject(data);
                    objectOutputStream.flush();
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                launchSplash();
                exitApp();
            }
        }
    }

    /**
     * Back presses are ignored while preloading runs.
     */
    @Override
    public void onBackPressed() {
    }
}
