/*
 * Dialog that lays out share targets in a ShareRecyclerView grid. Tapping a target passes that
 * ShareItem to shareListener and then closes the dialog. onCreate caps the grid at four columns,
 * and a ClickThrottle drops taps that come too close together.
 */
package com.ixriza.news.news.content.share;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.R;
import com.ixriza.news.base.component.dialog.BaseDialog;
import com.ixriza.news.base.ui.click.ClickThrottle;
import com.ixriza.news.share.platform.ShareItem;

import java.util.List;

public class ShareDialog extends BaseDialog implements BaseRecyclerAdapter.OnItemClickListener{

    private List<ShareItem> shareItems;
    private ClickThrottle clickGuard = new ClickThrottle();

    /**
     * Public field the caller sets before items are tapped. When it is null, a tap only closes the
     * dialog.
     */
    public OnShareListener shareListener;

    @BindView(R.id.share_recycle_view)
    ShareRecyclerView mShareRecycleView;

    public interface OnShareListener {
        void onShareSelected(ShareItem item);
    }

    public ShareDialog(Context context, List<ShareItem> shareInfo) {
        super(context);
        shareItems = shareInfo;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_share_dialog);
        ButterKnife.bind(this);

        // Columns equal the item count, capped at 4. With 6 items the grid uses 4 columns over two
        // rows; with 3 items it uses 3 columns, so one row fills the width.
        int span = shareItems.size() > 4 ? 4 : shareItems.size();
        mShareRecycleView.setSpanCount(span);
        // setTextSkin also forces names on, whatever setShowName was given earlier.
        mShareRecycleView.setTextSkin(R.color.color_3);
        mShareRecycleView.setOnItemClickListener(this);
        mShareRecycleView.setDatas(shareItems);
    }
    @Override public final void onItemClick(View view, int position, Object t) {
        ShareItem shareItem = (ShareItem) t;
        // A throttled tap does nothing and the dialog stays open. An allowed tap dismisses the
        // dialog even when no listener is set.
        if (clickGuard.isClickAllowed()) {
            if (shareListener != null) {
                shareListener.onShareSelected(shareItem);
            }

            this.dismiss();
        }
    }

}
