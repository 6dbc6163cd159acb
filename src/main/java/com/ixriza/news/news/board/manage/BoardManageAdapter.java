/*
 * Backs both board grids. It draws each BoardChannel as a cell whose operate icon and new label
 * follow the board's mine and new flags, and reorders its item list when told an item moved. Each
 * view holder also reacts to drag state: it enlarges and recolours its background while selected
 * and restores the normal style on release.
 */
package com.ixriza.news.news.board.manage;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.news.board.data.BoardChannel;
import com.ixriza.news.news.board.manage.drag.DragStateListener;
import com.ixriza.news.news.board.manage.drag.ItemMoveListener;

import java.util.List;

public final class BoardManageAdapter extends BaseRecyclerAdapter<BoardChannel> implements ItemMoveListener {
  /**
   * Told of each move after the list has been reordered; it may be null, in which case moves go
   * unreported.
   */
  ItemMoveListener moveListener;

  public BoardManageAdapter(Context context) {
    super(context);
  }

  @Override public final BaseViewHolder<BoardChannel> createItemViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.board_manage_item, parent, false);
    return new BoardManageViewHolder(view);
  }

  @Override public final void bindItemViewHolder(BaseViewHolder vh, int position, BoardChannel item) {
    BoardChannel category = item;
    BoardManageViewHolder holder = (BoardManageViewHolder) vh;
    // Own boards get the delete icon and never the new label. Other boards get the add icon and
    // show the new label only when flagged new.
    if (category.isMine()) {
      StyleBinder.applySrc(holder.ivOperate, R.drawable.board_manage_delete);
      holder.tvNew.setVisibility(View.GONE);
    } else {
      StyleBinder.applySrc(holder.ivOperate, R.drawable.board_manage_add);
      if (category.isNew()) {
        holder.tvNew.setVisibility(View.VISIBLE);
      } else {
        holder.tvNew.setVisibility(View.GONE);
      }
    }

    holder.tvName.setText(category.getName());
    String iconImage = category.getThumb();
    // A null thumb is parsed as an empty string, so the image view always receives a non-null Uri.
    Uri iconUri = Uri.parse((iconImage != null ? iconImage : ""));
    holder.ivIcon.getHierarchy()
        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
    holder.ivIcon.setImageURIMeasure(iconUri);
  }

  @Override public final int getItemType(int position) {
    return 0;
  }

  /**
   * Example: items A,B,C,D with from 0 and to 2: removing A gives B,C,D, and inserting at 2 gives
   * B,C,A,D. The list is changed before notifyItemMoved so the RecyclerView reads the new order.
   */
  @Override public final void onItemMove(int fromPosition, int toPosition) {
    List<BoardChannel> items = this.items;
    BoardChannel fromItem = items.get((fromPosition));
    items.remove(fromPosition);
    items.add(toPosition, fromItem);
    notifyItemMoved(fromPosition, toPosition);

    if (moveListener != null) {
      moveListener.onItemMove(fromPosition, toPosition);
    }
  }

  public class BoardManageViewHolder extends BaseViewHolder implements DragStateListener {
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.name_tv)
    TextView tvName;
    @BindView(R.id.main_view)
    View mainView;
    @BindView(R.id.bg_view)
    View bgView;
    @BindView(R.id.new_tv)
    TextView tvNew;
    @BindView(R.id.iv_icon)
    UIModeDraweeView ivIcon;

    public BoardManageViewHolder(View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
      // Must follow the bind, because the normal style writes to the bound views.
      applyNormalStyle();
    }

    /**
     * Resets the cell to its resting look: normal background inset by 2dp on every side, the first
     * text colour and the delete icon. Used at construction and on drag release.
     */
    private void applyNormalStyle() {
      if (bgView == null) {
        return;
      }

      StyleBinder.applyBackground(bgView, R.drawable.board_manage_bg_normal);
      ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bgView.getLayoutParams();
      int margin =
          DeviceUtils.dp2px(NewsApplication.getInstance(), 2.0F);
      lp.setMargins(margin, margin, margin, margin);
      bgView.setLayoutParams(lp);

      StyleBinder.applyTextColor(tvName, R.color.color_1);

      StyleBinder.applySrc(ivOperate, R.drawable.board_manage_delete);
    }

    @Override public final void onItemSelected() {
      if (bgView == null) {
        return;
      }

      StyleBinder.applyBackground(bgView, R.drawable.board_manage_bg_selected);
      ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bgView.getLayoutParams();
      // While dragged, negative margins push the background 9dp past the cell on the left and
      // right and 5dp above and below, so the selected cell looks larger.
      int margin =
          -DeviceUtils.dp2px(NewsApplication.getInstance(), 9.0F);
      int margin2 =
          -DeviceUtils.dp2px(NewsApplication.getInstance(), 5.0F);
      lp.setMargins(margin, margin2, margin, margin2);
      bgView.setLayoutParams(lp);

      StyleBinder.applyTextColor(tvName, R.color.green);

      StyleBinder.applySrc(ivOperate, R.drawable.board_manage_delete_selected);
    }

    @Override public final void onItemReleased() {
      applyNormalStyle();
    }
  }

}
