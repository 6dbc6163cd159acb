/*
 * ButterKnife binding for ContentMoreActionDialog that looks up each bound view by id in the
 * dialog's content and assigns it to the target's fields. unbind nulls the same fields and
 * detaches the target. No click listeners are wired here because the dialog sets its own in
 * onCreate.
 */
package com.ixriza.news.news.content.detail.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class ContentMoreActionDialog_ViewBinding<T extends ContentMoreActionDialog> implements Unbinder {
    protected T target;

    public ContentMoreActionDialog_ViewBinding(T target, View source) {
        this.target = target;


        // Each lookup throws if its id is missing or the view has the wrong type, so a layout
        // change surfaces at bind time.
        target.sbFontSizeSetting = Utils.findRequiredViewAsType(source, R.id.font_size_setting_sb, "field 'sbFontSizeSetting'", SeekBar.class);
        target.cbNightMode = Utils.findRequiredViewAsType(source, R.id.night_mode_switch_cb, "field 'cbNightMode'", CheckBox.class);
        target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", ViewGroup.class);
        target.tvNightMode = Utils.findRequiredViewAsType(source, R.id.tv_night_mode, "field 'tvNightMode'", TextView.class);
        // Plain View fields use findRequiredView, which needs no cast.
        target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
        target.tvFontSize = Utils.findRequiredViewAsType(source, R.id.tv_font_size, "field 'tvFontSize'", TextView.class);
        target.ivASmall = Utils.findRequiredViewAsType(source, R.id.iv_a_small, "field 'ivASmall'", ImageView.class);
        target.ivABig = Utils.findRequiredViewAsType(source, R.id.iv_a_big, "field 'ivABig'", ImageView.class);
        target.viewFontSizeBg = Utils.findRequiredView(source, R.id.view_font_size_bg, "field 'viewFontSizeBg'");
        target.layoutNightModeSwitch = Utils.findRequiredView(source, R.id.layout_night_mode_switch, "field 'layoutNightModeSwitch'");
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.sbFontSizeSetting = null;
        target.cbNightMode = null;
        target.mainView = null;
        target.tvNightMode = null;
        target.dividerView = null;
        target.tvFontSize = null;
        target.ivASmall = null;
        target.ivABig = null;
        target.viewFontSizeBg = null;
        target.layoutNightModeSwitch = null;

        this.target = null;
    }
}
