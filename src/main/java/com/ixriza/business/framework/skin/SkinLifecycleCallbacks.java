/*
 * Hooks every activity of the application. On creation it installs a per-activity
 * SkinLayoutFactory on the activity's inflater and registers two weakly held listeners with
 * SkinManager: one reapplies the factory's skin bindings and one refreshes its text sizes. On
 * destruction it unregisters both and drops all three per-activity entries. Factories live in a
 * static map keyed by the activity, which other code can query through findFactory.
 */
package com.ixriza.business.framework.skin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.widget.TintContextWrapper;
import android.view.LayoutInflater;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Map;

public class SkinLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Static and shared by all activities; a factory stays in the map until its activity is
     * destroyed.
     */
    private static Map<Context, SkinLayoutFactory> factories = new ArrayMap<>();
    /**
     * Volatile so that the double-checked lock in init sees a fully built instance.
     */
    private static volatile SkinLifecycleCallbacks instance;
    /**
     * Both listener maps are created lazily by their getters and keyed by the activity, so the
     * same listener object is found again for removal.
     */
    private Map<Context, WeakSkinListener> backgroundSkins;
    private Map<Context, WeakTextSizeListener> buttonSkins;

    /**
     * Only the first call registers callbacks; later calls, even with another Application, do
     * nothing.
     */
    public static void init(Application application) {
        if (instance == null) {
            synchronized (SkinLifecycleCallbacks.class) {
                if (instance == null) {
                    instance = new SkinLifecycleCallbacks(application);
                }
            }
        }
    }

    private SkinLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle data) {
        // Activities implementing SkinMarker get no factory and no listeners.
        if (activity instanceof SkinMarker) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        try {
            // allow installing a factory even if one was already set
            Field field = LayoutInflater.class.getDeclaredField("mFactorySet");
            field.setAccessible(true);
            field.setBoolean(inflater, false);
            // If the field cannot be reset, the factory is not installed, but both listeners are
            // still registered.
            LayoutInflaterCompat.setFactory2(inflater, getFactory(activity));
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }
        SkinManager skinManagerHolder = SkinManager.SkinManagerHolder.instance;
        skinManagerHolder.addSkinListener(getBackgroundSkin(activity));
        SkinManager skinManagerHolder2 = SkinManager.SkinManagerHolder.instance;
        skinManagerHolder2.textSizeListeners.add(getButtonSkin(activity));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        SkinManager skinManagerHolder = SkinManager.SkinManagerHolder.instance;
        // The listeners are looked up before their map entries are removed, so the exact instances
        // added at creation are unregistered. The lookup also creates both maps if creation was
        // skipped.
        skinManagerHolder.removeSkinListener(getBackgroundSkin(activity));
        SkinManager skinManagerHolder2 = SkinManager.SkinManagerHolder.instance;
        skinManagerHolder2.textSizeListeners.remove(getButtonSkin(activity));
        this.buttonSkins.remove(activity);
        this.backgroundSkins.remove(activity);
        // Drops the factory, and with it every binding recorded for this activity.
        factories.remove(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle data) {
    }

    /**
     * Returns the cached factory, or creates and stores one; a null context skips the lookup, so
     * every such call gets a fresh, empty factory.
     */
    private static SkinLayoutFactory getFactory(Context context) {
        SkinLayoutFactory factory = null;
        if (context != null) {
            factory = factories.get(context);
        }
        if (factory == null) {
            factory = SkinLayoutFactory.create();
            factories.put(context, factory);
        }
        return factory;
    }

    /**
     * Unlike getFactory, this never creates a factory; it returns null for a context that has
     * none.
     */
    public static SkinLayoutFactory findFactory(Context context) {
        if (factories == null) {
            return null;
        }
        // A TintContextWrapper is unwrapped to its base context because factories are keyed by the activity
        // itself.
        if (context instanceof TintContextWrapper) {
            context = ((TintContextWrapper) context).getBaseContext();
        }
        return factories.get(context);
    }

    private WeakSkinListener getBackgroundSkin(Context context) {
        if (this.backgroundSkins == null) {
            this.backgroundSkins = new ArrayMap<>();
        }
        WeakSkinListener skin = this.backgroundSkins.get(context);
        if (skin == null) {
            WeakSkinListener skin2 = new WeakSkinListener(context);
            this.backgroundSkins.put(context, skin2);
            return skin2;
        }
        return skin;
    }

    private WeakTextSizeListener getButtonSkin(Context context) {
        if (this.buttonSkins == null) {
            this.buttonSkins = new ArrayMap<>();
        }
        WeakTextSizeListener listiner = this.buttonSkins.get(context);
        if (listiner == null) {
            WeakTextSizeListener listiner2 = new WeakTextSizeListener(context);
            this.buttonSkins.put(context, listiner2);
            return listiner2;
        }
        return listiner;
    }

    /**
     * Holds the activity only through a weak reference; once the activity is collected, getFactory
     * receives null and the loops run over an empty factory.
     */
    private static final class WeakSkinListener implements SkinChangeListener {
        private WeakReference<Context> contextRef;

        WeakSkinListener(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override // com.ixriza.business.framework.skin.SkinChangeListener
        public final void onSkinChanged(boolean skinPackageName) {
            SkinLayoutFactory factory = SkinLifecycleCallbacks.getFactory(this.contextRef.get());
            // All bindings are reapplied before the refreshable views refresh.
            for (SkinAttr skin : factory.attrs) {
                skin.applySkin(skinPackageName);
            }
            for (SkinRefreshable skin2 : factory.refreshables) {
                skin2.refresh();
            }
        }
    }

    /**
     * Text-size counterpart that refreshes only the bindings moved to textSizeAttrs by the
     * layout_skin_tag rule.
     */
    private static final class WeakTextSizeListener implements TextSizeListener {
        private WeakReference<Context> contextRef;

        WeakTextSizeListener(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override // com.ixriza.business.framework.skin.TextSizeListener
        public final void onTextSizeChanged() {
            SkinLayoutFactory factory = SkinLifecycleCallbacks.getFactory(this.contextRef.get());
            for (TextSizeStyle skin : factory.textSizeAttrs) {
                skin.refreshTextSize();
            }
        }
    }
}
