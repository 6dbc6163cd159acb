package com.ixriza.news.base.ui.widget.misc;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round avatar (FrescoRoundImageView) that loads a URL over a placeholder.
 */
public class CircularAvatarView extends FrescoRoundImageView {

    public CircularAvatarView(Context context) {
        super(context);
    }

    public CircularAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAvatar(String url, int placeholderRes) {
        getHierarchy().setPlaceholderImage(placeholderRes);
        setImageURI(url);
    }
}
