/*
 * EventBus subscriber that drives the message tab badge through its holder: PositionEvent carries
 * the unread count and FlagHolder switches the guide dot, both on the main thread after inflating
 * the notice so the views exist.
 */
package com.ixriza.news.main;

import android.view.View;

import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.holder.FlagHolder;
import com.ixriza.news.base.event.PositionEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

final class MessageNoticeSubscriber implements Event {
    final MainTab tab;
    final MessageNoticeHolder holder;

    MessageNoticeSubscriber(final MainTab tab, final MessageNoticeHolder holder) {
        this.tab = tab;
        this.holder = holder;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(final PositionEvent event) {
        final int index = event.index;
        if (index <= 0) {
            holder.setNoticeVisibility(View.GONE);
        } else {
            holder.inflateNotice();
            // Counts above 99 are capped, for example 150 shows "99+" while 7 shows "7".
            final String text = index > 99 ? "99+" : String.valueOf(index);
            // The count is only shown while the guide dot is hidden.
            if (holder.dotView.getVisibility() != View.VISIBLE) {
                holder.countView.setText(text);
                holder.countView.setVisibility(View.VISIBLE);
            }
            holder.setNoticeVisibility(View.VISIBLE);
        }
    }

    /**
     * Sticky, so the last posted FlagHolder arrives as soon as this registers; turning the flag
     * off hides only the dot, and the count returns with the next PositionEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public final void onMessageEvent(final FlagHolder event) {
        holder.inflateNotice();
        if (event.enabled) {
            holder.countView.setVisibility(View.GONE);
            holder.dotView.setVisibility(View.VISIBLE);
        } else {
            holder.dotView.setVisibility(View.GONE);
        }
    }
}
