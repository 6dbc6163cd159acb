/*
 * Non-cancelable dialog whose progress bar is sized to the intrinsic dimensions of its progress
 * drawable.
 */
package com.ixriza.news.base.component.loading;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ixriza.news.base.R;
import com.ixriza.news.base.component.BaseDialog;

public final class LoadingDialog extends BaseDialog {

  private ProgressBar progressBar;

  public LoadingDialog(Context context) {
    super(context);
    setContentView(R.layout.common_loading_dialog);
    // The back key does not cancel it, so the code that shows it must also dismiss it.
    setCancelable(false);
    // Loaded only to read its size. A drawable 96 px wide and 96 px high gives a 96 by 96 bar.
    final Drawable drawable = getContext().getResources().getDrawable(R.drawable.common_loading_dialog_progress_image);
    this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    if (progressBar != null) {
      final ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
      layoutParams.width = drawable.getIntrinsicWidth();
      layoutParams.height = drawable.getIntrinsicHeight();
      progressBar.setLayoutParams(layoutParams);
    }
  }
}
