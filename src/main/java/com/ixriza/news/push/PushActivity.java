/*
 * Entry activity for push clicks. It unpacks the "PushExtra" bundle that PushManager.handleMessage
 * builds and rebuilds a PushMessage from its string fields. It then hands the message to the click
 * listener held in PushManager's listenerHolder and finishes. If the intent, the bundle or msgId
 * is missing, or any step throws, it falls back to launchMainOrFinish. That fallback opens the
 * app's launcher activity only when this activity is the root of its task, and it finishes in
 * every case.
 */
package com.ixriza.news.push;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixriza.news.push.callback.PushClickListener;
import com.ixriza.news.push.model.PushMessage;

/**
 * <p>
 *
 *  推送入口Activity
 *  1、推送参数获取
 *  2、跳转Activity
 *
 * <p/>
 */
public class PushActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            launchMainOrFinish();
            return;
        }

        try {
            Bundle bundle = intent.getBundleExtra("PushExtra");
            if (bundle == null) {
                launchMainOrFinish();
                return;
            }

            // Set before reading any value so the bundle unmarshals its contents with the push
            // module's class loader.
            bundle.setClassLoader(PushMessage.class.getClassLoader());
            String msgId = bundle.getString("msgId");
            // A message with a null or empty id is not dispatched; the app is opened instead.
            if (TextUtils.isEmpty(msgId)) {
                launchMainOrFinish();
                return;
            }

            PushMessage pm = new PushMessage();
            pm.msgId = msgId;
            pm.title = bundle.getString("title");
            pm.body = bundle.getString("body");
            pm.pushImage = bundle.getString("pushImage");
            pm.msgInfo = bundle.getString("msgInfo");
            pm.custom = bundle.getString("custom");
            pm.logo = bundle.getString("logo");
            pm.channel = bundle.getString("channel");

            // Defaults to false when the key is absent; the Huawei path in PushManager always
            // writes false here.
            boolean inApp = bundle.getBoolean("in_app", false);
            // With no click listener registered, the message is dropped but the activity still
            // finishes.
            final PushClickListener listener = PushManager.getInstance().listenerHolder.clickListener;
            if (listener != null) {
                listener.onClick(PushActivity.this, pm, inApp);
            }
            finish();
        } catch (Exception e) {
            launchMainOrFinish();
        }
    }

    private void launchMainOrFinish() {
        try {
            // Launches only from a task root, so an app that already has activities beneath this
            // one is just revealed by finish.
            if (isTaskRoot()) {
                PackageManager pm = getPackageManager();
                if (pm != null) {
                    String pkg = getPackageName();
                    if (!TextUtils.isEmpty(pkg)) {
                        Intent intent = pm.getLaunchIntentForPackage(pkg);
                        if (intent != null) startActivity(intent);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            finish();
        }
    }
}
