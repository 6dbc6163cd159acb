/*
 * Shows a product as a shopping card with a media header, title, cover, current price, discount
 * and buy button. bindViews sets the header spacing by host screen: inside MediaDetailActivity it
 * hides the media header and places the header guideline 24 dp from the top, and elsewhere it
 * gives the product block a 24 dp top margin. bindContent stores the content item and its product
 * info, and the buy button's handler reads both at click time to report an affiliate-link click
 * and open the product's source URL in a web view.
 */
package com.ixriza.news.news.board.itemview.card.media;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.report.EventReporter;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.ProductInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.board.itemview.CoverView;
import com.ixriza.news.news.board.itemview.MediaIconView;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.news.follow.detail.MediaDetailActivity;

import java.util.List;

public final class ECThumbView extends BoardContentItemView {
    private UIModeTextView mediaName;
    private MediaIconView mediaIcon;
    private TextView title;
    private CoverView cover;
    private TextView curprice;
    private TextView discountOff;
    private TextView goBuy;
    private RelativeLayout ecContent;
    private Guideline headerBottomLine;
    /**
     * Kept as a field so the buy click handler sees the product of the last bound item.
     */
    private ProductInfo productInfo;

    public ECThumbView(Context context) {
        super(context);
    }

    @Override
    protected final int getContentLayoutResId() {
        return R.layout.board_content_ec;
    }

    @Override
    protected final void bindViews() {
        mediaName = findViewById(R.id.tv_media);
        headerBottomLine = findViewById(R.id.header_bottom_line);
        ecContent = findViewById(R.id.rl_ec_content);
        mediaIcon = findViewById(R.id.iv_media);
        if (getContext() instanceof MediaDetailActivity) {
            mediaLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = headerBottomLine.getLayoutParams();
            // 24 dp becomes pixels with truncation; at density 2.75 that is 66 px. It is applied
            // only when the params are ConstraintLayout params, since only those have guideBegin.
            if (lp instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams)lp).guideBegin = (int)(24 * getResources().getDisplayMetrics().density);
                headerBottomLine.requestLayout();
            }
        } else {
            ViewGroup.LayoutParams lp = ecContent.getLayoutParams();
            // The same 24 dp is used as the product block's top margin when the media header stays
            // visible.
            if (lp instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams)lp).topMargin = (int)(24 * getResources().getDisplayMetrics().density);
                ecContent.requestLayout();
            }
        }
        title = findViewById(R.id.tv_title);
        cover = findViewById(R.id.cover_view);
        curprice = findViewById(R.id.tv_tip);
        goBuy = findViewById(R.id.tv_go_buy);
        discountOff = findViewById(R.id.tv_discount);
        goBuy.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A click before any bind, or after binding an item without a product, does
                // nothing.
                if (contentInfo == null) {
                    return;
                }
                if (productInfo == null) {
                    return;
                }
                // A product without media is reported with media id -1.
                EventReporter.reportGoodsAffiliateLinkClick(contentInfo.getContentSelfId(), productInfo.getMedia() == null ? -1L : productInfo.getMedia().getMediaId(), getContentSource(), String.valueOf(getBoardId()));
                NewsNavigator.getInstance();
                NewsNavigator.openWebView(getContext(), productInfo.getSourceUrl());
            }
        });
    }

    @Override
    public final void bindContent(ContentInfo contentInfo) {
        if (contentInfo == null) {
            return;
        }
        this.contentInfo = contentInfo;
        // Assigned before the null check, so binding an item without a product clears the earlier
        // product and makes the buy button a no-op, while the other views keep their old content.
        productInfo = this.contentInfo.getECInfo();
        if (productInfo == null) {
            return;
        }
        setTitle(this.contentInfo.getHasRead(), productInfo.getTitle());

        MediaInfo mediaInfo = productInfo.getMedia();
        if (mediaName != null) {
            String name = mediaInfo != null ? mediaInfo.getName() : null;
            mediaName.setText(TextCheckUtils.isEmpty(name) ? "" : name);
        }
        if (mediaIcon != null) {
            mediaIcon.setImageUrl(mediaInfo != null ? mediaInfo.getIcon() : "");
        }

        // Price and discount strings are shown as the product gives them, with no formatting here.
        curprice.setText(productInfo.getCurprice());
        discountOff.setText(productInfo.getDiscountOff());

        setCommentCount(productInfo.getCommentCount());
        List<ImageHtmlTag> images = productInfo.getImages();
        if (images != null && images.size() > 0) {
            cover.setVisibility(View.VISIBLE);
            // Only the first image's getRightUrl is shown, and with no images the cover is hidden.
            cover.setImageUrl(images.get(0).getRightUrl());
        } else {
            cover.setVisibility(View.GONE);
        }
    }
}
