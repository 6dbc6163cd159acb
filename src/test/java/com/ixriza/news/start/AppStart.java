package com.ixriza.news.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.R;
import com.ixriza.news.base.component.load.LoadStateView;
import com.ixriza.news.main.MainActivity;
import com.ixriza.news.main.TabItemView;
import com.ixriza.news.main.splash.SplashActivity;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.follow.guide.MediaGroupMediaGuidanceActivity;
import com.ixriza.news.news.home.BoardTabView;
import com.ixriza.news.news.home.NewsFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of the app's start, under Robolectric (the tests run with
 * {@code @LazyApplication(LazyLoad.ON)}, so nothing of the app exists before {@link #launch}):
 * the API domains are written where ApiDomain reads them (SharedPreferences config_domains, as a
 * device keeps them), then the Application named in the manifest is created, the intent the
 * launcher's PreloadActivity sends (SplashActivity) is started, and every activity the app starts
 * next is started in turn until the main screen (or the follow guide) is up.
 */
public final class AppStart {

    public static final File DATA = new File("stubs/com/ixriza/localapi/news.json");
    private static final String PACKAGE = "com.ixriza.news";
    /**
     * The keys of config_domains: the names of ApiDomain's constants (written out, since touching
     * the enum before the Application exists would run its constructors too early).
     */
    private static final String[] DOMAINS = {"NewsApi", "Ugc", "AbTest", "DataReport", "DeviceCenter", "Push", "GetWay"};

    public NewsApplication application;
    public Activity screen;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Writes the config_domains preferences file the way Android keeps it: every domain at baseUrl. */
    public static void writeDomains(String baseUrl) throws IOException {
        Path dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE + "-dataDir");
        Path prefs = dataDir.resolve("shared_prefs");
        Files.createDirectories(prefs);
        StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n");
        for (String domain : DOMAINS) {
            xml.append("    <string name=\"").append(domain).append("\">").append(baseUrl).append("</string>\n");
        }
        xml.append("</map>\n");
        Files.write(prefs.resolve("config_domains.xml"), xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Creates the Application, starts SplashActivity and follows the app to the main screen. On a
     * first start the code may open the follow guide first; it is left with its own Skip button,
     * as a user would.
     */
    public void launch() {
        application = (NewsApplication) RuntimeEnvironment.getApplication();
        Intent intent = new Intent(application, SplashActivity.class);
        Activity current = start(intent);
        while (!(current instanceof MainActivity)) {
            if (current instanceof MediaGroupMediaGuidanceActivity) {
                System.out.println("first start: the follow guide, left with its Skip button");
                current.findViewById(R.id.tv_skip).performClick();
            }
            Intent next = waitForNextStart(30000);
            if (next == null) {
                throw new AssertionError(current.getClass().getSimpleName() + " started no activity");
            }
            current = start(next);
        }
        screen = current;
    }

    /** Lets the main screen's first tab load: until its board page shows articles or a load state. */
    public boolean waitForFeed(long timeoutMillis) {
        return idleUntil(() -> !articleTitles().isEmpty() || loadStateTips().size() > 0, timeoutMillis);
    }

    private Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (!started.isEmpty()) {
            ActivityController<? extends Activity> previous = started.get(started.size() - 1);
            if (!previous.get().isFinishing()) {
                previous.pause().stop();
            } else {
                previous.pause().stop().destroy();
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle(200);
        return controller.get();
    }

    private Intent waitForNextStart(long timeoutMillis) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(application).getNextStartedActivity()) != null, timeoutMillis);
        return next[0];
    }

    /** Runs the main looper (its clock along with the wall clock) until done or the timeout. */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    public static void idle(long millis) {
        idleUntil(() -> false, millis);
    }

    // What the screen shows

    public List<String> tabTitles() {
        List<String> titles = new ArrayList<>();
        for (TabItemView tab : find(root(), TabItemView.class)) {
            titles.add(text(tab.findViewById(R.id.tv_title)));
        }
        return titles;
    }

    public List<String> channelNames() {
        List<String> names = new ArrayList<>();
        for (BoardTabView tab : find(root(), BoardTabView.class)) {
            names.add(text(tab.findViewById(R.id.tv_name)));
        }
        return names;
    }

    /** The article titles of the board page shown in the news tab, top to bottom. */
    public List<String> articleTitles() {
        List<String> titles = new ArrayList<>();
        View page = shownBoardPage();
        if (page == null) return titles;
        for (BoardContentItemView item : find(page, BoardContentItemView.class)) {
            if (item.titleView != null && item.isShown()) titles.add(text(item.titleView));
        }
        return titles;
    }

    /** The tips of the load states (empty, error, no network) the shown board page displays. */
    public List<String> loadStateTips() {
        List<String> tips = new ArrayList<>();
        View page = shownBoardPage();
        if (page == null) return tips;
        for (LoadStateView state : find(page, LoadStateView.class)) {
            if (!state.isShown()) continue;
            for (TextView t : find(state, TextView.class)) {
                if (t.getText().length() > 0) tips.add(text(t));
            }
        }
        return tips;
    }

    /** The view of the board fragment the news tab's pager shows. */
    public View shownBoardPage() {
        Fragment page = shownBoardFragment();
        return page == null ? null : page.getView();
    }

    /** The board fragment the news tab shows, or null. */
    public Fragment shownBoardFragment() {
        if (!(screen instanceof FragmentActivity)) return null;
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment && f.getView() != null) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page != null && page.getUserVisibleHint() && page.getView() != null) {
                        return page;
                    }
                }
            }
        }
        return null;
    }

    /** Draws the screen's window into a PNG (needs @GraphicsMode(NATIVE)). */
    public void screenshot(File png) throws IOException {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private View root() {
        return screen.getWindow().getDecorView();
    }

    private static String text(View v) {
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** The views of that type in the tree under v, v included, in drawing order. */
    public static <T> List<T> find(View v, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(v, type, found);
        return found;
    }

    private static <T> void collect(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) found.add(type.cast(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), type, found);
            }
        }
    }

    /** Starts the local API stand-in over the data file in stubs/. */
    public static LocalApi startApi() throws IOException {
        return LocalApi.start(DATA);
    }
}
