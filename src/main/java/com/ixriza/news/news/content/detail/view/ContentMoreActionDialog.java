/*
 * Action dialog offering a night mode switch and a four-step font size slider. onCreate inflates
 * and binds the views, then sets the checkbox from the current skin and the slider from the stored
 * font size. Only after that does it attach the listeners, so these initial values fire no
 * callbacks. Releasing the slider snaps it to the nearest step and saves the font size through
 * SettingsManager only when it changed; toggling the checkbox sends a light mode change
 * notification.
 */
package com.ixriza.news.news.content.detail.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.news.R;
import com.ixriza.news.base.component.dialog.BaseActionDialog;
import com.ixriza.news.settings.SettingsManager;

public class ContentMoreActionDialog extends BaseActionDialog implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.divider_view)
    View dividerView;
    @BindView(R.id.night_mode_switch_cb)
    CheckBox cbNightMode;
    @BindView(R.id.layout_night_mode_switch)
    View layoutNightModeSwitch;
    @BindView(R.id.iv_a_big)
    ImageView ivABig;
    @BindView(R.id.iv_a_small)
    ImageView ivASmall;
    @BindView(R.id.font_size_setting_sb)
    SeekBar sbFontSizeSetting;
    @BindView(R.id.tv_font_size)
    TextView tvFontSize;
    @BindView(R.id.tv_night_mode)
    TextView tvNightMode;
    @BindView(R.id.view_font_size_bg)
    View viewFontSizeBg;
    @BindView(R.id.main_view)
    ViewGroup mainView;
    private SettingsManager settings;
    /**
     * Last font size applied, compared against in onStopTrackingTouch to skip writing an unchanged
     * size.
     */
    private com.ixriza.news.settings.fontsize.FontSize fontSize;

    protected ContentMoreActionDialog() {
        super(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_more_action_dialog);
        ButterKnife.bind(this);

        settings = SettingsManager.getInstance();
        // Tapping anywhere on the row toggles the checkbox, which reaches onCheckedChanged once
        // the listener is attached.
        layoutNightModeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbNightMode.toggle();
            }
        });
        // Checked means the active skin is not the default one.
        cbNightMode.setChecked(!SkinManager.SkinManagerHolder.instance.defaultSkin);
        fontSize = settings.settingsStore.fontSize;
        sbFontSizeSetting.setProgress(getFontSizeForSlidebar(fontSize).progressValue);
        cbNightMode.setOnCheckedChangeListener(this);
        sbFontSizeSetting.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The slider runs in reverse: 100 is the smallest font and 0 the largest. Progress snaps
        // as follows: above 83 gives Small, 50 to 83 gives Middle, 17 to 49 gives Large and 16 or
        // less gives SLarge; e.g. 70 falls to Middle and the thumb jumps to 66.
        int progress = sbFontSizeSetting.getProgress();
        FontSizeStep fontSize = null;

        if (progress > FontSizeStep.HalfSmallMiddle.progressValue) {
            fontSize = FontSizeStep.Small;
        } else if (progress <= FontSizeStep.HalfSmallMiddle.progressValue &&
                progress > FontSizeStep.HalfMiddleLarge.progressValue) {
            fontSize = FontSizeStep.Middle;
        } else if (progress <= FontSizeStep.HalfMiddleLarge.progressValue &&
                progress > FontSizeStep.HalfLargeSLarge.progressValue) {
            fontSize = FontSizeStep.Large;
        } else if (progress <= FontSizeStep.HalfLargeSLarge.progressValue) {
            fontSize = FontSizeStep.SLarge;
        }
        if (fontSize == null) {
            return;
        }

        // The thumb snaps to the chosen step even when the size does not change.
        sbFontSizeSetting.setProgress(fontSize.progressValue);

        com.ixriza.news.settings.fontsize.FontSize fontSizeMode = fontSize.fontSizeMode;
        // Only a different mode is stored and passed to SettingsManager.
        if (fontSizeMode == null || fontSizeMode == this.fontSize) {
            return;
        }
        this.fontSize = fontSizeMode;
        settings.setFontSize(fontSize.fontSizeMode);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new checked state is not passed along; only the change notification is sent.
        SettingsManager.getInstance().notifyLightModeChanged();
    }

    /**
     * The first four constants are snap targets carrying a font size mode; the Half constants are
     * the midpoints between neighbouring targets, used only as thresholds, and carry no mode.
     */
    private static enum FontSizeStep {
        Small(100, com.ixriza.news.settings.fontsize.FontSize.SMALL),
        Middle(66, com.ixriza.news.settings.fontsize.FontSize.MIDDLE),
        Large(33, com.ixriza.news.settings.fontsize.FontSize.LARGE),
        SLarge(0, com.ixriza.news.settings.fontsize.FontSize.SLARGE),
        HalfSmallMiddle(83),
        HalfMiddleLarge(49),
        HalfLargeSLarge(16);

        int progressValue;
        com.ixriza.news.settings.fontsize.FontSize fontSizeMode;

        FontSizeStep(int value) {
            this(value, null);
        }

        FontSizeStep(int value, com.ixriza.news.settings.fontsize.FontSize mode) {
            progressValue = value;
            fontSizeMode = mode;
        }
    }

    /**
     * Maps a stored mode to its slider step; null or an unmatched mode falls back to Middle.
     */
    private FontSizeStep getFontSizeForSlidebar(com.ixriza.news.settings.fontsize.FontSize fontSizeMode) {
        FontSizeStep sizeForSlideBar = FontSizeStep.Middle;

        if (fontSizeMode == null) {
            return sizeForSlideBar;
        }

        switch (fontSizeMode) {
            case SMALL:
                sizeForSlideBar = FontSizeStep.Small;
                break;
            case MIDDLE:
                sizeForSlideBar = FontSizeStep.Middle;
                break;
            case LARGE:
                sizeForSlideBar = FontSizeStep.Large;
                break;
            case SLARGE:
                sizeForSlideBar = FontSizeStep.SLarge;
                break;
        }
        return sizeForSlideBar;
    }
}
