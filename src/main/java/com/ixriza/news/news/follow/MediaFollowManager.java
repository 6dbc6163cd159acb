/*
 * Coordinates following and unfollowing media accounts. Requests go to the news API, and each
 * successful reply updates the local media table, an in-memory cache of recent follows, and an
 * EventBus event that FeedDirtyListener turns into a persisted dirty flag. toggleFollow is the UI
 * entry point: it picks follow or unfollow from the media's current state, drives the
 * FollowViewContract, and sends results through handleFollowResult for toasts and listener calls.
 * fetchFollowedMedias replaces the whole local table with the server's list, while the
 * grouped-recommendation fetch sends the ids held in the group cache that cacheGroup fills. All
 * state is static and shared, and the remaining methods wrap preference flags for guidance screens
 * and launch detection.
 */
package com.ixriza.news.news.follow;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.MediaInfoDao;
import com.ixriza.news.base.event.MediaFollowEvent;
import com.ixriza.news.base.util.FontUtils;
import com.ixriza.news.base.util.PrefsUtils;
import com.ixriza.news.base.cache.BoundedCache;
import com.ixriza.news.news.content.video.helper.FollowViewContract;
import com.ixriza.news.news.follow.data.DisplayGroups;
import com.ixriza.news.news.follow.data.FollowGroups;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.news.follow.data.MediaInfoHolder;
import com.ixriza.news.news.follow.data.SelectableMedia;
import com.ixriza.news.news.follow.guide.MediaGroupMediaGuidanceActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public final class MediaFollowManager {

    /**
     * Every flag below lives in this one preferences file, and the key strings are the persisted
     * names, so renaming a key makes its saved value unreadable.
     */
    private static final String SP_NAME_MAIN = "news_sp_main";
    private static final String KEY_LAST_VERSION_CODE = "last_versioncode";
    private static final String KEY_HAS_SHOW_MEDIA_FOLLOW_GUIDANCE = "media_has_show_media_follow_guidance";
    private static final String KEY_HAS_REPORT_GUIDANCE_GROUP = "media_has_report_guidance_group";
    private static final String KEY_IS_FOLLOWED_FEED_DIRTY = "media_is_followed_feed_dirty";
    private static final String KEY_HAS_SHOW_CONTENT_FOLLOW_GUIDANCE = "media_has_show_content_follow_guidance";

    /**
     * Holds follows made outside the guidance page. requestFollow moves a re-followed media to the
     * end, and takeLastCachedMedia reads the last entry and then empties the map.
     */
    private static BoundedCache<Long, MediaInfo> infoCache = new BoundedCache<>();
    /**
     * Media selections keyed by media id. They are changed only through cacheMedia, removeMedia
     * and clearMedias, and getCachedMedias hands out this same instance.
     */
    private static LongSparseArray<MediaInfo> mediaInfos = new LongSparseArray<>();
    /**
     * Selected groups keyed by group id; their ids become the groupIds parameter of
     * fetchGroupedRecommendMedias.
     */
    private static LongSparseArray<SelectableMedia> groupCache = new LongSparseArray<>();

    /**
     * Reads the bundled asset into a buffer sized by available(), decodes it with the platform
     * default charset and parses it with Gson. On any exception the stack trace is printed and
     * null is returned, so callers need their own fallback.
     */
    public static FollowGroups loadDefaultMedia(Context context) {
        try {
            AssetManager am = context.getResources().getAssets();
            try (InputStream is = am.open("media/default_media.txt")) {
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                String jsonSource = new String(buffer);
                return new Gson().fromJson(jsonSource, FollowGroups.class);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same read-and-parse path as loadDefaultMedia, applied to the display-group asset, and it
     * also returns null on any failure.
     */
    public static DisplayGroups loadDefaultDisplay(Context context) {
        try {
            AssetManager am = context.getResources().getAssets();
            try (InputStream is = am.open("media/default_display.txt")) {
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                String jsonSource = new String(buffer);
                return new Gson().fromJson(jsonSource, DisplayGroups.class);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Looks up the stored row by media id. A null result means no row exists, and saveMediaList
     * and requestFollow use that to choose between insert and update.
     */
    private static MediaInfo queryMedia(Long id) {
        return (MediaInfo) DaoManager.getInstance().getMediaInfoDao().queryBuilder()
                .where(MediaInfoDao.Properties.MediaId.eq(id)).build().unique();
    }

    public static void follow(MediaInfo media, String source, SimpleCallback listener, LifecycleProvider lifecycle) {
        requestFollow(media, true, source, listener, lifecycle);
    }

    public static void unfollow(MediaInfo media, String source, SimpleCallback listener, LifecycleProvider lifecycle) {
        requestFollow(media, false, source,  listener, lifecycle);
    }

    /**
     * Returns the last entry in the map's iteration order, which requestFollow keeps as the most
     * recent follow, and then empties the cache, so each follow is reported at most once. An empty
     * cache gives null. Example: following A, then B, then A again leaves the order B, A, so A is
     * returned and B is discarded.
     */
    public static MediaInfo takeLastCachedMedia() {
        BoundedCache cache = infoCache;
        BoundedCache.BoundedLinkedMap map = cache.map;
        Set set = map.entrySet();
        // Copying the entries into an array gives index access to the last one.
        Map.Entry[] entries = new Map.Entry[map.size()];
        set.toArray(entries);
        Object value = null;
        Map.Entry lastEntry;
        if (entries.length > 0) {
            lastEntry = entries[entries.length - 1];
        } else {
            lastEntry = null;
        }
        if (lastEntry != null) {
            cache.map.remove(lastEntry.getKey());
            value = lastEntry.getValue();
        }
        MediaInfo mediaInfo = (MediaInfo) value;
        // Every remaining entry is dropped as well, not only the one returned.
        infoCache.map.clear();
        return mediaInfo;
    }

    /**
     * Posts to the followed-media endpoint. On any data reply the local media table is wiped first
     * and then refilled from the list, so the table mirrors the server and stays empty when the
     * reply carries no list.
     */
    public static void fetchFollowedMedias(final SimpleCallback<MediaInfoHolder> listener, LifecycleProvider lifecycle) {
        RequestBuilder request = NewsApiRequest.create(MediaInfoHolder.class);
        request.path = "media/getFollowed";
        request.lifecycle = lifecycle;
        request.post(new ApiCallback<MediaInfoHolder>() {
                    @Override
                    public void onData(MediaInfoHolder data) {
                        super.onData(data);
                        reloadFollowedCache();
                        if (data != null && data.getList() != null) {
                            saveMediaList(data.getList());
                        }

                        if (listener != null) {
                            listener.onSuccess(data);
                        }
                    }

                    // Errors reported by the server reach the listener with their code and message
                    // and a null throwable. Transport failures arrive through onError with a null
                    // code and message instead.
                    @Override
                    public boolean shouldHandleError(String code, String message) {
                        if (listener != null) {
                            listener.onError(code, message, null);
                        }
                        return false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (listener != null) {
                            listener.onError(null, null, throwable);
                        }
                    }
                });
    }

    /**
     * Sends the cached group ids as a bracketed list in the cache's ascending key order. For
     * example, groups cached as 7 and then 3 give "[3,7]", and an empty cache gives "[]".
     */
    public static void fetchGroupedRecommendMedias(final SimpleCallback<FollowGroups> listener, LifecycleProvider lifecycle) {
        NewsApiRequest request = NewsApiRequest.create(FollowGroups.class);
        StringBuilder idsStrBuilder = new StringBuilder("[");
        if (groupCache != null && groupCache.size() > 0) {
            for (int i = 0; i < groupCache.size(); i++) {
                SelectableMedia group = groupCache.valueAt(i);
                idsStrBuilder.append(group.getId());
                // The comma goes after every id except the last.
                if (i < groupCache.size() - 1) {
                    idsStrBuilder.append(",");
                }
            }
        }
        idsStrBuilder.append("]");
        RequestBuilder builder = request.addParam("groupIds", idsStrBuilder.toString());
        builder.path = "media/getGroupedRecommendMedias";
        builder.lifecycle = lifecycle;
        builder.post(new ApiCallback<FollowGroups>() {
                    @Override
                    public void onData(FollowGroups data) {
                        super.onData(data);
                        if (listener != null) {
                            listener.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (listener != null) {
                            listener.onError(null, null, throwable);
                        }
                    }
                });
    }

    public static void fetchDisplayMediaGroups(final SimpleCallback<DisplayGroups> listener, LifecycleProvider lifecycle) {
        RequestBuilder request = NewsApiRequest.create(DisplayGroups.class);
        request.path = "media/getDisplayMediaGroup";
        request.lifecycle = lifecycle;
        request.post(new ApiCallback<DisplayGroups>() {
                    @Override
                    public void onData(DisplayGroups data) {
                        super.onData(data);
                        if (listener != null) {
                            listener.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (listener != null) {
                            listener.onError(null, null, throwable);
                        }
                    }
                });
    }

    /**
     * Chooses the endpoint from the follow flag and posts the media id with the caller's source.
     * On success, a follow writes a stored copy with the current time as its follow time, and an
     * unfollow deletes the stored row. In both cases the event and the listener receive that
     * stored copy, not the media that was passed in.
     */
    private static void requestFollow(final MediaInfo media, final boolean follow, final String source, final SimpleCallback listener, LifecycleProvider lifecycle) {
        String urlPath;
        if (follow) {
            urlPath = "article/followMedia";
        } else {
            urlPath = "article/cancelFollowMedia";
        }

        RequestBuilder request = NewsApiRequest.create(String.class).setSource(source);
        request.path = urlPath;
        RequestBuilder paramRequest = request.addParam("mediaId", media.getMediaId());
        paramRequest.lifecycle = lifecycle;
        paramRequest.post(new ApiCallback<String>() {
                    @Override
                    public void onData(String data) {
                        super.onData(data);
                        MediaInfo storedMedia = null;
                        if (follow) {
                            // Fields are copied from the request's media onto the existing row
                            // when there is one, so a re-follow reuses that row's key instead of
                            // adding another row.
                            storedMedia = queryMedia(media.getMediaId());
                            if (storedMedia != null) {
                                storedMedia.setIcon(media.getIcon());
                                storedMedia.setName(media.getName());
                                storedMedia.setFollowed(true);
                                storedMedia.setFollowTimeStame(System.currentTimeMillis());
                                storedMedia.setMediaId(media.getMediaId());
                                storedMedia.setIntro(media.getIntro());
                                storedMedia.setEnablePush(media.getEnablePush());
                                updateMedia(storedMedia);
                            } else {
                                storedMedia = new MediaInfo();
                                storedMedia.setIcon(media.getIcon());
                                storedMedia.setName(media.getName());
                                storedMedia.setFollowed(true);
                                storedMedia.setFollowTimeStame(System.currentTimeMillis());
                                storedMedia.setMediaId(media.getMediaId());
                                storedMedia.setIntro(media.getIntro());
                                storedMedia.setEnablePush(media.getEnablePush());
                                saveMedia(storedMedia);
                            }

                            // Follows from the guidance page are kept out of infoCache, so
                            // takeLastCachedMedia never returns them.
                            if (!"followGuidePage".equals(source)) {
                                // re-insert so the entry moves to the end of the cache
                                Long mediaId = media.getMediaId();
                                if (infoCache.map.get(mediaId) != null) {
                                    infoCache.map.remove(mediaId);
                                }
                                infoCache.map.put(mediaId, media);
                            }
                        } else {
                            storedMedia = queryMedia(media.getMediaId());
                            if (storedMedia != null) {
                                MediaInfoDao mediaDao = DaoManager.getInstance().getMediaInfoDao();
                                mediaDao.detachAll();
                                mediaDao.delete(storedMedia);
                            }

                            // When no row existed, a detached copy is built so the event and the
                            // listener still get a non-null media.
                            if (storedMedia == null) {
                                storedMedia = new MediaInfo();
                                storedMedia.setIcon(media.getIcon());
                                storedMedia.setName(media.getName());
                                storedMedia.setFollowTimeStame(System.currentTimeMillis());
                                storedMedia.setMediaId(media.getMediaId());
                                storedMedia.setIntro(media.getIntro());
                                storedMedia.setEnablePush(media.getEnablePush());
                            }
                            // Only the in-memory flag changes here. The row is already deleted, so
                            // this copy is never written back.
                            storedMedia.setFollowed(false);

                            if (!"followGuidePage".equals(source)) {
                                Long mediaId = media.getMediaId();
                                infoCache.map.remove(mediaId);
                            }
                        }

                        // Once registerFeedListener has run, FeedDirtyListener receives this event
                        // and marks the followed feed dirty.
                        MediaFollowEvent event =  new MediaFollowEvent(storedMedia, follow);
                        EventBus.getDefault().post(event);

                        if (listener != null) {
                            listener.onSuccess(storedMedia);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (listener != null) {
                            listener.onError(null, null, throwable);
                        }
                    }

                    @Override
                    public boolean shouldHandleError(String code, String message) {
                        if (listener != null) {
                            listener.onError(code, message, null);
                        }
                        return false;
                    }
                });
    }

    /**
     * For each item that matches a stored row, the row's primary key is copied onto the item so
     * insertOrReplace overwrites that row instead of inserting a second one. Items with no match
     * are inserted. The method returns true regardless of outcome and expects a non-null list.
     */
    public static boolean saveMediaList(List<MediaInfo> list) {
        for (MediaInfo item : list) {
            MediaInfo alreadyMedia = queryMedia(item.getMediaId());
            if (alreadyMedia != null) {
                item.setPk(alreadyMedia.getPk());
                updateMedia(item);
            } else {
                saveMedia(item);
            }
        }
        return true;
    }

    private static void saveMedia(MediaInfo media) {
        // Updates a row that already has a key, inserts one that has none.
        DaoManager.getInstance().getMediaInfoDao().save(media);
    }

    /**
     * insertOrReplace returns the row id, and any non-negative id counts as success.
     */
    private static boolean updateMedia(MediaInfo media) {
        long result = DaoManager.getInstance().getMediaInfoDao().insertOrReplace(media);
        return result >= 0;
    }

    /**
     * Deletes every stored media row. fetchFollowedMedias calls it before a full refill from the
     * server, and reloadFollowed exposes it publicly.
     */
    private static void reloadFollowedCache() {
        DaoManager.getInstance().getMediaInfoDao().deleteAll();
    }

    /**
     * Builds the custom toast view from the application context, so it does not need an activity.
     * The bold typeface is loaded from assets on each call, and the colours and icon are applied
     * through StyleBinder.
     */
    public static void showFollowSuccessToast() {
        View view = LayoutInflater.from(NewsApplication.getInstance()).inflate(R.layout.media_follow_notify, null);
        TextView msg = (TextView) view.findViewById(R.id.tv_msg);
        msg.setTypeface(Typeface.createFromAsset(msg.getContext().getAssets(), FontUtils.getBoldFontPath()));
        TextView tooltip = (TextView) view.findViewById(R.id.tv_tooltip);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);

        msg.setText(R.string.news_content_follow_success_message);
        tooltip.setText(R.string.news_content_follow_success_tooltip);
        StyleBinder.applyTextColor(msg, R.color.color_4);
        StyleBinder.applyTextColor(tooltip, R.color.color_4);
        StyleBinder.applySrc(icon, R.drawable.notify_common_success);
        ToastHelper.showView(view, Toast.LENGTH_SHORT);
    }

    public static void reloadFollowed() {
        reloadFollowedCache();
    }

    /**
     * A second media with the same id replaces the first.
     */
    public static void cacheMedia(MediaInfo media) {
        mediaInfos.put(media.getMediaId(), media);
    }

    public static void cacheGroup(SelectableMedia group) {
        groupCache.put(group.getId(), group);
    }

    public static void removeGroup(long id) {
        groupCache.remove(id);
    }

    public static void clearGroups() {
        groupCache.clear();
    }

    public static void clearMedias() {
        mediaInfos.clear();
    }

    public static void removeMedia(long id) {
        mediaInfos.remove(id);
    }

    public static int cachedMediaCount() {
        return mediaInfos.size();
    }

    public static int cachedGroupCount() {
        return groupCache.size();
    }

    /**
     * Returns the live array rather than a copy, so any change the caller makes alters the shared
     * cache.
     */
    public static LongSparseArray<MediaInfo> getCachedMedias() {
        return mediaInfos;
    }

    /**
     * Overload that passes no state listener.
     */
    public static void toggleFollow(final FollowViewContract view, final MediaInfo media,
                                    final LifecycleProvider lifecycle, String source) {
        toggleFollow(view, media, lifecycle, source, null);
    }

    /**
     * Hides the follow control while the request runs and chooses unfollow or follow from the
     * media's current flag. On success the media's flag is flipped locally (0 or 1) before
     * handleFollowResult runs. On error the view is reset to the unchanged flag.
     */
    public static void toggleFollow(final FollowViewContract view, final MediaInfo media,
                                    final LifecycleProvider lifecycle, String source,
                                    final FollowStateListener listener) {
        view.hideFollow();

        if (media.isFollowed()) {
            MediaFollowManager.unfollow(media, source, new SimpleCallback() {
                @Override
                public void onSuccess(Object data) {
                    view.showFollow();
                    media.setIsFollowed(0);
                    handleFollowResult(view, false, null, null, lifecycle, listener);
                }

                @Override
                public void onError(String code, String message, Throwable throwable) {
                    super.onError(code, message, throwable);
                    view.showFollow();
                    view.setFollowed(media.isFollowed());

                    // A null code becomes an empty string because handleFollowResult treats a null
                    // notice as success. This keeps transport failures on the error path.
                    String notice = code == null ? "" : code;
                    handleFollowResult(view, false, notice, message, lifecycle, listener);
                }
            }, lifecycle);
        } else {
            MediaFollowManager.follow(media, source, new SimpleCallback() {
                @Override
                public void onSuccess(Object data) {
                    view.showFollow();
                    media.setIsFollowed(1);
                    handleFollowResult(view, true, null, null, lifecycle, listener);
                }

                @Override
                public void onError(String code, String message, Throwable throwable) {
                    super.onError(code, message, throwable);
                    view.showFollow();
                    view.setFollowed(media.isFollowed());

                    String notice = code == null ? "" : code;
                    handleFollowResult(view, true, notice, message, lifecycle, listener);
                }
            }, lifecycle);
        }
    }

    // Feedback is only shown on a live activity other than the guidance page
    private static void handleFollowResult(FollowViewContract view, boolean follow, String notice, String message,
                                           LifecycleProvider lifecycle, FollowStateListener listener) {
        // A non-null notice shows an error toast and tells the listener the change failed. A null
        // notice on a follow shows the success toast and tells the listener it succeeded. A
        // successful unfollow shows nothing and does not call the listener.
        if (lifecycle != null && lifecycle instanceof Activity) {
            Activity activity = (Activity) lifecycle;
            if (!(activity instanceof MediaGroupMediaGuidanceActivity) && !activity.isFinishing()) {
                if (notice != null) {
                    NewsUtils.showErrorToast(notice, message);
                    view.showFollow();
                    if (listener != null) {
                        listener.onFollowChanged(follow, false);
                    }
                } else if (follow) {
                    showFollowSuccessToast();
                    if (listener != null) {
                        listener.onFollowChanged(follow, true);
                    }
                }
            }
        }
    }

    /**
     * True only when the value stored under last_versioncode reads as 0; nothing in this class
     * writes that key.
     */
    public static boolean isFirstLaunch() {
        return PrefsUtils.getLong(SP_NAME_MAIN, KEY_LAST_VERSION_CODE) == 0L;
    }

    /**
     * Each call registers a new listener instance, so two calls produce two subscribers, and both
     * only set the same flag to true.
     */
    public static void registerFeedListener() {
        FeedDirtyListener feedDirtyListener = new FeedDirtyListener();
        EventBus.getDefault().register(feedDirtyListener);
    }

    /**
     * Returns the stored value unchanged, defaulting to true, so guidance keeps showing until
     * false is written through setMediaFollowGuidanceShown.
     */
    public static boolean shouldShowMediaFollowGuidance() {
        return PrefsUtils.getBoolean(SP_NAME_MAIN, KEY_HAS_SHOW_MEDIA_FOLLOW_GUIDANCE, true);
    }

    public static void setMediaFollowGuidanceShown(boolean shown) {
        PrefsUtils.putBoolean(SP_NAME_MAIN, KEY_HAS_SHOW_MEDIA_FOLLOW_GUIDANCE, shown);
    }

    /**
     * Defaults to false, and its setter can only write true, so once set the flag never returns to
     * false through this class.
     */
    public static boolean hasReportedGuidanceGroup() {
        return PrefsUtils.getBoolean(SP_NAME_MAIN, KEY_HAS_REPORT_GUIDANCE_GROUP, false);
    }

    public static void setReportedGuidanceGroup() {
        PrefsUtils.putBoolean(SP_NAME_MAIN, KEY_HAS_REPORT_GUIDANCE_GROUP, true);
    }

    public static boolean isFollowedFeedDirty() {
        return PrefsUtils.getBoolean(SP_NAME_MAIN, KEY_IS_FOLLOWED_FEED_DIRTY, false);
    }

    /**
     * FeedDirtyListener sets this to true after every follow or unfollow event; resetting it to
     * false is left to callers.
     */
    public static void setFollowedFeedDirty(boolean dirty) {
        PrefsUtils.putBoolean(SP_NAME_MAIN, KEY_IS_FOLLOWED_FEED_DIRTY, dirty);
    }

    /**
     * Like the guidance-group flag, it starts false and can only be set to true here.
     */
    public static boolean hasShownContentFollowGuidance() {
        return PrefsUtils.getBoolean(SP_NAME_MAIN, KEY_HAS_SHOW_CONTENT_FOLLOW_GUIDANCE, false);
    }

    public static void setContentFollowGuidanceShown() {
        PrefsUtils.putBoolean(SP_NAME_MAIN, KEY_HAS_SHOW_CONTENT_FOLLOW_GUIDANCE, true);
    }

}
