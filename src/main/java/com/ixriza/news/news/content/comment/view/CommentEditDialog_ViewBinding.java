/*
 * Binds CommentEditDialog's three view fields from the inflated layout and routes send button
 * clicks to onSendClick; unbind clears the fields and the click listener. The findRequired calls
 * throw when a view is missing or has the wrong type, quoting the given field description.
 */
package com.ixriza.news.news.content.comment.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeRelativeLayout;
import com.ixriza.news.base.component.view.SendButton;

public class CommentEditDialog_ViewBinding<T extends CommentEditDialog> implements Unbinder {
  protected T target;

  private View sendView;

  public CommentEditDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.etComment = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'etComment'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onSendClick'");
    target.sendButton = Utils.castView(view, R.id.send_button, "field 'sendButton'", SendButton.class);
    // Kept separately so unbind can detach the listener even after target.sendButton is nulled.
    sendView = view;
    // DebouncingOnClickListener drops rapid repeat taps before onSendClick runs its own ClickGuard
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onSendClick();
      }
    });
    target.viewMain = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'viewMain'", UIModeRelativeLayout.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.etComment = null;
    target.sendButton = null;
    target.viewMain = null;

    sendView.setOnClickListener(null);
    sendView = null;

    this.target = null;
  }
}
