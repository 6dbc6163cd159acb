package com.ixriza.news.news.board.itemview.card.breaking;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.NewsArticle;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.board.itemview.MediaIconView;
import com.ixriza.news.news.follow.data.MediaInfo;

public abstract class BreakingBaseView extends BoardContentItemView {

    private UIModeTextView mTvMedia;
    private MediaIconView mMediaIcon;
    private UIModeTextView mTvBn;
    private UIModeTextView mTvCopyright;

    public BreakingBaseView(Context context) {
        super(context, null);
    }

    @Override
    protected void bindViews() {
        // ButterKnife.bind on this view fills the @BindView fields declared by the concrete
        // subclass, such as its cover or video views; the plain lookups below cover the base
        // fields, which have no annotation.
        ButterKnife.bind(this);
        mTvMedia = findViewById(R.id.tv_media);
        mMediaIcon = findViewById(R.id.iv_media);
        mTvBn = findViewById(R.id.tv_bn);
        // The label text and skin background are set once here; bindContent only toggles the
        // label's visibility for each article.
        mTvBn.setText(R.string.news_breaking_type_info);
        mTvBn.setBackgroundResIdSkin(R.drawable.content_label_breaking_bg);
        mTvCopyright = findViewById(R.id.tv_copyright);
    }

    @Override
    public final void bindContent(ContentInfo contentInfo) {
        if (contentInfo == null) {
            return;
        }

        this.contentInfo = contentInfo;
        NewsArticle newsArticle = this.contentInfo.getBreakingInfo();

        // Title and media default to null when there is no breaking article, so setTitle and the
        // media views are still called on every bind.
        String title = null;
        if (newsArticle != null) {
            title = newsArticle.getTitle();
        }
        setTitle(contentInfo.getHasRead(), title);

        MediaInfo mediaInfo = null;
        if (newsArticle != null) {
            mediaInfo = newsArticle.getMedia();
        }

        // 媒体名称
        if (mTvMedia != null) {
            // An empty or missing name is written as "" rather than skipped, so a reused view
            // overwrites the previous media name.
            String name = mediaInfo != null ? mediaInfo.getName() : null;
            mTvMedia.setText(TextCheckUtils.isEmpty(name)?"":name);
        }

        // 媒体图标
        if (mMediaIcon != null) {
            // Without media the icon URL is the empty string, which is passed straight to
            // setImageUrl.
            String icon = mediaInfo != null ? mediaInfo.getIcon() : "";
            mMediaIcon.setImageUrl(icon);
        }

        //是否bn新闻
        if (newsArticle.getIsBn()) {
            mTvBn.setVisibility(View.VISIBLE);
            //bn新闻不显示版权信息
            mTvCopyright.setVisibility(View.GONE);
        } else {
            mTvBn.setVisibility(View.GONE);
            //显示版权信息
            if (!TextCheckUtils.isEmpty(newsArticle.getCopyright())){
                mTvCopyright.setVisibility(VISIBLE);
                mTvCopyright.setText(newsArticle.getCopyright());
            }else{
                mTvCopyright.setVisibility(GONE);
            }
        }

        // The comment count falls back to 0 when there is no article; bindArticle runs last, after
        // every shared view is set.
        setCommentCount(newsArticle != null ? newsArticle.getCommentCount() : 0);
        bindArticle(newsArticle);
    }

    /**
     * Each card type implements this to bind its own media area from the article returned by
     * getBreakingInfo.
     */
    protected abstract void bindArticle(NewsArticle newsArticle);

}
