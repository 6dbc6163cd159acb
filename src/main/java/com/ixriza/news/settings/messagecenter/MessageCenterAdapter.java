/*
 * Binds MessageItem entries to MessageCenterItemView rows, all of a single view type. Each row
 * shows the avatar, with a default image as fallback, and a title assembled from a JSON string
 * array with its filled-in values highlighted. The content and a relative send time complete the
 * row.
 */
package com.ixriza.news.settings.messagecenter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.skin.SkinResources;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.util.CustomTypefaceSpan;
import com.ixriza.news.base.util.FontUtils;
import com.ixriza.news.settings.messagecenter.model.MessageItem;

import java.util.List;
import java.util.regex.Matcher;

public final class MessageCenterAdapter extends BaseRecyclerAdapter {
    public MessageCenterAdapter(Context context) {
        super(context);
    }

    @Override
    public final BaseRecyclerAdapter.BaseViewHolder<MessageItem> createItemViewHolder(ViewGroup viewGroup, int i) {
        // Every row is a fresh MessageCenterItemView; the view type argument is ignored because
        // getItemType always returns 0.
        return new BaseRecyclerAdapter.BaseViewHolder<>(new MessageCenterItemView(viewGroup.getContext()));
    }

    @Override
    public final void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, int i, Object obj) {
        MessageCenterItemView messageCenterItemView = (MessageCenterItemView) baseViewHolder.itemView;
        // The item is read from items by position; the obj argument is not used.
        MessageItem messageItem = (MessageItem) this.items.get(i);
        if (messageItem != null) {
            messageCenterItemView.mAvatarView.loadAvatar(messageItem.getAvatar(), R.drawable.default_avatar);
            // Cleared first so that a recycled row does not keep an earlier title when this item's
            // title is empty, parses to no list, or has an empty format string.
            messageCenterItemView.mTvTitle.setText("");
            // The title is a JSON array: a format string followed by the values that fill
            // its "%s" placeholders; each filled value is highlighted.
            if (!TextCheckUtils.isEmpty(messageItem.getTitle())) {
                List<String> fromJson = new Gson().fromJson(messageItem.getTitle(), new TypeToken<List<String>>() {
                }.getType());
                if (fromJson != null && !fromJson.isEmpty()) {
                    String title = fromJson.get(0);
                    if (!TextCheckUtils.isEmpty(title)) {
                        // Example: ["%s replied to %s","x","y"] gives size 2, and the loop fills
                        // index 1 then 2 to produce "x replied to y". An empty value is skipped,
                        // so the next value takes its placeholder.
                        int size = fromJson.size() - 1;
                        for (int index = 1; index <= size; index++) {
                            String value = fromJson.get(index);
                            if (!TextCheckUtils.isEmpty(value)) {
                                // quoteReplacement makes any $ or \ in the value literal text
                                // instead of a group reference in the replacement.
                                title = title.replaceFirst("%s", Matcher.quoteReplacement(value));
                            }
                        }
                        SpannableString spannableString = new SpannableString(title);
                        for (int index = 1; index <= size; index++) {
                            String value = fromJson.get(index);
                            if (!TextCheckUtils.isEmpty(value)) {
                                // The span marks the first occurrence of the value in the filled
                                // title. That may be fixed text: with format "x: %s" and value
                                // "x", the leading x is highlighted. Duplicate values highlight
                                // the same range.
                                int indexOf = title.indexOf(value);
                                int length = value.length() + indexOf;
                                // indexOf gives -1 when the value is absent, and such values get
                                // no span. When the value is found, the end never exceeds the
                                // title length.
                                if (indexOf >= 0 && length <= title.length()) {
                                    // Highlighted spans use the skin's color_1 and the app
                                    // typeface from FontUtils.
                                    int color = SkinResources.SkinResourcesHolder.instance.getColor(R.color.color_1);
                                    Typeface typeface = FontUtils.getTypeface();
                                    spannableString.setSpan(new CustomTypefaceSpan("", typeface), indexOf, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(new ForegroundColorSpan(color), indexOf, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                        messageCenterItemView.mTvTitle.setText(spannableString);
                    }
                }
            }
            messageCenterItemView.mTvContent.setText(messageItem.getContent());
            // NewsUtils turns the send time into relative text.
            messageCenterItemView.mTvCreateTime.setText(NewsUtils.formatRelativeTime(messageItem.getSendTime()));
        }
    }

    @Override
    public final int getItemType(int i) {
        return 0;
    }
}
