/*
 * Shares the handler's content to Twitter. A loading dialog is shown, the image named by the
 * content id is downloaded into the external cache, and then the tweet composer opens with a
 * shortened title, the link and the image if one was saved. Download success and download failure
 * both end in postToTwitter, which dismisses the dialog on both its normal and exception paths.
 * buildTweetText fits the title and link into 140 characters.
 */
package com.ixriza.news.share.channel;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;

import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.io.XmlStringUtils;
import com.ixriza.news.base.component.loading.LoadingDialog;
import com.ixriza.news.base.util.ImageUtils;
import com.ixriza.news.share.payload.SharePayload;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.net.URL;

/**
 * Class that handles sharing to Twitter.
 *
 */
public final class TwitterShare extends BaseShareHandler {

    @Override
    protected final boolean doShare(final Activity activity) {
        SharePayload content = this.content;
        if (content == null) {
            return false;
        }
        // The dialog stays up while the image downloads and is dismissed only inside
        // postToTwitter.
        final Dialog dialog = new LoadingDialog(activity);
        dialog.show();
        // Downloads go to an images folder under the app's external cache directory.
        File dir = new File(activity.getExternalCacheDir(), "images");
        String imageId = content.getContentId();
        // An empty id leaves the file name empty, but that path goes unused because the empty-URL
        // branch below skips the download.
        if (!TextCheckUtils.isEmpty(imageId)) {
            // The content id holds the image URL, so the file is named by its hash.
            imageId = Integer.toHexString(imageId.hashCode());
        } else {
            imageId = "";
        }
        // Example: an id whose hash is 0x1a2b gives the path images/1a2b under the cache
        // directory.
        final String dest = dir.getPath() + File.separator + imageId;

        // The same content id is read again as the address to download from; if it is empty, only
        // text is posted.
        String imageUrl = content.getContentId();
        if (TextCheckUtils.isEmpty(imageUrl)) {
            postToTwitter(activity, "", dialog);
        } else {
            // Completion arrives asynchronously through the callback, so doShare returns before
            // the composer opens.
            ImageUtils.downloadImage(activity, Uri.parse(imageUrl), dest, new
            ImageUtils.ProgressCallback() {

                @Override
                public void onProgress(float progress) {
                    super.onProgress(progress);
                    // Only full progress counts as a finished download; partial updates are
                    // ignored.
                    if (progress >= 1.0f) {
                        // 下载成功
                        postToTwitter(activity, dest, dialog);
                    }
                }

                @Override
                public void onFailure() {
                    // A failed download still opens the composer, just without an image.
                    super.onFailure();
                    // 失败，传空字符串给postToTwitter方法
                    postToTwitter(activity, "", dialog);
                }
            });
        }
        // True means sharing was started, not that the tweet was sent.
        return true;
    }

    /**
     * 分享
     *
     * @param imageLocalPath 本地媒体资源路径
     */
    void postToTwitter(final Activity activity, final String imageLocalPath, final Dialog dialog) {
        // Any exception here, such as a malformed link or a null title, is caught so the dialog is
        // still dismissed.
        try {
            // The length rules depend on whether the Twitter app package is installed; the link
            // passed is the content's imageUrl field.
            TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                    .text(buildTweetText(AppUtils.isPackageInstalled(activity, "com.twitter.android")))
                    .url(new URL(content.imageUrl));
            // An empty path, from a failed or skipped download, sends the tweet without an image.
            if (!TextUtils.isEmpty(imageLocalPath)) {
                builder.image(Uri.parse(imageLocalPath));
            }
            // The composer's result comes back to the activity under request code 1001.
            activity.startActivityForResult(builder.createIntent(), 1001);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * 构造分享文本内容
     */
    private String buildTweetText(boolean isAppInstalled) {
        // Measures the title in tweet units and trims it so title, space and link fit in 140
        // characters; the returned text always ends with a space so the link follows it.
        int tweetTitleLength;
        if (isAppInstalled) {
            String content = this.content.title;
            tweetTitleLength = 0;
            // With the app installed, each character accepted by isValidXmlChar counts 2 and any
            // other counts 1, then the sum is halved; for example, 3 accepted plus 1 other gives
            // 7/2 = 3.
            for (int i = 0; i < content.length(); i++) {
                char c = content.charAt(i);
                if (XmlStringUtils.isValidXmlChar(c)) {
                    tweetTitleLength += 2;
                } else {
                    tweetTitleLength++;
                }
            }
            tweetTitleLength = tweetTitleLength / 2;
        } else {
            tweetTitleLength = this.content.title.length();
        }
        // The extra 1 is the space between title and link.
        int tweetLength = tweetTitleLength + this.content.imageUrl.length() + 1;
        if (tweetLength > 140) {
            // Four more units are removed to make room for the "... " suffix. Example: a title of
            // 100 and a link of 50 give 151 and a delta of 15, so 85 title units plus the
            // 4-character suffix and the link total 139.
            int deltaLength = tweetLength - 140 + 4;
            int subStringLength = tweetTitleLength - deltaLength;
            String result;
            try {
                if (isAppInstalled) {
                    result = XmlStringUtils.truncateByWidth(this.content.title, subStringLength) +
                            "... ";
                } else {
                    result = this.content.title.substring(0, subStringLength) + "... ";
                }
            } catch (StringIndexOutOfBoundsException e) {
                result = this.content.title + " ";
            }
            return result;
        }
        return this.content.title + " ";
    }

    // Static class implementation of Singleton pattern.
    /**
     * Get instance of the Twitter share handler.
     *
     */
    public final static class InstanceHolder {
        /**
         * Created once, when the holder class is first initialized on the first getInstance call;
         * the private constructor prevents other instances.
         */
        private final static TwitterShare instance = new TwitterShare();

        static public TwitterShare getInstance() {
            return instance;
        }
    }

    private TwitterShare() {
    }

}
