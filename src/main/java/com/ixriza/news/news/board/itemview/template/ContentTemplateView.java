/*
 * Abstract base for list template items. A subclass names its layout through getTemplate, which
 * becomes the content layout, and bindViews finds the shared views by id. The view does not fill
 * itself: bindContent stores the content and passes it to the Binder2 given through setListener,
 * which can then use the setters here for media name, bottom notice, cover, gallery and video
 * cover. Views absent from a layout stay null, so most setters return early. Detaching unbinds and
 * drops the binder, so setListener must be called again before the next bindContent has any
 * visible effect.
 */
package com.ixriza.news.news.board.itemview.template;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.component.view.ContentDraweeView;
import com.ixriza.news.base.ui.widget.GalleryViewGroup;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.board.itemview.binder.Binder2;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.util.List;

/**
 * 默认模版
 */
public abstract class ContentTemplateView extends BoardContentItemView {

    protected ContentDraweeView coverImage;

    protected UIModeTextView mediaText;

    protected UIModeTextView bottomNoticeText;

    protected GalleryViewGroup galleryGroup;

    /**
     * Set by ItemViewFactory.bind before each bind; while null, bindContent only records the
     * content.
     */
    protected Binder2 listener;

    protected abstract int getTemplate();

    public ContentTemplateView(Context context) {
        super(context, null);
    }

    /**
     * Cover, media, notice and gallery may each be absent from a given template layout and then
     * stay null. The inherited comment views are made non-clickable so they do not take taps
     * themselves.
     */
    @Override
    protected final void bindViews() {
        coverImage = (ContentDraweeView) findViewById(R.id.iv_image);
        mediaText = (UIModeTextView) findViewById(R.id.tv_media);
        bottomNoticeText = (UIModeTextView) findViewById(R.id.tv_bn);
        galleryGroup = (GalleryViewGroup) findViewById(R.id.gallery_group);

        commentIcon.setClickable(false);
        commentView.setClickable(false);
    }

    @Override
    protected final int getContentLayoutResId() {
        return getTemplate();
    }

    @Override
    public final void bindContent(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
        if (listener != null) {
            listener.bind(this, contentInfo);
        }
    }

    /**
     * True for the thumb and multi-thumb layouts, false for the large one.
     */
    public final boolean isMultiOrThumbTemplate() {
        return getTemplate() == R.layout.board_content_template_multi_thumb ||
                getTemplate() == R.layout.board_content_template_thumb;
    }

    /**
     * Calls unbind on the current binder and clears it. A view reattached without a new
     * setListener call only stores content in bindContent.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.unbind();
            listener = null;
        }
    }

    public final void setListener(Binder2 listener) {
        this.listener = listener;
    }

    public void setComment(boolean visible) {
        if (visible) {
            commentView.setVisibility(VISIBLE);
            commentIcon.setVisibility(VISIBLE);
        } else {
            commentView.setVisibility(GONE);
            commentIcon.setVisibility(GONE);
        }
    }

    /**
     * Both resource ids must be positive to show the notice; a 0 in either hides it.
     */
    public final void setBottomNotice(int textResId, int bgResId) {
        if (bottomNoticeText == null) {
            return;
        }

        if (textResId > 0 && bgResId > 0) {
            bottomNoticeText.setText(textResId);
            bottomNoticeText.setBackgroundResIdSkin(bgResId);
            bottomNoticeText.setVisibility(VISIBLE);
        } else {
            bottomNoticeText.setVisibility(GONE);
        }
    }

    public void setMedia(MediaInfo mediaInfo) {
        if (mediaText == null) {
            return;
        }
        if (mediaInfo == null) {
            mediaText.setVisibility(GONE);
            return;
        }
        String name = mediaInfo.getName();
        if (!TextUtils.isEmpty(name)) {
            mediaText.setText(name);
            mediaText.setVisibility(VISIBLE);
        } else {
            mediaText.setVisibility(GONE);
        }
    }

    private void setCoverUrl(String url) {
        coverImage.setImageURIMeasure(Uri.parse(url));
    }

    /**
     * An image whose getRightUrl is null or empty hides the cover. Otherwise the three display
     * flags are reset before loading, so settings from an earlier bind do not carry over.
     */
    public final void setCoverImage(ImageHtmlTag image) {
        if (coverImage == null) {
            return;
        }

        String url = null;
        if (coverImage != null && image != null) {
            url = image.getRightUrl();
            url = TextUtils.isEmpty(url) ? null : url;
        }

        if (TextUtils.isEmpty(url)) {
            coverImage.setVisibility(GONE);
        } else {
            coverImage.setVisibility(VISIBLE);
            coverImage.textMode = false;
            coverImage.iconMode = false;
            coverImage.hidden = true;
            setCoverUrl(url);
        }
    }

    /**
     * The first image feeds the cover and the whole list feeds the gallery, with its mask off; a
     * null or empty list hides both.
     */
    public final void setImages(List<ImageHtmlTag> images) {
        if (images == null || images.isEmpty()) {
            if (coverImage != null) {
                coverImage.setVisibility(GONE);
            }
            if (galleryGroup != null) {
                galleryGroup.setVisibility(GONE);
            }
            return;
        }

        if (coverImage != null) {
            setCoverImage(images.get(0));
        }

        if (galleryGroup != null) {
            galleryGroup.setVisibility(VISIBLE);
            galleryGroup.showMask = false;
            galleryGroup.invalidate();
            galleryGroup.bindImages(images);
        }
    }

    /**
     * Only the first image's URL decides visibility. When that URL exists, the total count is
     * shown as the cover badge and the gallery mask text, so a totalImageCounts of 12 shows "12"
     * on both whatever the list size.
     */
    public final void setImagesWithIndex(List<ImageHtmlTag> images, int totalImageCounts) {
        String rightUrl = firstImageUrl(images);
        if (TextUtils.isEmpty(rightUrl)) {
            if (coverImage != null) {
                coverImage.setVisibility(GONE);
            }
            if (galleryGroup != null) {
                galleryGroup.setVisibility(GONE);
            }
            return;
        }

        String totalText = String.valueOf(totalImageCounts);
        if (coverImage != null) {
            coverImage.setVisibility(VISIBLE);
            coverImage.setIconBadge(totalText);
            coverImage.setCenterIcon(R.drawable.gallery_indicator_bg);
            setCoverUrl(rightUrl);
        }

        if (galleryGroup != null) {
            galleryGroup.setVisibility(VISIBLE);
            galleryGroup.showMask = true;
            galleryGroup.maskOverlay.text = totalText;
            galleryGroup.invalidate();
            galleryGroup.bindImages(images);
        }
    }

    /**
     * Hides the cover when the first image has no URL; otherwise it shows videoTime as a text
     * badge over the cover, with a play icon.
     */
    public final void setVideoCover(List<ImageHtmlTag> images, String videoTime) {
        String rightUrl = firstImageUrl(images);
        if (TextUtils.isEmpty(rightUrl)) {
            coverImage.setVisibility(GONE);
            return;
        }

        coverImage.setVisibility(VISIBLE);
        coverImage.setTextBadge(videoTime);
        coverImage.setCenterIconResId(R.drawable.content_video_play);

        setCoverUrl(rightUrl);
    }

    /**
     * Returns null for a null or empty list, a null first element or an empty URL, so callers test
     * a single value.
     */
    private static String firstImageUrl(List<ImageHtmlTag> images) {
        if (images == null || images.isEmpty()) {
            return null;
        }
        ImageHtmlTag image = images.get(0);
        if (image == null) {
            return null;
        }

        String url = image.getRightUrl();
        url = TextUtils.isEmpty(url) ? null : url;
        return url;
    }
}
