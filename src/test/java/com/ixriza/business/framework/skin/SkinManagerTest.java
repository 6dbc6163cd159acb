/*
 * Points the SkinManager, SkinResources and DimenResolver singletons at the test application, with
 * a SkinPreferences over it. It registers listeners that record each announcement, then flips the
 * day/night switch and the text size. After each change it checks the resolved resource, the saved
 * preference and the listener counts. The context and preference fields are set before any call,
 * since the switches read them.
 */
package com.ixriza.business.framework.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.ixriza.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The day/night switch picks the zznight_ variant of a colour at night and the plain one by day;
 * the text size setting picks the dimension carrying its prefix. Both are saved and announced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkinManagerTest {

    @Test
    public void dayNightSwitchAndTextSize() {
        Application app = RuntimeEnvironment.getApplication();
        SkinManager manager = SkinManager.SkinManagerHolder.instance;
        manager.context = app;
        manager.preferences = new SkinPreferences(app);
        SkinResources skin = SkinResources.SkinResourcesHolder.instance;
        skin.context = app;
        DimenResolver dimens = DimenResolver.Holder.instance;
        dimens.context = app;
        final List<Boolean> changes = new ArrayList<>();
        // Records each defaultSkin flag in order, so the list shows both how many switches were
        // announced and their sequence.
        manager.addSkinListener(new SkinChangeListener() {
            @Override
            public void onSkinChanged(boolean defaultSkin) {
                changes.add(defaultSkin);
            }
        });
        final int[] sizeChanges = {0};
        manager.textSizeListeners.add(new TextSizeListener() {
            @Override
            public void onTextSizeChanged() {
                sizeChanges[0]++;
            }
        });
        // Read straight from the "skin_sp" file to check what the switches saved.
        SharedPreferences prefs = app.getSharedPreferences("skin_sp", 0);

        // false selects night: point_cycle_dot must resolve to the colour of its zznight_
        // counterpart, and is_def_skin is saved as false.
        manager.setDefaultSkin(false);
        assertEquals(app.getColor(R.color.zznight_point_cycle_dot), skin.getColor(R.color.point_cycle_dot));
        assertFalse(prefs.getBoolean("is_def_skin", true));

        manager.setDefaultSkin(true);
        assertEquals(app.getColor(R.color.point_cycle_dot), skin.getColor(R.color.point_cycle_dot));
        assertTrue(prefs.getBoolean("is_def_skin", false));
        assertEquals(2, changes.size());
        assertFalse(changes.get(0));
        assertTrue(changes.get(1));

        // The prefix text_large_ redirects boom_like_text_size to text_large_boom_like_text_size;
        // the 0.01 tolerance covers float comparison of the dimensions.
        manager.setTextSize("text_large_");
        assertEquals(app.getResources().getDimension(R.dimen.text_large_boom_like_text_size), dimens.getDimension(R.dimen.boom_like_text_size), 0.01f);
        assertEquals("text_large_", prefs.getString("skin_text_size", null));

        // null clears the prefix, which is saved as an empty string rather than removed, and the
        // plain dimension comes back; each of the two setTextSize calls fires the listener once,
        // hence 2.
        manager.setTextSize(null);
        assertEquals(app.getResources().getDimension(R.dimen.boom_like_text_size), dimens.getDimension(R.dimen.boom_like_text_size), 0.01f);
        assertEquals("", prefs.getString("skin_text_size", null));
        assertEquals(2, sizeChanges[0]);
    }
}
