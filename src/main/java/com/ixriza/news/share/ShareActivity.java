/*
 * Runs one share attempt. It reads the share content and the chosen platform from the launching
 * intent, builds a SharePayload, and passes it to that platform's handler from PlatformRegistry.
 * The static ShareDefaults.pendingCallback is taken into the payload and cleared here. For
 * Messenger, Twitter and Facebook the activity stays open so that onActivityResult can forward the
 * result to the Facebook and Messenger callback managers and to the Twitter handler's callback,
 * and then finish. For every other platform it finishes right after handing off. It also finishes
 * on a second onResume.
 */
package com.ixriza.news.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.common.ShareChannel;
import com.ixriza.news.share.channel.MessengerShareHandler;
import com.ixriza.news.share.channel.ShareHandler;
import com.ixriza.news.share.channel.TwitterShare;
import com.ixriza.news.share.contract.ShareCallback;
import com.ixriza.news.share.payload.ShareContent;
import com.ixriza.news.share.payload.SharePayload;
import com.ixriza.news.share.platform.PlatformRegistry;
import com.ixriza.news.share.platform.ShareItem;
import com.ixriza.share.R;

public class ShareActivity extends AppCompatActivity
{
    /**
     * False until the first onResume; any onResume after that finishes the activity.
     */
    private boolean resumed;

    public ShareActivity()
    {
        resumed = false;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        ShareContent shareContent = (ShareContent)getIntent().getParcelableExtra("shareInfo");
        // The chosen platform picks both the handler and the value passed to parseUrl.
        ShareItem shareItem = (ShareItem)getIntent().getParcelableExtra("sharePlatformInfo");
        boolean hasShareSuccess = false;
        if(shareContent == null)
        {
            // With no content, hasShareSuccess stays false, so the check below finishes the
            // activity after the error toast.
            ToastHelper.showStatusRes(false, R.string.news_server_error_message);
        } else
        {
            SharePayload.SharePayloadSnapshot sharePayloadSnapshot = new SharePayload.SharePayloadSnapshot();
            sharePayloadSnapshot.title = shareContent.getTitle();
            sharePayloadSnapshot.url = shareContent.getContent();
            sharePayloadSnapshot.imageUrl = shareContent.parseUrl(shareItem.platform.value);
            // The callback is consumed once and the static slot is cleared, so a later share
            // cannot pick up this one's callback.
            sharePayloadSnapshot.callback = ShareDefaults.pendingCallback;
            ShareDefaults.pendingCallback = null;
            // contentId is filled only when getImageUrl is non-empty; otherwise the snapshot keeps
            // its default.
            if(!TextUtils.isEmpty(shareContent.getImageUrl()))
                sharePayloadSnapshot.contentId = shareContent.getImageUrl();
            ShareHandler handler = PlatformRegistry.PlatformRegistryHolder.getInstance().getHandler(shareItem.platform);
            SharePayload.SharePayloadBuilder builder = new SharePayload.SharePayloadBuilder((byte) 0);
            builder.contentId = sharePayloadSnapshot.contentId;
            builder.title = sharePayloadSnapshot.title;
            builder.url = sharePayloadSnapshot.url;
            builder.imageUrl = sharePayloadSnapshot.imageUrl;
            builder.callback = sharePayloadSnapshot.callback;
            // share returns false when the handler could not start, and BaseShareHandler also
            // returns false when doShare throws.
            hasShareSuccess = handler.share(this, new SharePayload(builder, (byte) 0));
        }
        if(!hasShareSuccess)
            finish();
        // These three channels report back through onActivityResult, so the activity is left open
        // for them; every other platform is closed here.
        if(shareItem.platform != ShareChannel.MESSENGER && shareItem.platform != ShareChannel.TWITTER && shareItem.platform != ShareChannel.FACEBOOK)
            finish();
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        // callbackManager stays null until a Facebook doShare has run, so the forward is skipped
        // for other channels.
        com.ixriza.news.share.channel.FacebookShareHandler facebookshare = com.ixriza.news.share.channel.FacebookShareHandler.Holder.getInstance();
        if(facebookshare.callbackManager != null)
            facebookshare.callbackManager.onActivityResult(i, j, intent);
        com.ixriza.news.share.channel.TwitterShare twittershare = com.ixriza.news.share.channel.TwitterShare.InstanceHolder.getInstance();
        // Only request code 1001 with a payload still held by the Twitter handler is handled here.
        if(i == 1001 && twittershare.content != null)
        {
            ShareCallback sharecallback = twittershare.content.callback;
            if(sharecallback != null)
                if(j == -1)
                {
                    sharecallback.onSuccess();
                    sharecallback.onShared();
                } else
                if(j == 0)
                {
                    sharecallback.onSuccess();
                    sharecallback.onShared();
                } else
                {
                    sharecallback.onFailure();
                }
        }
        MessengerShareHandler messengershare = MessengerShareHandler.Holder.getInstance();
        // onShared fires before the manager sees the result, whatever the result code is.
        if(i == 64208 && messengershare.callbackManager != null)
        {
            if(messengershare.content != null && messengershare.content.callback != null)
                messengershare.content.callback.onShared();
            messengershare.callbackManager.onActivityResult(i, j, intent);
        }
        // The activity finishes after any result, whichever handler it belonged to.
        finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        (new WebView(this)).resumeTimers();
        // A second resume means the user came back from the share target
        if(resumed)
            finish();
        resumed = true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        (new WebView(this)).pauseTimers();
    }
}
