/*
 * Wraps the Fresco image pipeline to check whether an image is in the disk cache, save an image's
 * encoded bytes to a file, or load a decoded Bitmap. downloadImage subscribes to an encoded-image
 * data source. On a result, saveResult copies the pooled buffer into a byte array, and writeBytes
 * writes that array to the path and asks the media scanner to index the file. Download progress
 * and failure go to ProgressCallback, and loadBitmap outcomes go to ImageCallback.
 */
package com.ixriza.news.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.ByteStreams;
import com.facebook.common.internal.Closeables;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class ImageUtils {

    // Uses the full URI string as the disk-cache key. Returns true only when a resource exists for
    // that key and its backing file is still on disk.
    public static boolean isCached(Uri uri) {
        BinaryResource result = Fresco.getImagePipelineFactory().getMainFileCache().getResource
                (new SimpleCacheKey(uri.toString()));
        if (result == null) {
            return false;
        }
        FileBinaryResource fileResource = (FileBinaryResource) result;
        File file = fileResource.getFile();
        return file.exists();
    }

    /**
     * 下载图片并保存到指定路径
     *
     * @param imageUri 将要下载的图片的Uri
     * @param filePath 保存路径
     */
    public static void downloadImage(Context context, Uri imageUri, final String filePath,
                                     final ProgressCallback callback) {
        // An empty path returns at once with no callback. A missing parent directory is created;
        // if that fails, nothing is fetched and no callback fires.
        boolean shouldRun = true;
        if (TextUtils.isEmpty(filePath)) {
            shouldRun = false;
        } else {
            File dest = new File(filePath);
            if (!dest.getParentFile().exists()) {
                shouldRun = dest.getParentFile().mkdirs();
            }
        }
        if (!shouldRun) {
            return;
        }

        // 使用ApplicationContext
        Context appContext = context.getApplicationContext();

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri).build();
        DataSource<CloseableReference<PooledByteBuffer>> dataSource =
                Fresco.getImagePipeline().fetchEncodedImage(imageRequest, appContext);
        BaseDataSubscriber<CloseableReference<PooledByteBuffer>> subscriber =
                new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                    @Override
                    protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        // Runs on whichever thread delivers the result, because the subscription
                        // uses CallerThreadExecutor, so the file is written on that thread.
                        boolean success = saveResult(dataSource, filePath);
                        if (callback != null) {
                            if (success) {
                                // Progress reaches 1 only after the file has been written.
                                callback.onProgress(1f);
                            } else {
                                callback.onFailure();
                            }
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        if (dataSource != null && dataSource.getFailureCause() != null) {
                            dataSource.getFailureCause().printStackTrace();
                        }
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        super.onProgressUpdate(dataSource);
                        if (callback != null) {
                            // Download progress is scaled into 0 to 0.9 so that 1 marks a finished
                            // save; for example, half downloaded reports 0.45.
                            callback.onProgress(dataSource.getProgress() * 0.9f);
                        }
                    }
                };
        // Callbacks are not moved to the main thread, so ProgressCallback methods can run on a
        // pipeline thread.
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
    }

    // Results are delivered on the UI thread. Fresco's BaseBitmapDataSubscriber closes its image
    // reference after onNewResultImpl returns, so a caller that keeps the bitmap must copy it.
    public static void loadBitmap(Context context, Uri uri, final ImageCallback callback) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        // 使用ApplicationContext
        Context applicationContext = context.getApplicationContext();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(request, applicationContext);
        BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (callback != null) {
                    callback.onSuccess(bitmap);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        };
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    // Returns false for a null source, a null result or an IOException. The stream and the buffer
    // reference are closed in finally on every path, which returns the pooled buffer.
    static boolean saveResult(DataSource<CloseableReference<PooledByteBuffer>> dataSource, String path) {
        if (dataSource == null) {
            return false;
        }
        CloseableReference<PooledByteBuffer> imageReference = dataSource.getResult();
        if (imageReference == null) {
            return false;
        }
        PooledByteBuffer buffer = imageReference.get();
        PooledByteBufferInputStream inputStream = new PooledByteBufferInputStream(buffer);
        try {
            byte[] bytes = ByteStreams.toByteArray(inputStream);
            return writeBytes(bytes, path);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Closeables.closeQuietly(inputStream);
            CloseableReference.closeSafely(imageReference);
        }
        return false;
    }

    // Overwrites any existing file at the path. The media scan is requested only after the write
    // and close succeed, and it returns true without waiting for the scan.
    private static boolean writeBytes(byte[] bytes, String path) {
        try {
            FileOutputStream fos = new FileOutputStream(path);
            try {
                fos.write(bytes);
                fos.flush();
            } finally {
                fos.close();
            }
            MediaScannerConnection.scanFile(ApplicationHolder.application, new String[]{path}, null, null);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    // All methods are empty by default, so a subclass overrides only the events it needs.
    public abstract static class ProgressCallback {

        public void onProgress(float progress) {

        }

        public void onFailure() {

        }

    }

    public interface ImageCallback {

        void onFailure();

        void onSuccess(Bitmap bitmap);

    }

}
