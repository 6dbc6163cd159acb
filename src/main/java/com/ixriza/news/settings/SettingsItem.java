/*
 * Settings list row whose content is built from one of five layouts chosen by an integer
 * attribute, with a pressable background drawn over it. The constructor reads the type, inflates
 * the shared settings_item layout into itself, and fills its left and right ViewStubs with
 * type-specific layouts. The accessors then find the key, value, tip, switch and divider views in
 * the inflated result. The drawable overrides forward each view callback to a SelectableBackground
 * so its state, size, hotspot and drawing follow the row.
 */
package com.ixriza.news.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeRelativeLayout;
import com.ixriza.bussiness.framework.core.component.view.SelectableBackground;

public class SettingsItem extends UIModeRelativeLayout {
  /**
   * Layout type: 0 when the attribute is not set, 1 to 5 select a stub pair, and any other value
   * leaves both stubs uninflated.
   */
  private int type;
  private TextView keyView;
  private CheckBox switchView;
  private SelectableBackground selectableBackground;

  public SettingsItem(Context context) {
    this(context, null);
  }

  public SettingsItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    selectableBackground = new SelectableBackground(context, this);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingType);
    if (typedArray != null) {
      // Index 0 is the first attribute of the SettingType styleable; the default 0 applies when
      // the attribute is absent, as with the one-argument constructor.
      type = typedArray.getInt(0, 0); // item layout type from the SettingType attribute
      typedArray.recycle();
    }

    // An InflateException is only printed, so construction still completes but may leave keyView
    // and switchView unset.
    try {
      //1. inflate self
      LayoutInflater.from(getContext()).inflate(R.layout.settings_item, this, true);
      //2. style the item
      ViewStub leftStub = (ViewStub) findViewById(R.id.stub_left);
      ViewStub rightStub = (ViewStub) findViewById(R.id.stub_right);
      // Each case swaps in the stub layouts before inflate(), because a ViewStub uses the layout
      // resource set at the time it is inflated. Type 5 differs from type 1 only in its right
      // layout, which adds a tip.
      switch (type) {
        case 1: // Check box
          leftStub.setLayoutResource(R.layout.setting_item_left_switch);
          leftStub.inflate();
          rightStub.setLayoutResource(R.layout.setting_item_right_key);
          rightStub.inflate();
          // switchView is assigned only for types 1 and 5, so the switch methods below need one of
          // those types.
          switchView = (CheckBox) findViewById(R.id.cb_switch);
          switchView.setEnabled(true);
          break;
        case 2: // Key / Value
          leftStub.setLayoutResource(R.layout.setting_item_left_value);
          leftStub.inflate();
          rightStub.setLayoutResource(R.layout.setting_item_right_key);
          rightStub.inflate();
          break;
        case 3: // Icon / Key / Value
          leftStub.setLayoutResource(R.layout.setting_item_left_icon_value);
          leftStub.inflate();
          rightStub.setLayoutResource(R.layout.setting_item_right_key);
          rightStub.inflate();
          break;
        case 4: // Icon / Key
          leftStub.setLayoutResource(R.layout.setting_item_left_icon);
          leftStub.inflate();
          rightStub.setLayoutResource(R.layout.setting_item_right_key);
          rightStub.inflate();
          break;
        case 5: // Check box with tip
          leftStub.setLayoutResource(R.layout.setting_item_left_switch);
          leftStub.inflate();
          rightStub.setLayoutResource(R.layout.setting_item_right_key_tip);
          rightStub.inflate();
          switchView = (CheckBox) findViewById(R.id.cb_switch);
          switchView.setEnabled(true);
          break;
      }

      // Looked up after both stubs are inflated, so tv_key is found whichever stub layout provided
      // it.
      keyView = (TextView) findViewById(R.id.tv_key);
    } catch (InflateException e) {
      e.printStackTrace();
    }
  }

  public void setVisible(int visible) {
    setVisibility(visible);
  }

  public void setKey(String key) {
    keyView.setText(key);
  }

  public View getKeyView() {
    return keyView;
  }

  /**
   * tv_tip is looked up on every call rather than cached; the row's layout must contain it.
   */
  public void setTip(String tip) {
    TextView tipView = (TextView) findViewById(R.id.tv_tip);
    tipView.setText(tip);
  }

  public void setTipVisibility(int visibility) {
    View tipView = findViewById(R.id.tv_tip);
    tipView.setVisibility(visibility);
  }

  public void setValue(String value) {
    TextView valueView = (TextView) findViewById(R.id.tv_value);
    // Forces the value visible, so a value view that was hidden shows again once a value is set.
    valueView.setVisibility(View.VISIBLE);
    valueView.setText(value);
  }

  public String getValue() {
    TextView valueView = (TextView) findViewById(R.id.tv_value);
    return valueView.getText().toString();
  }


  /**
   * Requires a type 1 or 5 row, the only types that set switchView.
   */
  public final void showSwitch() {
    switchView.setVisibility(View.VISIBLE);
  }

  public void setSwitchState(boolean state) {
    switchView.setChecked(state);
  }

  public boolean getSwitchState() {
    return switchView.isChecked();
  }

  public void setOnSwitchListener(CompoundButton.OnCheckedChangeListener onSwitchListener) {
    switchView.setOnCheckedChangeListener(onSwitchListener);
  }

  public final void enableSwitch() {
    switchView.setEnabled(true);
  }

  public final void hideDivider() {
    View viewDivider = findViewById(R.id.view_divider);
    viewDivider.setVisibility(GONE);
  }

  /**
   * Keeps the background's pressed and focused state in step with the row's drawable state.
   */
  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    selectableBackground.updateDrawableState();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The background is sized to the whole row on each size change, e.g. 1080 by 144 pixels.
    selectableBackground.setSize(w, h);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    // Drawn after super.draw, so the background effect appears on top of the children.
    selectableBackground.draw(canvas);
  }

  @Override
  public void jumpDrawablesToCurrentState() {
    super.jumpDrawablesToCurrentState();
    selectableBackground.jumpToCurrentState();
  }

  @Override
  public void drawableHotspotChanged(float x, float y) {
    super.drawableHotspotChanged(x, y);
    selectableBackground.setHotspot(x, y);
  }

  @Override
  protected boolean verifyDrawable(Drawable who) {
    // Accepting the background's own drawables lets their invalidations and animations redraw this
    // row.
    return super.verifyDrawable(who) || selectableBackground.isOwnDrawable(who);
  }
}
