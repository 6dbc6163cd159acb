/*
 * Theme card on the plain article layout. bindViews looks up the media, label and cover views
 * directly by id, and bindContent fills the title, media name and icon, comment count and cover
 * from the ContentInfo's theme. The tv_bn label and the cover image stand in for each other. With
 * at least one image, the cover is shown with a theme badge and the label is hidden; with none,
 * the cover is hidden and the label is shown.
 */
package com.ixriza.news.news.board.itemview.card.theme;

import android.content.Context;
import android.view.View;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.news.board.data.BoardFeature;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.board.itemview.CoverView;
import com.ixriza.news.news.board.itemview.MediaIconView;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.util.List;

public final class ThemeView extends BoardContentItemView {

    private UIModeTextView mTvMedia;
    private MediaIconView mMediaIcon;
    private UIModeTextView mTvBn;
    private CoverView mCoverView;

    public ThemeView(Context context) {
        super(context, null);
    }

    @Override
    protected final void bindViews() {
        // Views are found with plain findViewById, and no Butter Knife binding is used, so these
        // fields do not depend on an annotated binding.
        mTvMedia = findViewById(R.id.tv_media);
        mMediaIcon = findViewById(R.id.iv_media);
        mTvBn = findViewById(R.id.tv_bn);
        // The label text and background are set once here; bindContent decides the label's
        // visibility from whether the theme has images.
        mTvBn.setVisibility(View.VISIBLE);
        mTvBn.setText(R.string.news_theme_type_info);
        mTvBn.setBackgroundResIdSkin(R.drawable.content_label_theme_bg);

        mCoverView = findViewById(R.id.cover_view);
        mCoverView.setRatioSize(750);
    }

    @Override
    public final void bindContent(ContentInfo contentInfo) {
        if (contentInfo == null) {
            return;
        }

        this.contentInfo = contentInfo;
        BoardFeature theme = this.contentInfo.getThemeInfo();

        setTitle(this.contentInfo.getHasRead(), theme.getTitle());

        MediaInfo mediaInfo = theme.getMedia();

        // 媒体名称
        if (mTvMedia != null) {
            String name = mediaInfo != null ? mediaInfo.getName() : null;
            // An empty or missing name is written as "" so that each bind overwrites the previous
            // name.
            mTvMedia.setText(TextCheckUtils.isEmpty(name) ? "" : name);
        }

        // 媒体图标
        if (mMediaIcon != null) {
            // Without media the icon URL is the empty string, which is still passed to
            // setImageUrl.
            String icon = mediaInfo != null ? mediaInfo.getIcon() : "";
            mMediaIcon.setImageUrl(icon);
        }

        setCommentCount(theme.getCommentCount());

        List<ImageHtmlTag> imageHtmlTags = theme.getImages();
        // Only the first image is used. For example, a theme with three images shows the one at
        // index 0 on the cover, badged, with the label hidden.
        if (imageHtmlTags != null && imageHtmlTags.size() > 0) {
            mCoverView.setVisibility(VISIBLE);
            mCoverView.setImageUrl(imageHtmlTags.get(0).getRightUrl());
            mCoverView.setForegroundTopRightResId(R.drawable.content_label_theme);
            //Theme 标签
            mTvBn.setVisibility(View.GONE);
        } else {
            mCoverView.setVisibility(GONE);
            //Theme 标签
            mTvBn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final int getContentLayoutResId() {
        return R.layout.board_content_article;
    }
}
