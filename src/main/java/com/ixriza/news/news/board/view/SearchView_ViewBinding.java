/*
 * Fills the three view fields of a SearchView from its layout when constructed, throwing if any id
 * is missing or has the wrong type. unbind sets all three to null.
 */
package com.ixriza.news.news.board.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class SearchView_ViewBinding<T extends SearchView> implements Unbinder {
  protected T target;

  public SearchView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field in the error message, so a failure shows which binding broke.
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // Unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtSearchContent = null;
    target.mIvSearch = null;
    target.mIvClose = null;

    this.target = null;
  }
}
