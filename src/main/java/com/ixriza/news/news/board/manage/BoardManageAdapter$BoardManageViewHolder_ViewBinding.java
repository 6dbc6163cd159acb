/*
 * Binds one board cell's six views onto a BoardManageViewHolder and clears them on unbind. unbind
 * works once; after that, target is null and another call throws.
 */
package com.ixriza.news.news.board.manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;

public class BoardManageAdapter$BoardManageViewHolder_ViewBinding<T extends BoardManageAdapter.BoardManageViewHolder> implements Unbinder {
  protected T target;

  public BoardManageAdapter$BoardManageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivOperate = Utils.findRequiredViewAsType(source, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvName'", TextView.class);
    // mainView and bgView are fetched without a cast because their fields are plain View; the
    // other four are cast to their field types.
    target.mainView = Utils.findRequiredView(source, R.id.main_view, "field 'mainView'");
    target.bgView = Utils.findRequiredView(source, R.id.bg_view, "field 'bgView'");
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.new_tv, "field 'tvNew'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", UIModeDraweeView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOperate = null;
    target.tvName = null;
    target.mainView = null;
    target.bgView = null;
    target.tvNew = null;
    target.ivIcon = null;

    // Clearing target is what the null check at the top of unbind relies on.
    this.target = null;
  }
}
