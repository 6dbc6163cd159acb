/*
 * Sets up app-wide services when the process starts and tracks whether the app is in the
 * foreground or background. onCreate stops early when PreloadManager restores preload data.
 * Otherwise it wires lifecycle tracking, the event bus, the HTTP/Gson stack, the image pipeline,
 * reporting, skins, push listeners and the web engine, then starts the startup tasks. The task
 * runner's completion callback sets initDone and finishes the user, deferred deep link, config and
 * push-token setup. activate and registerDevice run only once both initDone and foreground are
 * true; until then they repost themselves on the main-thread Handler every 500 ms while their
 * retry counters stay below 10. The lifecycle adapter flips backgrounded and foreground on resume
 * and stop, and that state decides the launch mode built by initLaunchMode.
 */
package com.ixriza.news;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.facebook.applinks.AppLinkData;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixriza.app.framework.http.EasyHttp;
import com.ixriza.app.framework.http.GsonHolder;
import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.app.framework.http.RetryPolicy;
import com.ixriza.business.framework.alive.KeepAliveListener;
import com.ixriza.business.framework.alive.KeepAliveManager;
import com.ixriza.business.framework.alive.LiveJobService;
import com.ixriza.business.framework.base.io.ActivityLifecycleAdapter;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.base.io.TimeFormatUtils;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.business.framework.datareport.DataReport;
import com.ixriza.business.framework.datareport.FlushTask;
import com.ixriza.business.framework.datareport.ReportContext;
import com.ixriza.business.framework.datareport.ReportDispatcher;
import com.ixriza.business.framework.skin.DimenResolver;
import com.ixriza.business.framework.skin.SkinLifecycleCallbacks;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.business.framework.skin.SkinPreferences;
import com.ixriza.business.framework.skin.SkinResources;
import com.ixriza.bussiness.framework.core.activity.ActivityTracker;
import com.ixriza.bussiness.framework.core.activity.ActivityTrackerCallback;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.bussiness.framework.core.component.network.ConnectivityEvent;
import com.ixriza.news.answer.api.service.config.AppConfigHolder;
import com.ixriza.news.answer.api.share.ShareManager;
import com.ixriza.news.answer.web.SonicCallback;
import com.ixriza.news.base.alive.KeepAliveHelper$1;
import com.ixriza.news.base.api.stats.AnalyticsManager;
import com.ixriza.news.base.api.http.ApiClient;
import com.ixriza.news.base.api.statistics.StatisticsRequest;
import com.ixriza.news.base.api.preload.PreloadManager;
import com.ixriza.news.base.api.token.TokenProvider;
import com.ixriza.news.base.api.startup.PreloadCallback;
import com.ixriza.news.base.api.startup.StartupTaskRunner;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.component.user.UserHelper$1;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.base.config.model.ad.AdPlace;
import com.ixriza.news.base.config.model.ad.AdSettings;
import com.ixriza.news.base.config.model.appcenter.AppSettings;
import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.DaoSession;
import com.ixriza.news.base.image.config.FrescoConfig;
import com.ixriza.news.base.common.SystemStats;
import com.ixriza.news.base.common.SystemStatsCollector;
import com.ixriza.news.base.util.PrefsUtils;
import com.ixriza.news.base.util.ServiceHolder;
import com.ixriza.news.base.util.launch.LauncherHelper;
import com.ixriza.news.common.CommonParams;
import com.ixriza.news.common.ShareHelper;
import com.ixriza.news.config.ConfigRefresher;
import com.ixriza.news.constants.Limits;
import com.ixriza.news.deeplink.DeeplinkActivity;
import com.ixriza.news.login.LoginProviders;
import com.ixriza.news.login.LoginSdkInitializer;
import com.ixriza.news.main.MainActivity;
import com.ixriza.news.main.splash.SplashActivity;
import com.ixriza.news.main.splash.SplashTaskManager;
import com.ixriza.news.news.NewsCache;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.ad.AdBlacklist;
import com.ixriza.news.news.ad.AdConfig;
import com.ixriza.news.news.ad.AdSdkManager;
import com.ixriza.news.news.ad.model.AdItem;
import com.ixriza.news.news.ad.report.AdReporter;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.ContentInfoDeserializer;
import com.ixriza.news.news.board.itemview.card.hotspot.cache.HotSpotCache;
import com.ixriza.news.news.content.detail.temp.ad.AdUnitRegistry;
import com.ixriza.news.news.follow.MediaFollowManager;
import com.ixriza.news.push.PushActivity;
import com.ixriza.news.push.PushManager;
import com.ixriza.news.push.type.huawei.PushTokenHolder;
import com.ixriza.news.push.PushRegistry;
import com.ixriza.news.push.callback.Action;
import com.ixriza.news.push.callback.Payload;
import com.ixriza.news.push.callback.PushClickListener;
import com.ixriza.news.push.callback.ResultListener;
import com.ixriza.news.push.type.google.GoogleTokenHolder;
import com.ixriza.news.report.ReportInfoProvider;
import com.ixriza.news.report.ReportSender;
import com.ixriza.news.report.StartupTracer;
import com.ixriza.news.analytics.ReportClient;
import com.ixriza.news.analytics.sdk.FirebaseInitializer;
import com.ixriza.news.analytics.sdk.KochavaInitializer;
import com.ixriza.news.analytics.sdk.TwitterInitializer;
import com.ixriza.news.settings.SettingsManager;
import com.ixriza.news.settings.fontsize.FontSize;
import com.ixriza.news.settings.hotnews.WidgetActivity;
import com.ixriza.news.settings.messagecenter.MessageCenterHelper;
import com.ixriza.news.share.ShareCallbacks;
import com.ixriza.news.share.dispatch.ShareDispatcher;
import com.ixriza.news.share.analytics.FacebookAppActivator;
import com.ixriza.news.startup.CacheClearer;
import com.ixriza.news.startup.DrawablePreloader;
import com.ixriza.news.startup.FontInitializer;
import com.ixriza.news.tracking.RequestState;
import com.ixriza.news.tracking.RequestState$1;
import com.ixriza.news.tracking.RequestState$2;
import com.ixriza.user.sdk.UserSdk;

import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Registered as the process Application, so the framework constructs it and calls
 * attachBaseContext before onCreate; field initializers such as handler and lifecycleCallbacks
 * therefore exist before onCreate runs.
 */
public class NewsApplication extends Application {

    /**
     * Assigned only in onCreate after the preload check, so getInstance returns null before
     * onCreate and in any process where restorePreloadData returned true.
     */
    private static NewsApplication instance;

    /**
     * Seconds since the epoch, set on each entry to the foreground: for example 12,345,678 ms
     * becomes 12,345 after integer division. initLaunchMode copies it into SystemStats.
     */
    public static long launchTime;

    /**
     * Holds one of the strings chosen by initLaunchMode. registerDevice captures it into each
     * device-registration request.
     */
    public String launchMode;
    /**
     * The three launch flags are public and are cleared both on foreground entry and in activate,
     * so each one only affects the next launch-mode computation. messageCenterPending is set when
     * a logged-in resume could not fetch the message count right away.
     */
    public boolean pushLaunch = false, deeplinkLaunch = false, widgetLaunch = false, messageCenterPending = false;

    /**
     * volatile makes a write from one thread visible to the others. activate and registerDevice
     * both require initDone and foreground to be true before they do any work.
     */
    public volatile boolean initDone = false, foreground = false;

    /**
     * new Handler() binds to the looper of the constructing thread, and the Application is
     * constructed on the main thread, so both retry tasks and their callbacks run there.
     */
    private Handler handler = new Handler();
    /**
     * One reusable Runnable per kind, so removeCallbacks can cancel a pending retry before a new
     * one is posted and at most one retry of each kind is queued.
     */
    private RegisterTask registerTask = new RegisterTask();
    private ActivateTask activateTask = new ActivateTask();

    /**
     * Three states: null means no activity has resumed yet in this process, true means the tracked
     * activity was stopped, and false means the app is in the foreground.
     */
    private Boolean backgrounded;

    /**
     * Both counters rise on every call and nothing in this class lowers them, so once a counter
     * reaches 10, later calls that find the app not ready no longer reschedule.
     */
    private int activateRetries, registerRetries;//重试次数

    public static NewsApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        PreloadManager manager = PreloadManager.getInstance(this);
        // MultiDex is installed only in the main process, as decided by PreloadManager; secondary
        // processes skip it.
        if (manager.isMainProcess) {
            MultiDex.install(manager.application);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // When preload data is restored, none of the setup below runs, so instance, the event bus
        // registration and the startup tasks are all left unset for this process.
        if (PreloadManager.getInstance(this).restorePreloadData()) return;

        instance = this;

        //注册页面生命周期监听
        ActivityTracker tracker = ActivityTracker.InstanceHolder.getInstance();
        // The same tracker is consulted in onActivityStopped to decide whether the stopped
        // activity counts as leaving the app.
        registerActivityLifecycleCallbacks(new ActivityTrackerCallback(tracker));
        ApplicationHolder.application = this;//初始化application
        // The provider's getToken returns the app logo URL from the cached app-center settings, or
        // null when those settings have not been loaded yet.
        ServiceHolder.service = new TokenProvider() {
            @Override
            public String getToken() {
                AppSettings settings = ConfigCache.Holder.getInstance().appCenterSetting.get();
                return settings != null ? settings.getAppLogoUrl() : null;
            }
        };
        ShareDispatcher.platform = ShareCallbacks.getCallbacks();

        StartupTracer.markAppCreate();

        //注册eventBus
        EventBusBuilder eventBusBuilder = EventBus.builder();
        // Exceptions thrown by subscribers are not rethrown to the poster.
        eventBusBuilder.throwSubscriberException(false);
        // Makes EventBus.getDefault return the bus built with this configuration; it has to happen
        // before anything calls getDefault, or the default bus will already exist.
        eventBusBuilder.installDefaultEventBus();
        // Registration works because this class has the @Subscribe method onEvent for
        // ConnectivityEvent.
        EventBus.getDefault().register(this);

        // HTML escaping is off, so characters such as < and = are kept literal in the JSON, and
        // ContentInfo is always parsed by its custom deserializer.
        Gson gson = new GsonBuilder().disableHtmlEscaping()
                .registerTypeAdapter(ContentInfo.class, new ContentInfoDeserializer()).create();
        Retrofit retrofit = ApiClient.InstanceHolder.getInstance().retrofit;
        // EasyHttp reuses ApiClient's Retrofit instance, so both clients share one configuration.
        EasyHttp.InstanceHolder.getInstance().retrofit = retrofit;
        GsonHolder.gson = gson;
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setMaxCacheSize(524288000L)  //最大的图片缓存设置为500M
                .setBaseDirectoryName(SettingsManager.imageDir)
                .setBaseDirectoryPath(getExternalCacheDir()).build();
        // The image pipeline downloads through ApiClient's logClient. RGB_565 uses 2 bytes per
        // pixel instead of 4, so a 1080x1920 bitmap needs 4,147,200 bytes rather than 8,294,400;
        // the trade-off is that it has no alpha channel.
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(this, ApiClient.InstanceHolder.getInstance().logClient)
                .setDownsampleEnabled(true)
                .setExecutorSupplier(new FrescoConfig.ExecutorSupplierImpl())
                .setBitmapMemoryCacheParamsSupplier(new FrescoConfig.MemoryCacheParamsSupplier((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)))
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build();
        // Must run before any Fresco view is inflated. onTrimMemory later relies on this pipeline
        // through Fresco.getImagePipeline.
        Fresco.initialize(this, config);

        Consumer<Throwable> errorHandler = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        };
        // With a global handler in place, RxJava errors that cannot be delivered are only printed
        // instead of being rethrown and crashing the process.
        RxJavaPlugins.setErrorHandler(errorHandler);
        if (android.os.Build.VERSION.SDK_INT == 17) {
            NewsUtils.installTrustPolicy();
        }

        // This is a second set of lifecycle callbacks, added after the tracker's set. It holds the
        // foreground and background logic defined below.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        ReportSender sender = new ReportSender();
        // Reports go out through ReportSender, in batches of up to Limits.maxItems.
        ReportDispatcher.SingletonHolder.getInstance().transport = sender;
        ReportDispatcher.SingletonHolder.getInstance().batchSize = Limits.maxItems;
        ReportContext.provider = new ReportInfoProvider();

        // Starts reporting according to the connectivity at launch; onEvent switches it on or off
        // as the network changes.
        DataReport.setEnabled(NetworkUtils.isNetworkConnected(this));

        CommonParams commonParams = new CommonParams();
        AppConfigHolder.ConfigAccessor.getInstance().commonParams = commonParams;

        ShareHelper shareHelper = new ShareHelper();
        ShareManager.Holder.getInstance().delegate = shareHelper;

        // The empty string comes first and stands for the default resources with no prefix,
        // followed by the four font-size prefixes from smallest to largest.
        List<String> skins = new ArrayList<>();
        skins.add("");
        skins.add(FontSize.SMALL.resourcePrefix);
        skins.add(FontSize.MIDDLE.resourcePrefix);
        skins.add(FontSize.LARGE.resourcePrefix);
        skins.add(FontSize.SLARGE.resourcePrefix);

        SkinManager skinManager = SkinManager.SkinManagerHolder.instance;
        skinManager.context = getApplicationContext();
        skinManager.preferences = new SkinPreferences(skinManager.context);
        // When no preference is stored, the default skin is used.
        skinManager.defaultSkin = skinManager.preferences.prefs.getBoolean("is_def_skin", true);
        skinManager.skinNames.addAll(skins);

        SkinResources skinResources = SkinResources.SkinResourcesHolder.instance;
        skinResources.context = skinManager.context;
        // The flag is set directly here rather than through an init method, so this object depends
        // on context being assigned first.
        skinResources.initialized = true;

        DimenResolver.Holder.instance.context = skinManager.context;

        // The lifecycle callbacks are registered before the skin and text size are applied below,
        // so activities created afterwards pick up the active settings.
        SkinLifecycleCallbacks.init(this);


        skinManager.setDefaultSkin(skinManager.defaultSkin);

        // An empty string is passed when no text size preference has been saved.
        skinManager.setTextSize(skinManager.preferences.prefs.getString("skin_text_size", ""));

        // At this point backgrounded is still null, so unless a flag is already set, the mode
        // becomes "launch" or "pushLaunch".
        initLaunchMode();

        // The ready listener is assigned before setPushApi. The statements after it attach the
        // click, display-result, payload, type-click and app-action handlers from PushRegistry to
        // PushManager and its listenerHolder.
        PushManager.getInstance().readyListener = PushRegistry.getReadyListener();
        PushManager.getInstance();
        PushManager.setPushApi(PushRegistry.getApiHolder());
        PushManager pushManager = PushManager.getInstance();
        pushManager.context = this;
        // The token callback is created with the context assigned on the line above, so that
        // assignment has to come first.
        pushManager.tokenCallback = new PushManager.TokenCallback(pushManager.context);
        new StringBuilder("brand ").append(Build.MANUFACTURER);
        // The onFinished callback uploads the Firebase token only when the provider equals "fcm".
        pushManager.providerName = "fcm";
        PushManager clickTarget = PushManager.getInstance();
        PushClickListener clickListener = PushRegistry.getClickListener();
        clickTarget.listenerHolder.clickListener = clickListener;
        PushManager resultTarget = PushManager.getInstance();
        ResultListener resultListener = PushRegistry.getDisplayListener();
        resultTarget.listenerHolder.resultListener = resultListener;
        PushManager messageTarget = PushManager.getInstance();
        Payload messageHandler = PushRegistry.getEmptyListener();
        messageTarget.listenerHolder.payload = messageHandler;
        PushManager.getInstance().clickListener = PushRegistry.getTypeListener();
        PushManager actionTarget = PushManager.getInstance();
        Action actionHandler = PushRegistry.getAppListener();
        actionTarget.listenerHolder.action = actionHandler;

        // Creates the web engine with a callback bound to this application and the default
        // configuration.
        SonicEngine.createInstance(new SonicCallback(this), new SonicConfig.Builder().build());

        // The runner is given a 5000 ms timeout. Tasks are added in this order, and the listener
        // is set before start so that onFinished cannot be missed.
        StartupTaskRunner tasks = new StartupTaskRunner(this);
        tasks.timeoutMillis = 5000;
        tasks.addTask(new SystemStatsCollector(this));
        tasks.addTask(new TwitterInitializer());
        tasks.addTask(new KochavaInitializer());
        tasks.addTask(new FirebaseInitializer());
        tasks.addTask(new FacebookAppActivator());
        tasks.addTask(new DrawablePreloader());
        tasks.addTask(new LoginSdkInitializer());
        tasks.addTask(new UpgradeHandler());
        tasks.addTask(new FontInitializer());
        tasks.addTask(new CacheClearer());
        tasks.addTask(HotSpotCache.getInstance());
        tasks.addTask(SplashTaskManager.getInstance());
        tasks.listener = new PreloadCallback() {
            @Override
            public void onFinished() {
                // From here on, activate and registerDevice go ahead as soon as foreground is also
                // true; retries posted earlier pick this flag up.
                initDone = true;

                StartupTracer.markPerformPredecessors();

                UserSdk.init(NewsNavigator.getInstance());

                MediaFollowManager.registerFeedListener();

                UserHelper.interceptor = LoginProviders.getLoginFlowHandler();

                UserSdk.syncUser();

                if (UserSdk.getUser() != null) {
                    // The listener is attached only when a user is already available after the
                    // sync.
                    UserSdk.setListener(new UserHelper$1());
                }

                StartupTracer.start("launch");
                // The preference defaults to true and is set to false before the fetch starts, so
                // the deferred link is requested at most once per install, even if the fetch
                // returns nothing.
                if (PrefsUtils.getBoolean("news_sp_main", "need_fb_deepLink", true)) {
                    PrefsUtils.putBoolean("news_sp_main", "need_fb_deepLink", false);
                    final long currentTimeMillis = System.currentTimeMillis();
                    AppLinkData.fetchDeferredAppLinkData(NewsApplication.this, new AppLinkData.CompletionHandler() {
                        @Override
                        public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                            if(appLinkData == null){
                                return;
                            }
                            // Elapsed time since the request was made; for example, 1,250 ms is
                            // reported as the int 1250.
                            final long duration = System.currentTimeMillis() - currentTimeMillis;
                            Uri deepLinkUri = appLinkData.getTargetUri();
                            if (deepLinkUri == null) return;
                            new StringBuilder("deepLinkUri ").append(deepLinkUri.toString());
                            String type = deepLinkUri.getQueryParameter("action");
                            String mID = deepLinkUri.getQueryParameter("mId");
                            String params = deepLinkUri.getQueryParameter("params");
                            // "-1" remains when params is empty, when it is not valid JSON, or
                            // when it has no "id" key, since getString throws JSONException in
                            // that case.
                            String mContentID = "-1";
                            if(!TextUtils.isEmpty(params)){
                                try {
                                    JSONObject jsonObject = new JSONObject(params);
                                    mContentID = jsonObject.getString("id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            String deepLinkUrl = deepLinkUri.toString();
                            Map<String,Object> map = new ArrayMap<>();
                            map.put("materialId",mID);
                            map.put("materialContentId",mContentID);
                            map.put("materialContentType",type);
                            map.put("deeplinkUrl",deepLinkUrl);
                            map.put("duration",(int) duration);
                            map.put("status", "success");
                            // The event always reports status "success" because it is sent only
                            // when a target URI was found.
                            AnalyticsManager.Holder.getInstance().reportEvent("fbDeeplinkMatch", map, true);
                        }
                    });
                }

                // This happens only after startup, once config is needed; onEvent restarts the
                // timer whenever the network comes back.
                ConfigRefresher.startRefreshTimer();
                StartupTracer.markUpdateConfig();

                PushManager pushManager = PushManager.getInstance();
                // The general token listener is always set, and the Firebase listener only when
                // the provider is "fcm".
                PushTokenHolder.listener = pushManager.tokenCallback;
                if ("fcm".equals(pushManager.providerName)) {
                    GoogleTokenHolder.listener = pushManager.tokenCallback;
                    String token;
                    try {
                        // getToken can return null while no token has been issued yet; that case
                        // and any exception both end with no token stored.
                        token = FirebaseInstanceId.getInstance().getToken();
                    } catch (Exception e) {
                        e.printStackTrace();
                        token = null;
                    }
                    if (!TextUtils.isEmpty(token)) {
                        GoogleTokenHolder.setToken(token);
                    }
                }
                // Sent once per successful startup, after all the setup above.
                AnalyticsManager.Holder.getInstance().reportEvent("activeProcess", null, false);
            }
        };
        tasks.start();

        StartupTracer.markStartPreload();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Secondary processes never initialized these caches, so they return right away.
        if (!PreloadManager.getInstance(this).isMainProcess) return;

        // TRIM_MEMORY_UI_HIDDEN and the higher background levels clear Fresco's in-memory bitmaps.
        // Lower, running-state levels skip this step but still run the database cleanup below.
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
        }

        // On every trim level that reaches here, cached entity identity scopes are dropped and the
        // session reference is cleared, so the next database user has to get a session again.
        DaoManager daoManager = DaoManager.getInstance();
        if (daoManager.daoSession != null) {
            DaoSession session = daoManager.daoSession;
            session.contentInfoDaoConfig.clearIdentityScope();
            session.readCacheInfoDaoConfig.clearIdentityScope();
            session.favoriteInfoDaoConfig.clearIdentityScope();
            session.mediaInfoDaoConfig.clearIdentityScope();
            session.historyReadInfoDaoConfig.clearIdentityScope();
            daoManager.daoSession = null;
        }
        // The news cache database is closed and its reference set to null on the same terms.
        NewsCache newsCache = NewsCache.SingletonHolder.getInstance();
        if (newsCache.database != null) {
            newsCache.database.close();
            newsCache.database = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectivityEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so it does not race the
        // Handler-based retries.
        boolean connected = event.connected;

        if (connected) {
            ConfigRefresher.startRefreshTimer();
        }

        // Registration is retried here only when the last attempt recorded a failure and none has
        // succeeded; a registration that never started is left to the foreground path.
        if (connected && !RequestState.getInstance().succeeded && RequestState.getInstance().failed) {
            registerDevice();
        }

        DataReport.setEnabled(connected);
        // Back online: the reports held while offline go out, then the batches that failed.
        if (connected) {
            // The flush task runs on the dispatcher's own executor, while DataReport.flush is
            // called right away on this thread.
            ReportDispatcher.SingletonHolder.getInstance().executor.execute(new FlushTask(ReportDispatcher.SingletonHolder.getInstance()));
            DataReport.flush();
        }
    }

    /**
     * Created by a field initializer, so it already exists when onCreate registers it.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleAdapter() {

        @Override
        public void onActivityResumed(Activity activity) {
            // Trampoline activities are ignored entirely: they neither count as entering the
            // foreground nor become the current activity. onActivityStopped does not filter them.
            if (activity.getClass() == DeeplinkActivity.class || activity.getClass() == PushActivity.class || activity.getClass() == WidgetActivity.class)
                return;

            // A soft reference lets the activity be collected under memory pressure; readers have
            // to handle get() returning null.
            NewsNavigator.getInstance().currentActivity = new SoftReference<>(activity);

            // True on the first resume in the process (null) and on the first resume after a stop;
            // ordinary screen changes while in the foreground find false and skip this block.
            if ((backgrounded == null) || backgrounded) {
                new StringBuilder("activity enter ").append(backgrounded);

                foreground = true;
                launchTime = System.currentTimeMillis() / 1000;

                // foreground was set just above, so activate proceeds at once if startup has
                // finished; otherwise it retries until initDone is true.
                activate("warn_boot");

                //如果已经登录且不是闪屏页：非推送启动进入MainActivity时获取消息数量，否则页面等待
                if (UserHelper.isLoggedIn() && !(activity instanceof SplashActivity)) {
                    // A push launch or a landing page other than MainActivity defers the message
                    // count by setting messageCenterPending, to be handled elsewhere.
                    if(!pushLaunch && activity instanceof MainActivity) {
                        MessageCenterHelper.fetchNewMessageCount();
                    }else {
                        messageCenterPending = true;
                    }
                }


                new StringBuilder("lunch mode ").append(launchMode);

                registerDevice();

                // Cleared after activate and registerDevice have run, so the next foreground entry
                // starts from the plain launch or backgroundLaunch modes.
                pushLaunch = false;
                deeplinkLaunch = false;
                widgetLaunch = false;

                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    LiveJobService.stop(NewsApplication.this);
                }

                // Setting this last makes further resumes skip the block until the next qualifying
                // stop.
                backgrounded = false;
            }
        }

        @Override

        public void onActivityStopped(Activity activity) {
            // Only a stop of the activity that ActivityTracker reports counts as going to the
            // background; stops of other activities leave the state as it is.
            if (activity == ActivityTracker.InstanceHolder.getInstance().getActivity()) {
                backgrounded = true;
                foreground = false;

                // The listener is stored in KeepAliveManager, so on API 21 and above the job
                // service started below can reach it.
                KeepAliveListener aliveListener = new KeepAliveHelper$1(NewsApplication.this);
                KeepAliveManager.Holder.getInstance().listener = aliveListener;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    // 600000 ms is 10 minutes. The return means onKeepAlive() runs directly only
                    // below API 21.
                    LiveJobService.start(NewsApplication.this, 600000);
                    return;
                }
                // Below API 21 there is no job service, so the keep-alive work runs at once.
                aliveListener.onKeepAlive();
            }
        }
    };

    /**
     * Example: when called at resume before startup finishes, calls 1 to 9 each post a retry 500
     * ms later and the 10th posts nothing, which gives startup about 4.5 s. Because the counter
     * persists across foreground entries, later calls get fewer retries.
     */
    private void activate(String reason) {
        handler.removeCallbacks(activateTask);
        ++activateRetries;

        // Ready path: start the trace, recompute the launch mode, send the activate report, start
        // the launcher helper and clear the launch flags.
        if (initDone && foreground) {
            StartupTracer.start(reason);

            // update launch mode to current
            initLaunchMode();

            // This repeats the outer condition, so inside this branch it is always true.
            if (initDone && foreground) {// 启动数据上报
                Map<String, Object> map = new ArrayMap<String, Object>();
                map.put("activatetime", TimeFormatUtils.getCurrentTimestampSeconds());
                ReportClient.report("Report/activate", map);
            }

            LauncherHelper.start(this);

            pushLaunch = false;
            deeplinkLaunch = false;
            widgetLaunch = false;
            // Marks the app as foreground, which also makes the next initLaunchMode choose among
            // the background modes.
            backgrounded = false;
        } else if (activateRetries < 10) {
            // The reason is stored on the shared task so that the delayed run calls activate with
            // the same reason.
            activateTask.reason = reason;
            handler.postDelayed(activateTask, 500);
        }
    }

    /**
     * Deep link outranks widget, which outranks push. Example: backgrounded true and pushLaunch
     * true with the other flags false gives "pushBackgroundLaunch"; backgrounded null with all
     * flags false gives "launch".
     */
    private void initLaunchMode() {
        if (deeplinkLaunch) {
            launchMode = "deeplinkLaunch";
        } else if (widgetLaunch) {
            launchMode = "widgetLaunch";
        } else {
            if (backgrounded == null) {
                launchMode = pushLaunch ? "pushLaunch" : "launch";
            } else {
                launchMode = pushLaunch ? "pushBackgroundLaunch" : "backgroundLaunch";
            }

            new StringBuilder("init lunch mode + ").append(launchMode);
        }

        // The same mode is published to analytics and SystemStats, together with the latest
        // launchTime.
        AnalyticsManager.Holder.getInstance().launchMode = launchMode;

        SystemStats.launchTime = launchTime;
        SystemStats.launchMode = launchMode;
    }

    /**
     * Gated and retried the same way as activate, on a separate counter. Once ready, it posts to
     * v1/registerDevice, carrying the current launch mode.
     */
    public final void registerDevice() {
        handler.removeCallbacks(registerTask);
        ++registerRetries;

        if (initDone && foreground) {
            RequestState state = RequestState.getInstance();
            // The field is read once, so a later change to launchMode does not affect a request
            // already being built.
            String launchMode = this.launchMode;
            // requested is only ever set to true here, never cleared.
            if (PushManager.getInstance().pushEnabled) {
                state.requested = true;
            }
            // Both callbacks wrap the same RequestState whose succeeded and failed flags onEvent
            // reads.
            RequestState$1 callback = new RequestState$1(state);
            RequestBuilder request = new StatisticsRequest(launchMode, callback);
            request.path = "v1/registerDevice";
            RetryPolicy retryPolicy = new RetryPolicy();
            // The request itself retries up to 100 times, 5000 ms apart, which is separate from
            // the 500 ms readiness retries above.
            retryPolicy.maxRetries = 100;
            retryPolicy.delayMillis = 5000;
            request.retryPolicy = retryPolicy;
            request.post(new RequestState$2(state));
        } else if (registerRetries < 10) {
            handler.postDelayed(registerTask, 500);
        }
    }

    public final boolean isBackground() {
        // True before any activity has resumed as well as after the app was stopped.
        return backgrounded == null || backgrounded;
    }

    /**
     * Does nothing once the ad SDK reports that it is initialized. Otherwise it builds the ad
     * configuration from cached config on a pool thread, initializes the SDK and then attaches a
     * reporting listener.
     */
    public final void loadAds() {
        if (!AdSdkManager.isInitialized()) {
            ThreadPools.execute(new Runnable() {
                @Override
                public void run() {
                    AdConfig adConfig = new AdConfig();
                    List<AdPlace> places = ConfigCache.Holder.getInstance().adPlaces.get();
                    // When no ad places are cached, adConfig keeps its default ads and the feed
                    // blacklist is left unchanged.
                    if (places != null) {
                        List<AdItem> ads = new ArrayList<>(places.size());
                        List<String> feedAdUnitIds = new ArrayList<>();
                        for (AdPlace place : places) {
                            ads.add(AdItem.copy(place.getId(), place.getSdkId(), place.getAdUnitId(), place.getAdType(), place.getPlace(), place.getAdQuantity()));
                            if("feed".equals(place.getPlace())){
                                // A null ad unit id is stored as an empty string, so every "feed"
                                // place adds exactly one entry.
                                feedAdUnitIds.add(place.getAdUnitId() == null ? "" : place.getAdUnitId());
                            }
                        }
                        AdBlacklist.getInstance().feedAdUnitIds = feedAdUnitIds;
                        adConfig.ads = ads;
                    }
                    AdSettings adSetting = ConfigCache.Holder.getInstance().adSetting.get();
                    if (adSetting != null) {
                        // adQuantity keeps its default when no ad settings are cached.
                        adConfig.adQuantity = adSetting.getAdQuantity();
                    }

                    AdSdkManager.initialize(adConfig);

                    // The listener is set after initialize, so any events the SDK fires during
                    // initialization are not reported through it.
                    AdSdkManager.setListener(new AdReporter() {
                        @Override
                        public void reportClick(String sdkId, String adPlaceId, int result, String msg, boolean isContentDetail, String place) {
                            // For content-detail units, the placement name is replaced with
                            // "contentDetailPage", except for the one SDK id excluded here.
                            if(AdUnitRegistry.getInstance().isContentDetailAdUnit(adPlaceId) && !sdkId.equals("applovin")){
                                place = "contentDetailPage";
                            }
                            // Content-detail ads are reported as "banner" and all others as
                            // "native".
                            String adShowType = isContentDetail ? "banner" : "native";
                            Map<String, Object> map = new ArrayMap<String, Object>();
                            map.put("sdkId", sdkId);
                            map.put("adPlaceId", TextUtils.isEmpty(adPlaceId) ? "-1" : adPlaceId);
                            // Despite its name, this callback reports a failed load: the count is
                            // 0, the status is "fail" and the error code is the numeric result as
                            // a string.
                            map.put("adCount", 0);
                            map.put("adFormat", adShowType);
                            map.put("place", place == null ? "-1" : place);
                            map.put("status", "fail");
                            map.put("errorCode", String.valueOf(result));
                            map.put("errorMsg", msg);
                            AnalyticsManager.Holder.getInstance().reportEvent("adLoadFinished", map, false);
                        }

                        @Override
                        public void reportImpression(String sdkId, String adPlaceId, int adCount, String appName, String adType, boolean isContentDetail, String place) {
                            if(AdUnitRegistry.getInstance().isContentDetailAdUnit(adPlaceId) && !sdkId.equals("applovin")){
                                place = "contentDetailPage";
                            }
                            String adShowType = isContentDetail ? "banner" : "native";
                            Map<String, Object> map = new ArrayMap<String, Object>();
                            map.put("sdkId", sdkId);
                            map.put("adPlaceId", TextUtils.isEmpty(adPlaceId) ? "-1" : adPlaceId);
                            // The same "adLoadFinished" event as the failure path, but with status
                            // "success", the real ad count and placeholders for a missing app name
                            // or ad type.
                            map.put("adCount", adCount);
                            map.put("status", "success");
                            map.put("adFormat", adShowType);
                            map.put("place", place == null ? "-1" : place);
                            map.put("appName", appName == null ? "" : appName);
                            map.put("adType", adType == null ? "-1" : adType);
                            AnalyticsManager.Holder.getInstance().reportEvent("adLoadFinished", map, false);
                        }

                        @Override
                        public void reportEvent(String sdkId, String adPlaceId, String adType, String place) {
                            if(AdUnitRegistry.getInstance().isContentDetailAdUnit(adPlaceId) && !sdkId.equals("applovin")){
                                place = "contentDetailPage";
                            }
                            // Example: a related-video unit gives "relatedVideo" unless it comes
                            // from the excluded SDK, in which case it stays "-1"; a content-detail
                            // unit stays "-1"; any other unit gives "feed".
                            String boardId = "-1";
                            if(AdUnitRegistry.getInstance().isRelatedVideoAdUnit(adPlaceId) && !sdkId.equals("applovin")){
                                boardId = "relatedVideo";
                            }else if(!AdUnitRegistry.getInstance().isRelatedVideoAdUnit(adPlaceId) && !AdUnitRegistry.getInstance().isContentDetailAdUnit(adPlaceId)){
                                boardId = "feed";
                            }

                            Map<String, Object> map = new ArrayMap<>(11);
                            map.put("sdkId", sdkId);
                            map.put("adPlaceId", TextUtils.isEmpty(adPlaceId) ? "-1" : adPlaceId);
                            map.put("appName", "-1");
                            map.put("adSource", sdkId);
                            map.put("url", "-1");
                            map.put("textCreative", "-1");
                            map.put("boardId", boardId);
                            map.put("adType", adType);
                            map.put("adFormat", "banner");
                            map.put("place",place == null ? "-1" : place);
                            AnalyticsManager.Holder.getInstance().reportEvent("adDownloadClick", map, false);
                        }

                        @Override
                        public void reportTime(String sdkId, String adPlaceId, long time) {
                            // Reports how long the first ad load took, in whatever unit the SDK
                            // passes as time.
                            Map<String, Object> map = new ArrayMap<>(3);
                            map.put("sdkId", sdkId);
                            map.put("adPlaceId", TextUtils.isEmpty(adPlaceId) ? "-1" : adPlaceId);
                            map.put("time", time);
                            AnalyticsManager.Holder.getInstance().reportEvent("adFirstTimeLoadCostTime", map, false);
                        }

                    });
                }
            });
        }
    }

    /* innerclass */

    private final class RegisterTask implements Runnable {
        @Override
        public void run() {
            // Runs on the main thread through the Handler, so it counts as one more attempt
            // against registerRetries.
            registerDevice();
        }
    }

    private final class ActivateTask implements Runnable {
        /**
         * Written by activate just before posting and read when the task runs, so the most recent
         * reason wins if activate is called again before the retry fires.
         */
        String reason;

        @Override
        public void run() {
            activate(reason);
        }
    }

}
