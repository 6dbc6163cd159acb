/*
 * Builds a fixed catalogue of share targets once per process. Each target pairs a channel with an
 * icon, a title string and the handler that performs the share. The constructor fills three
 * collections in step: a channel-to-item lookup, an insertion-ordered channel-to-handler map, and
 * a public list in display order. The MORE entry goes only into the lookup, so it can be resolved
 * as an item but never appears in the list and has no handler. Callers reach the single instance
 * through the nested holder, then ask for a handler or an item by channel.
 */
package com.ixriza.news.share.platform;

import android.support.v4.util.ArrayMap;

import com.ixriza.news.base.common.ShareChannel;
import com.ixriza.news.share.channel.ChooserShareHandler;
import com.ixriza.news.share.channel.CopyLinkShareHandler;
import com.ixriza.news.share.channel.FacebookShareHandler;
import com.ixriza.news.share.channel.LineShareHandler;
import com.ixriza.news.share.channel.MessengerShareHandler;
import com.ixriza.news.share.channel.ShareHandler;
import com.ixriza.news.share.channel.SmsShareHandler;
import com.ixriza.news.share.channel.TwitterShare;
import com.ixriza.news.share.channel.WhatsAppShare;
import com.ixriza.share.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PlatformRegistry {

    /**
     * Insertion-ordered, so iterating it follows the same sequence as the platforms list; it holds
     * no entry for MORE.
     */
    private LinkedHashMap<ShareChannel, ShareHandler> handlers = new LinkedHashMap();
    /**
     * Backs getPlatform; unlike handlers, it also contains MORE.
     */
    private Map<ShareChannel, ShareItem> platformMap = new ArrayMap<>();
    /**
     * Public and mutable; the order of the adds below is the order in which the entries are
     * listed.
     */
    public ArrayList<ShareItem> platforms = new ArrayList();

    /**
     * Private, so the holder's static field is the only instance.
     */
    private PlatformRegistry() {
        ShareItem facebook = ShareItem.create(ShareChannel.FACEBOOK, R.drawable.share_facebook, R.string.news_share_platform_facebook);
        this.platformMap.put(facebook.platform, facebook);
        handlers.put(facebook.platform, FacebookShareHandler.Holder.getInstance());
        platforms.add(facebook);
        ShareItem twitter = ShareItem.create(ShareChannel.TWITTER, R.drawable.share_twitter, R.string.news_share_platform_twitter);
        this.platformMap.put(twitter.platform, twitter);
        handlers.put(twitter.platform, TwitterShare.InstanceHolder.getInstance());
        platforms.add(twitter);
        ShareItem whatsApp = ShareItem.create(ShareChannel.WHATSAPP, R.drawable.share_whatsapp, R.string.news_share_platform_whatsapp);
        this.platformMap.put(whatsApp.platform, whatsApp);
        handlers.put(whatsApp.platform, WhatsAppShare.InstanceHolder.getInstance());
        platforms.add(whatsApp);
        ShareItem messenger = ShareItem.create(ShareChannel.MESSENGER, R.drawable.share_messenger, R.string.news_share_platform_messenger);
        this.platformMap.put(messenger.platform, messenger);
        handlers.put(messenger.platform, MessengerShareHandler.Holder.getInstance());
        platforms.add(messenger);
        ShareItem line = ShareItem.create(ShareChannel.LINE, R.drawable.share_line, R.string.news_share_platform_line);
        this.platformMap.put(line.platform, line);
        handlers.put(line.platform, LineShareHandler.Holder.getInstance());
        platforms.add(line);
        ShareItem sms = ShareItem.create(ShareChannel.SMS, R.drawable.share_sms, R.string.news_share_platform_sms);
        this.platformMap.put(sms.platform, sms);
        handlers.put(sms.platform, SmsShareHandler.Holder.getInstance());
        platforms.add(sms);
        ShareItem copyLink = ShareItem.create(ShareChannel.COPYLINK, R.drawable.copy_link, R.string.news_share_platform_copy_link);
        this.platformMap.put(copyLink.platform, copyLink);
        handlers.put(copyLink.platform, CopyLinkShareHandler.Holder.getInstance());
        platforms.add(copyLink);
        ShareItem system = ShareItem.create(ShareChannel.SYSTEM, R.drawable.news_share_platform_system, R.string.news_share_platform_system);
        this.platformMap.put(system.platform, system);
        handlers.put(system.platform, ChooserShareHandler.Holder.getInstance());
        platforms.add(system);
        // MORE gets -1 instead of a title resource id and is put only in platformMap, so
        // getHandler(MORE) throws and the platforms list never shows it.
        ShareItem more = ShareItem.create(ShareChannel.MORE, R.drawable.share_more, -1);
        this.platformMap.put(more.platform, more);
    }

    /**
     * Throws RuntimeException for any channel not registered in the constructor, including MORE. A
     * null channel fails the containsKey check and then throws NullPointerException while the
     * message is built.
     */
    public final synchronized ShareHandler getHandler(final ShareChannel shareChannel) {
        if (!handlers.containsKey(shareChannel))
            throw new RuntimeException("Not sharing platform can be used! platform:" + shareChannel.name());
        return handlers.get(shareChannel);
    }

    /**
     * Returns null for a null channel or an unknown one; MORE resolves to its item here even
     * though it has no handler.
     */
    public final ShareItem getPlatform(final ShareChannel shareChannel) {
        if (shareChannel == null) return null;
        if (this.platformMap.containsKey(shareChannel)) return this.platformMap.get(shareChannel);
        return null;
    }

    public static final class PlatformRegistryHolder{
        /**
         * Built when the holder class is initialised, which happens on the first getInstance call;
         * JVM class initialisation makes this creation happen once.
         */
        private static PlatformRegistry instance = new PlatformRegistry();

        public static PlatformRegistry getInstance(){
            return instance;
        }
    }
}
