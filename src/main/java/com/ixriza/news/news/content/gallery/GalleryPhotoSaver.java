/*
 * Saves the gallery picture on the visible ViewPager page to the Pictures folder at the root of
 * external storage. savePhoto asks for write permission through the permission manager. Once
 * granted, it resolves the visible image URL and names the file by a hash of that URL. It then
 * reports success at once for an existing file, or downloads the image and posts progress to a
 * ProgressImageView through a main-looper handler. A static map of URLs being saved is shared by
 * all instances, so checkPendingSave can pick up a page whose download is still marked. After
 * release the handler is gone, and progress updates and failure toasts are dropped.
 */
package com.ixriza.news.news.content.gallery;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.ixriza.app.framework.component.view.ProgressImageView;
import com.ixriza.app.framework.permission.PermissionCallback;
import com.ixriza.app.framework.permission.PermissionConfig;
import com.ixriza.app.framework.permission.PermissionManager;
import com.ixriza.app.framework.permission.Permissions;
import com.ixriza.business.framework.base.io.HashUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.R;
import com.ixriza.news.base.api.stats.AnalyticsManager;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.ui.component.lazy.LazyLoadView;
import com.ixriza.news.base.util.ImageUtils;
import com.ixriza.news.news.content.model.ContentExtras;
import com.ixriza.news.news.content.html.ImageHtmlTag;

import java.io.File;
import java.util.List;
import java.util.Map;

public final class GalleryPhotoSaver {
    /**
     * One runnable reused for every progress update: created on the first progress callback and
     * reposted for each later one.
     */
    Runnable progressTask;
    /**
     * Shows download progress and also supplies the context for the permission request.
     */
    ProgressImageView progressView;
    private ViewPager viewPager;
    private List<ImageHtmlTag> images;
    /**
     * Page views, indexed by pager position even when the gallery is reversed.
     */
    private LazyLoadView[] items;
    private ContentExtras info;
    /**
     * When true, pager position p shows image items.length - p - 1.
     */
    private boolean reversed = false;
    /**
     * URL being acted on. Each getCurrentImageUrl call overwrites it, so callbacks restore the
     * download's URL before clearing its flag.
     */
    private String currentUrl;

    public GalleryPhotoSaver(ProgressImageView progressView, List<ImageHtmlTag> images, ViewPager viewPager, LazyLoadView[] items, boolean reversed, ContentExtras info) {
        this.images = images;
        this.viewPager = viewPager;
        this.items = items;
        this.reversed = reversed;
        this.info = info;
        this.progressView = progressView;
    }

    /**
     * Returns null when there are no pages or images, the mapped index falls outside images, the
     * page is not a PictureItemLayout, or its picture has no drawable yet. Example: with 5 pages,
     * reversed, and the pager at 1, the image index is 5 - 1 - 1 = 3, while the view is still read
     * from items[1].
     */
    private String getCurrentImageUrl() {
        if (this.items != null && this.items.length > 0 && this.images != null && this.images.size() > 0) {
            int pagerIndex = this.viewPager.getCurrentItem();
            int currIndex = pagerIndex;
            // Handle reversing viewpager gallery.
            if (this.reversed) {
                currIndex = this.items.length - pagerIndex - 1;
            }

            if (currIndex < 0 || currIndex >= this.images.size()) {
                return null;
            }
            LazyLoadView item = this.items[pagerIndex];
            if (!(item instanceof PictureItemLayout)) {
                return null;
            }

            PictureItemLayout photoItem = (PictureItemLayout) item;
            // A null drawable means nothing is displayed yet, so there is no URL to save.
            boolean isImageLoaded = photoItem.mPhotoDraweeView.getDrawable() != null;

            return isImageLoaded ? this.images.get(currIndex).getUrl() : null;
        } else {
            return null;
        }
    }

    /**
     * Main-looper handler for UI updates; release sets it to null, and the callbacks check for
     * that and stop.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Clears the in-progress mark for whatever currentUrl holds, so callers set it to the
     * download's URL first.
     */
    final void removeSavingFlag() {
        GalleryPhotoSaver.savingUrls.remove(this.currentUrl);
    }

    public final void release() {
        handler.removeCallbacks(progressTask);
        handler = null;
    }

    /**
     * When the visible image's URL is still marked as saving, it runs savePhoto(false), which
     * repeats the save for this page without the initial progress step.
     */
    public final void checkPendingSave() {
        this.currentUrl = getCurrentImageUrl();
        if (TextUtils.isEmpty(this.currentUrl)) {
            return;
        }
        if (savingUrls.containsKey(currentUrl) && savingUrls.get(currentUrl)) {
            savePhoto(false);
        }
    }

    /**
     * Static, so shared by every saver: maps a URL to true while its download runs.
     */
    private static Map<String, Boolean> savingUrls = new ArrayMap<>();

    /**
     * Latest download progress as a percentage; exactly 100 marks completion.
     */
    int progress = 0;

    /**
     * Returns quietly without a progress view or context. Otherwise it builds a
     * WRITE_EXTERNAL_STORAGE request with the rationale and settings texts, sets the gallery
     * dialog factory on the manager, and starts the request; the save itself runs in onGranted.
     */
    public final void savePhoto(final boolean needToast) {
        if (progressView == null) {
            return;
        }
        final Context context = progressView.getContext();
        if (context == null) {
            return;
        }
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public final void onGranted() {
                // The URL is read again here because the visible page may have changed while the
                // permission dialog was open.
                currentUrl = getCurrentImageUrl();
                if (TextUtils.isEmpty(currentUrl)) {
                    return;
                }
                // Kept so the download callbacks can restore currentUrl after later calls
                // overwrite it.
                final String url = currentUrl;
                String fileName;
                // The extension is everything from the last dot of the last path segment, so
                // ".../a.png" gives ".png". With
                // no dot, ".jpg" is used. Naming the file by a hash of the URL lets a repeat save
                // find the existing file below.
                String lastSegment = Uri.parse(url).getLastPathSegment();
                int dotIndex = lastSegment != null ? lastSegment.lastIndexOf(".") : -1;
                String extension = dotIndex >= 0 ? lastSegment.substring(dotIndex) : ".jpg";
                fileName = "news_" + (HashUtils.hash(url)) + extension;


                final String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES;
                File folder = new File(folderPath);
                String fileSavePath = "";
                // A folder that is missing and can't be created gives a null path, which is
                // reported as a failure below.
                if (!folder.exists() && !folder.mkdirs()) {
                    fileSavePath = null;
                } else {
                    fileSavePath = folderPath + File.separator + fileName;
                }

                if (TextUtils.isEmpty(fileSavePath)) {
                    onSaveFailed();
                    return;
                }


                final File file = new File(fileSavePath);
                // A file with this hashed name counts as already saved. Success is reported and
                // the media scanner is asked to index it, with no download.
                if (file.exists()) {
                    onSaveSuccess();
                    MediaScannerConnection.scanFile(NewsApplication.getInstance(), new String[]{fileSavePath}, null, null);
                    return;
                }

                // Shows progress at once only when the caller asked for visible feedback;
                // onProgress never reports below 1 either.
                if (needToast) {
                    progress = 1;
                    progressView.setProgress(progress);
                }

                // Marked before the download starts, so checkPendingSave can find it while it
                // runs.
                savingUrls.put(currentUrl, true);
                ImageUtils.downloadImage(NewsApplication.getInstance(), Uri.parse(currentUrl), fileSavePath, new ImageUtils.ProgressCallback() {
                    @Override
                    public final void onProgress(float progressF) {
                        if (handler != null) {
                            // The fraction is floored to a percentage, with a minimum of 1. For
                            // example, 0.004 gives 1, 0.999 gives 99, and only 1.0 gives 100, the
                            // completion value.
                            GalleryPhotoSaver.this.progress = Math.max((int) Math.floor(100.0F * progressF), 1);
                            // On completion the flag is cleared here, with currentUrl first set
                            // back to this download's URL.
                            if (isDownloadComplete()) {
                                currentUrl = url;
                                removeSavingFlag();
                            }

                            // The runnable reads progress when it runs, not when it is posted, so
                            // it always shows the latest value.
                            if (GalleryPhotoSaver.this.progressTask == null) {
                                GalleryPhotoSaver.this.progressTask = new Runnable() {
                                    @Override
                                    public final void run() {
                                        progressView.setProgress(progress);
                                        if (isDownloadComplete()) {
                                            // Sets the view's progress field to 0 and redraws it
                                            // to clear the indicator before the success toast.
                                            progressView.progress = 0;
                                            progressView.invalidate();
                                            onSaveSuccess();
                                        }
                                    }
                                };
                            }
                            handler.post(progressTask);
                        }
                    }


                    @Override
                    public final void onFailure() {
                        // Restores this download's URL so the right flag is cleared and the
                        // failure belongs to this image.
                        currentUrl = url;
                        onSaveFailed();
                        removeSavingFlag();
                    }
                });
            }

            @Override
            public final void onDenied() {
                ToastHelper.showStatusRes(false, R.string.news_permission_refused_tooltip);
            }
        };
        PermissionConfig.Builder configBuilder = new PermissionConfig.Builder();
        configBuilder.permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        configBuilder.rationaleMessage = context.getResources().getString(R.string.news_permission_request_sdcard_tooltip);
        configBuilder.rationaleButton = context.getResources().getString(R.string.news_permission_next_button);
        configBuilder.settingsPositiveButton = context.getResources().getString(R.string.news_permission_go_setting_button);
        configBuilder.settingsNegativeButton = context.getResources().getString(R.string.news_permission_close_button);
        configBuilder.settingsMessage = context.getResources().getString(R.string.news_permission_request_sdcard_has_refused_tooltip);
        configBuilder.fullScreen = true;
        if (configBuilder.permissions == null || configBuilder.permissions.length == 0) {
            throw new IllegalArgumentException("mPermissions no found...");
        }
        PermissionConfig config = new PermissionConfig(configBuilder);
        PermissionManager manager = Permissions.get(context).manager;
        GalleryPermissionDialogFactory dialogFactory = new GalleryPermissionDialogFactory();
        manager.setDialogFactory(dialogFactory);
        Permissions.get(context).manager.start(config, callback);
    }

    /**
     * Shows the success toast and, when content extras exist, logs a contentPhotoSaved event with
     * currentUrl as photoURL. currentUrl must therefore hold the saved image when this is called.
     */
    final void onSaveSuccess() {
        ToastHelper.showStatusRes(true, R.string.news_photo_save_success_message);

        // Analytics
        ContentExtras info = this.info;
        String photoUrl = this.currentUrl;
        if (info != null) {
            ArrayMap<String, Object> params = new ArrayMap<String, Object>();
            params.put("boardId", info.updateTime);
            params.put("contentId", info.topicId);
            params.put("contentType", info.label);
            params.put("type", info.tag);
            params.put("photoURL", photoUrl);
            AnalyticsManager.getInstance().logEvent("contentPhotoSaved", params, false);
        }

    }

    final boolean isDownloadComplete() {
        return this.progress == 100;
    }

    /**
     * Posts the failure toast to the main looper whatever thread reports it; after release nothing
     * is shown.
     */
    final void onSaveFailed() {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public final void run() {
                ToastHelper.showStatusRes(false, R.string.news_photo_save_fail_message);
            }
        });
    }
}
