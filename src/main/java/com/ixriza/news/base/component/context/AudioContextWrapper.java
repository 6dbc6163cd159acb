/*
 * Context wrapper that resolves one service name differently and leaves every other lookup to the
 * wrapped base context. BaseActivity installs it beneath the font wrapper.
 */
package com.ixriza.news.base.component.context;

import android.content.Context;
import android.content.ContextWrapper;

public final class AudioContextWrapper extends ContextWrapper {

  public AudioContextWrapper(Context base) {
    super(base);
  }

  // The audio service is taken from the application context instead of the wrapped one.
  @Override public final Object getSystemService(String name) {
    // The literal matches Context.AUDIO_SERVICE.
    if ("audio".equals(name)) {
      return getApplicationContext().getSystemService(name);
    }
    return super.getSystemService(name);
  }
}
