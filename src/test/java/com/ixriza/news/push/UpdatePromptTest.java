/*
 * Gives a copy of the data files a "version" block that announces a milestone 9.0 release, runs
 * the server on that copy and launches the app. It then finds the update dialog, checks its title,
 * checks that back does not dismiss it, and checks that its first button opens the update URL.
 */
package com.ixriza.news.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.R;
import com.ixriza.news.config.ConfigConfirmDialog;
import com.ixriza.news.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The app update prompt as the config's app center version drives it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdatePromptTest {

    @Test
    public void aNewerMilestoneVersionInTheConfigIsPromptedAndOpensItsStorePage() throws Exception {
        // A copy of the stand-in's data files, news.json changed.
        File dir = Files.createTempDirectory("localapi").toFile();
        // Every .json file is copied so the files the server reads next to news.json stay beside
        // the changed copy.
        for (File f : AppStart.DATA.getParentFile().listFiles((d, name) -> name.endsWith(".json"))) {
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        }
        File data = new File(dir, AppStart.DATA.getName());
        // replaceFirst puts the version object right after the first "{", with a trailing comma so
        // the existing keys follow it.
        Files.write(data.toPath(), new String(Files.readAllBytes(AppStart.DATA.toPath()), StandardCharsets.UTF_8)
                .replaceFirst("\\{", "{\"version\": {\"isPrompt\": \"1\", \"lastVerType\": \"milestone\", \"lastVer\": \"9.0\","
                        + " \"updateTitle\": \"Version 9.0\", \"updateMessage\": \"Faster feed\","
                        + " \"updateUrl\": \"market://details?id=com.ixriza.news\"},")
                .getBytes(StandardCharsets.UTF_8));
        LocalApi api = LocalApi.start(data);
        AppStart.writeDomains(api.getBaseUrl());
        AppStart app = new AppStart();
        app.launch();
        // The main screen shows it (under the user guide that follows it) once the config has come.
        Dialog[] prompt = new Dialog[1];
        // Polls up to 5 s, keeping the ConfigConfirmDialog found among the dialogs shown, since
        // other dialogs such as the user guide can be shown as well.
        assertTrue(AppStart.idleUntil(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof ConfigConfirmDialog) prompt[0] = shown;
            }
            return prompt[0] != null;
        }, 5000));
        Dialog dialog = prompt[0];
        assertTrue(dialog.isShowing());
        assertEquals("Version 9.0", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // A milestone can't be dismissed: only its update button.
        dialog.onBackPressed();
        // Still showing after back: a milestone prompt cannot be dismissed.
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(R.id.btn_layout)).getChildAt(0).performClick();
        // The first button in btn_layout started an ACTION_VIEW intent carrying the updateUrl from
        // the config.
        Intent store = shadowOf(app.application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ixriza.news", store.getDataString());
        api.stop();
    }
}
