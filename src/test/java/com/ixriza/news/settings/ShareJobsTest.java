package com.ixriza.news.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.R;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a feed card against the local API stand-in (one app start per JVM): no
 * WhatsApp installed; WhatsApp gets the title and link and the share is reported; copy link.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareJobsTest {

    private AppStart app;

    @Test
    public void shareToWhatsAppAndCopyLink() throws Exception {
        LocalApi api = AppStart.startApi();
        AppStart.writeDomains(api.getBaseUrl());
        app = new AppStart();
        app.launch();
        assertTrue(app.waitForFeed(30000));
        shadowOf(app.application).checkActivities(true);

        // error path: no WhatsApp on the device: nothing sent, the user told
        shareFromFirstCard(R.string.news_share_platform_whatsapp);
        assertNull(started(Intent.ACTION_SEND));
        assertEquals(app.application.getString(R.string.news_share_not_install_message).replace("${1}", "WhatsApp"),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg)).getText().toString());

        // WhatsApp installed: it gets the card's title and link, and the share is reported
        shadowOf(app.application.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp"), new ResolveInfo());
        int reported = api.requests("content/reportShare").size();
        String title = shareFromFirstCard(R.string.news_share_platform_whatsapp);
        Intent sent = started(Intent.ACTION_SEND);
        assertNotNull(sent);
        assertEquals("com.whatsapp", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(title + "\n" + api.getBaseUrl() + "s/"));
        assertTrue(AppStart.idleUntil(() -> api.requests("content/reportShare").size() > reported, 5000));

        // copy link: the card's link on the clipboard
        shareFromFirstCard(R.string.news_share_platform_copy_link);
        ClipboardManager clipboard = (ClipboardManager) app.application.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith(api.getBaseUrl() + "s/"));
        api.stop();
    }

    /** Taps the first feed card's share button and the given entry of the share sheet; the card's title. */
    private String shareFromFirstCard(int platformName) {
        View card = AppStart.find(app.screen.getWindow().getDecorView(), BoardContentItemView.class).get(0);
        AppStart.idle(800); // the app takes one tap per 700 ms (ClickGuard)
        card.findViewById(R.id.iv_share).performClick();
        String name = app.application.getString(platformName);
        View[] entry = new View[1];
        assertTrue(AppStart.idleUntil(() -> (entry[0] = sheetEntry(name)) != null, 5000));
        entry[0].performClick();
        JobScreens.startNext();
        return ((TextView) card.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The share sheet's entry with this name, once the sheet shows it. */
    private static View sheetEntry(String name) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        if (sheet == null || !sheet.isShowing()) return null;
        for (View cell : AppStart.find(sheet.getWindow().getDecorView(), View.class)) {
            View label = cell.findViewById(R.id.tv_name);
            if (cell.getParent() instanceof RecyclerView && label != null && name.contentEquals(((TextView) label).getText())) {
                return cell;
            }
        }
        return null;
    }

    /** The next activity the app started with this action, null if none. */
    private static Intent started(String action) {
        Intent[] found = new Intent[1];
        AppStart.idleUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && action.equals(next.getAction())) found[0] = next;
            return found[0] != null;
        }, 2000);
        return found[0];
    }
}
