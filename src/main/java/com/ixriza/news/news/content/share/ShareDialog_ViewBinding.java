/*
 * Butter Knife binding for ShareDialog. The constructor finds share_recycle_view in the source
 * view and assigns it to the dialog's field, failing if the view is missing or has the wrong type.
 * unbind clears that field and the target, and a second call throws.
 */
package com.ixriza.news.news.content.share;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
  protected T target;

  public ShareDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mShareRecycleView = Utils.findRequiredViewAsType(source, R.id.share_recycle_view,
        "field 'mShareRecycleView'", ShareRecyclerView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShareRecycleView = null;

    this.target = null;
  }
}
