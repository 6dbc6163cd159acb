package com.ixriza.news.start;

import com.ixriza.localapi.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

/**
 * The start example: {@code mvn -B -o test -Dtest=StartExample}. Starts the local API stand-in,
 * points the app's domains at it, starts the app as the launcher does and prints what the main
 * screen shows; the screenshot goes to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        LocalApi api = AppStart.startApi();
        System.out.println("local API stand-in at " + api.getBaseUrl());
        AppStart.writeDomains(api.getBaseUrl());

        AppStart app = new AppStart();
        app.launch();
        System.out.println("application: " + app.application.getClass().getName());
        System.out.println("screen: " + app.screen.getClass().getName());
        // A false result only adds the "(feed not loaded)" note below; titles and tips are printed
        // whatever state the feed reached.
        boolean loaded = app.waitForFeed(30000);

        System.out.println("tabs: " + app.tabTitles());
        System.out.println("channels: " + app.channelNames());
        System.out.println("articles" + (loaded ? "" : " (feed not loaded)") + ":");
        for (String title : app.articleTitles()) {
            System.out.println("  " + title);
        }
        // Tips are the feed's load-state texts, such as an error message; the brackets set them
        // apart from article titles.
        for (String tip : app.loadStateTips()) {
            System.out.println("  [" + tip + "]");
        }
        System.out.println("requests served:");
        for (LocalApi.Request r : api.requests()) {
            System.out.println("  " + r.path + " -> " + r.code);
        }
        System.out.println("devices registered: " + api.news().devices.keySet()
                + ", report items received: " + api.news().reports.size());
        File png = new File("target/start.png");
        app.screenshot(png);
        System.out.println("screenshot: " + png.getAbsolutePath());
        api.stop();
    }
}
