/*
 * Process-wide holder of the skin and text-size settings. Each setter saves its value to
 * SkinPreferences, pushes it to the matching resolver, and then synchronously notifies every
 * registered listener.
 */
package com.ixriza.business.framework.skin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class SkinManager {
    public Context context;
    public boolean defaultSkin;
    public SkinPreferences preferences;
    public List<String> skinNames = new ArrayList<>();
    private String textSize;
    private List<SkinChangeListener> skinListeners = new ArrayList<>();
    /**
     * Package-private; SkinLifecycleCallbacks adds and removes one entry per activity.
     */
    List<TextSizeListener> textSizeListeners = new ArrayList<>();

    private SkinManager() {
    }

    SkinManager(byte b) {
        this();
    }

    /**
     * preferences must be assigned before this is called. The flag becomes
     * SkinResources.nightMode, so true selects the original resources and false selects their
     * zznight_ variants.
     */
    public final void setDefaultSkin(boolean defaultSkin) {
        this.defaultSkin = defaultSkin;
        this.preferences.prefs.edit().putBoolean("is_def_skin", defaultSkin).apply();
        SkinResources skinResourcesHolder = SkinResources.SkinResourcesHolder.instance;
        skinResourcesHolder.nightMode = defaultSkin;
        for (SkinChangeListener listener : this.skinListeners) {
            listener.onSkinChanged(defaultSkin);
        }
    }

    public final void setTextSize(String textSize) {
        // Null is stored as an empty string, both in preferences and as the DimenResolver prefix.
        if (textSize == null) {
            textSize = "";
        }
        this.textSize = textSize;
        this.preferences.prefs.edit().putString("skin_text_size", textSize).apply();
        DimenResolver dimenResolver = DimenResolver.Holder.instance;
        dimenResolver.resourcePrefix = textSize == null ? "" : textSize;
        for (TextSizeListener listener : this.textSizeListeners) {
            listener.onTextSizeChanged();
        }
    }

    public final void addSkinListener(SkinChangeListener listener) {
        this.skinListeners.add(listener);
    }

    public final void removeSkinListener(SkinChangeListener listener) {
        this.skinListeners.remove(listener);
    }

    public static final class SkinManagerHolder {
        /**
         * Created when the holder class is first used.
         */
        public static SkinManager instance = new SkinManager((byte) 0);
    }
}
