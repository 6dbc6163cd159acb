package com.ixriza.news.settings.messagecenter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.skin.SkinResources;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.NewsApplication;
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
        return new BaseRecyclerAdapter.BaseViewHolder<>(new MessageCenterItemView(viewGroup.getContext()));
    }

    @Override
    public final void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, int i, Object obj) {
        MessageCenterItemView messageCenterItemView = (MessageCenterItemView) baseViewHolder.itemView;
        MessageItem messageItem = (MessageItem) this.items.get(i);
        if (messageItem != null) {
            messageCenterItemView.mAvatarView.loadAvatar(messageItem.getAvatar(), R.drawable.default_avatar);
            messageCenterItemView.mTvTitle.setText("");
            // The title is a JSON array: a format string followed by the values that fill
            // its "%s" placeholders; each filled value is highlighted.
            if (!TextCheckUtils.isEmpty((CharSequence) messageItem.getTitle())) {
                List<String> fromJson = (List) new Gson().fromJson(messageItem.getTitle(), new TypeToken<List<String>>() {
                }.getType());
                if (fromJson != null && !fromJson.isEmpty()) {
                    String str = fromJson.get(0);
                    if (!TextCheckUtils.isEmpty((CharSequence) str)) {
                        int size = fromJson.size() - 1;
                        for (int i2 = 0; i2 < size; i2++) {
                            String str2 = fromJson.get(i2 + 1);
                            if (!TextCheckUtils.isEmpty((CharSequence) str2)) {
                                str = str.replaceFirst("%s", Matcher.quoteReplacement(str2));
                            }
                        }
                        NewsApplication.getInstance().getResources();
                        SpannableString spannableString = new SpannableString(str);
                        for (int i3 = 1; i3 <= size; i3++) {
                            String str3 = fromJson.get(i3);
                            if (!TextCheckUtils.isEmpty((CharSequence) str3)) {
                                int indexOf = str.indexOf(str3);
                                int length = str3.length() + indexOf;
                                if (indexOf >= 0 && length <= str.length()) {
                                    int color = SkinResources.SkinResourcesHolder.instance.getColor(R.color.color_1);
                                    Typeface typeface = FontUtils.getTypeface();
                                    spannableString.setSpan(new CustomTypefaceSpan("", typeface), indexOf, length, 33);
                                    spannableString.setSpan(new ForegroundColorSpan(color), indexOf, length, 33);
                                }
                            }
                        }
                        messageCenterItemView.mTvTitle.setText(spannableString);
                    }
                }
            }
            messageCenterItemView.mTvContent.setText(messageItem.getContent());
            messageCenterItemView.mTvCreateTime.setText(NewsUtils.formatRelativeTime(messageItem.getSendTime()));
        }
    }

    @Override
    public final int getItemType(int i) {
        return 0;
    }
}
