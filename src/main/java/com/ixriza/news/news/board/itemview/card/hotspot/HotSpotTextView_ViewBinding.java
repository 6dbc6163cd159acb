/*
 * Attaches HotSpotTextView's flipper field to the flipper_hot_news view and routes clicks on
 * root_layout to setRootClick; unbind undoes both. The constructor fails if either id is missing
 * from the source layout.
 */
package com.ixriza.news.news.board.itemview.card.hotspot;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.news.board.itemview.card.hotspot.view.HotSpotFlipperView;

public class HotSpotTextView_ViewBinding<T extends HotSpotTextView> implements Unbinder {
  protected T target;

  private View rootLayout;

  public HotSpotTextView_ViewBinding(final T target, View source) {
    this.target = target;

    target.mFlipperHotNews = Utils.findRequiredViewAsType(source, R.id.flipper_hot_news, "field 'mFlipperHotNews'", HotSpotFlipperView.class);
    rootLayout = Utils.findRequiredView(source, R.id.root_layout, "method 'setRootClick'");
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so a quick double tap opens the detail page once.
    rootLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRootClick();
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlipperHotNews = null;

    // Removing the listener drops the anonymous class's reference to target, so a cleared binding
    // no longer calls setRootClick.
    rootLayout.setOnClickListener(null);
    rootLayout = null;

    this.target = null;
  }
}
