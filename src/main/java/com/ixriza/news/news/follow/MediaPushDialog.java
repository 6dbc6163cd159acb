/*
 * Bottom-anchored, full-width dialog that asks whether to turn on push messages for one followed
 * media. Each button reports the choice to the push endpoint as "on" or "off" and closes the
 * dialog.
 */
package com.ixriza.news.news.follow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.component.BaseDialog;
import com.ixriza.news.news.follow.data.MediaInfo;

public final class MediaPushDialog extends BaseDialog {

    private MediaInfo media;

    public MediaPushDialog(Context context, MediaInfo media) {
        super(context);
        this.media = media;
    }

    @Override
    public final void show() {
        // With no media, or with push disabled, the dialog is never shown, so neither button
        // request can fire.
        if (media == null || !media.isEnablePush()) {

            return;
        }

        // Because the dialog is not cancelable and onBackPressed is left empty, the user can close
        // it only through one of the two buttons.
        setCancelable(false);

        String info = getContext().getResources().getString(R.string.news_follow_media_push_alert_info);
        // The ${1} placeholder in the string resource is replaced with the media name.
        info = info.replace("${1}", media.getName());
        setContentView(R.layout.media_push_tip_dialog);
        ((TextView) findViewById(R.id.tv_title)).setText(info);

        TextView sure = (TextView) findViewById(R.id.btn_ok);
        TextView later = (TextView) findViewById(R.id.btn_cancel);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestBuilder request = NewsApiRequest.create(String.class);
                request.path = "message/mediaPushOpen";
                // The request is fire-and-forget; with a null callback the reply is ignored.
                request.addParam("mediaId", media.getMediaId())
                        .addParam("status", "on")
                        .post(null);
                dismiss();
            }
        });

        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

                RequestBuilder request = NewsApiRequest.create(String.class);
                request.path = "message/mediaPushOpen";
                request.addParam("mediaId", media.getMediaId())
                        .addParam("status", "off")
                        .post(null);
            }
        });

        // The window layout is set after super.show(). If no window exists, the default size and
        // position remain.
        super.show();

        if (getWindow() == null) {
            return;
        }

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public final void onBackPressed() {

    }
}
