/*
 * Drives a mixed recommendation grid whose row kind follows the item's class. A MediaGroup becomes
 * a section bar with an optional "enter all" link, a MediaInfo a card with a follow indicator, an
 * Integer an empty placeholder, a MediaCategory a tile and a SelectableMedia a checkbox tile;
 * anything else is a header, titled when it is a String. getItemType maps each class to a view
 * type number, createItemViewHolder inflates a layout for that number, and the span lookup
 * installed on attach gives each number its width. Group link taps go to the public listener, and
 * card follow changes arrive as MediaInfo payloads.
 */
package com.ixriza.news.news.follow.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.news.R;
import com.ixriza.news.news.follow.data.MediaCategory;
import com.ixriza.news.news.follow.data.MediaGroup;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.news.follow.data.SelectableMedia;
import com.ixriza.news.news.follow.widget.MediaGuideFollowView;
import com.ixriza.news.news.follow.widget.MediaMeasureDraweeView;

import java.util.List;

public final class RecommendAdapter extends BaseRecyclerAdapter {
    private LayoutInflater inflater;
    /**
     * May stay null, in which case group link taps are dropped.
     */
    public OnGroupClickListener listener;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Span sizes are installed only for a GridLayoutManager; other layout managers are left as
        // they are.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Widths are in grid spans. MediaInfo cards (0) and placeholders (4) take 3,
                    // SelectableMedia tiles (5) take 4, and headers, categories and groups take
                    // 12. With a 12-span grid that gives four cards or three selectable tiles per
                    // row.
                    switch (getItemViewType(position)) {
                        case 0:
                            return 3;
                        case 1:
                            return 12;
                        case 2:
                            return 12;
                        case 3:
                            return 12;
                        case 4:
                            return 3;
                        case 5:
                            return 4;
                        default:
                            return 12;
                    }
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position, List payloads) {
        BaseViewHolder holder = (BaseViewHolder) rawHolder;
        // A full bind goes through the base class. A payload whose first entry is a MediaInfo only
        // resets the card's follow indicator from it, without touching the stored item; other
        // payloads leave the holder as is.
        if (payloads.isEmpty()) {
            bindViewHolder(holder);
        } else if (payloads.get(0) instanceof MediaInfo) {
            // The holder must be a card of view type 0; a MediaInfo payload sent to any other
            // position fails this cast.
            GuideMediaViewHolder mediaHolder = (GuideMediaViewHolder) holder;
            MediaInfo info = (MediaInfo) payloads.get(0);
            mediaHolder.followView.setFollowed(info.isFollowed());
        }
    }

    /**
     * Section bar for a MediaGroup: its name and an "enter all" link.
     */
    private final class EnterAllViewHolder extends BaseViewHolder<Object> {

        TextView enterAll;
        TextView recommend;

        EnterAllViewHolder(View view) {
            super(view);
            enterAll = view.findViewById(R.id.tv_enter_all);
            recommend = view.findViewById(R.id.tv_recommend);
        }
    }

    private final class HeaderViewHolder extends BaseViewHolder<Object> {

        TextView title;


        HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_recommend_categories_title);
        }
    }

    private final class CategoryViewHolder extends BaseViewHolder<Object> {
        MediaMeasureDraweeView icon;
        TextView name;

        CategoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_media);
            name = itemView.findViewById(R.id.tv_media_name);
        }
    }

    private final class CheckableMediaViewHolder extends BaseViewHolder<Object> {
        MediaMeasureDraweeView icon;
        TextView name;
        CheckBox checkBox;
        SelectableMedia media;
        int position2;

        CheckableMediaViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_media);
            // On API 16 and lower the icon is sized square in code, at one third of the screen
            // width less 21 density-scaled pixels. A 720-pixel screen at density 2 gives (720 -
            // 42) / 3 = 226 pixels per side. Newer versions keep the layout's own size.
            if (Build.VERSION.SDK_INT <= 16) {
                ViewGroup.LayoutParams params = icon.getLayoutParams();
                int width = (int) ((context.getResources().getDisplayMetrics().widthPixels - context
                        .getResources().getDisplayMetrics().density * 21) / 3);
                params.width = width;
                params.height = width;
            }

            name = itemView.findViewById(R.id.tv_media_name);
            checkBox = itemView.findViewById(R.id.cb_check);
            // The checkbox ignores taps, so its state changes only when bindItemViewHolder sets it
            // from the item's selection flag.
            checkBox.setClickable(false);
        }
    }

    private final class GuideMediaViewHolder extends BaseViewHolder<Object> {
        SimpleDraweeView icon;
        TextView name;

        MediaGuideFollowView followView;

        GuideMediaViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_media_icon);
            name = itemView.findViewById(R.id.tv_media_item_title);
            followView = itemView.findViewById(R.id.layout_follow);
            followView.setDisplay(true);
        }
    }

    public RecommendAdapter(Context context) {
        super(context);
        // Created once here and reused by inflateView for every view type.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemType(int position) {

        // Checks run in this order and the first match wins; anything unmatched, such as a String
        // title, becomes type 1, the header.
        if (getItem(position) instanceof MediaGroup) {
            return 3;
        }
        if (getItem(position) instanceof MediaInfo) {
            return 0;
        }

        if (getItem(position) instanceof Integer) {
            return 4;
        }
        if (getItem(position) instanceof MediaCategory) {
            return 2;
        }
        if (getItem(position) instanceof SelectableMedia) {
            return 5;
        }
        return 1;
    }

    @Override
    public BaseViewHolder<Object> createItemViewHolder(ViewGroup parent,
                                                          int viewType) {
        // Each type number from getItemType gets its layout and holder here; type 4 uses a plain
        // BaseViewHolder because the placeholder binds no data.
        if (viewType == 3) {
            View view = inflateView(parent, R.layout.media_recommend_medias_item);
            return new EnterAllViewHolder(view);
        }
        if (viewType == 0) {
            View view = inflateView(parent, R.layout.media_recommend_media_item);
            return new GuideMediaViewHolder(view);
        }

        if (viewType == 4) {
            View view = inflateView(parent, R.layout.media_recommend_media_empty_item);
            return new BaseViewHolder<>(view);
        }

        if (viewType == 2) {
            View view = inflateView(parent, R.layout.media_recommend_category_item);
            return new CategoryViewHolder(view);
        }

        if (viewType == 5) {
            View view = inflateView(parent, R.layout.media_recommend_total_category_item);
            return new CheckableMediaViewHolder(view);
        }

        // Type 1 and any number not handled above fall through to the header layout.
        View view = inflateView(parent, R.layout.media_recommend_categories_header_item);
        return new HeaderViewHolder(view);
    }

    private View inflateView(ViewGroup parent, int layoutId) {
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, final int position,
                                      Object item) {
        if (item instanceof MediaGroup) {
            final MediaGroup group = (MediaGroup) item;
            EnterAllViewHolder enterAllViewHolder = (EnterAllViewHolder) holder;
            enterAllViewHolder.recommend.setText(group.getGroupName());
            // The link is hidden with GONE, so it takes no space when the group has no more to
            // show.
            enterAllViewHolder.enterAll.setVisibility(group.getShowMore() ? View.VISIBLE : View.GONE);
            enterAllViewHolder.enterAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGroupClick(group);
                    }
                }
            });
        } else if (item instanceof MediaInfo) {
            GuideMediaViewHolder guideMediaViewHolder = (GuideMediaViewHolder) holder;
            MediaInfo info = (MediaInfo) item;
            String iconUrl = info.getIcon();
            // A null or empty icon URL skips setImageURI, so Uri.parse never sees it.
            if (!TextUtils.isEmpty(iconUrl)) {
                guideMediaViewHolder.icon.setImageURI(Uri.parse(iconUrl));
            }

            guideMediaViewHolder.name.setText(info.getName());
            // A null tag marks a follow view not yet set up: its layout direction is forced
            // left-to-right once and the tag set to 0, so later binds on that view skip this step.
            if (guideMediaViewHolder.followView.getTag() == null) {
                ViewGroupUtils.setLayoutDirection(guideMediaViewHolder.followView, View.LAYOUT_DIRECTION_LTR);
                guideMediaViewHolder.followView.setTag(0);
            }
            // Full binds take the follow state from the item itself; payload updates bypass this
            // path.
            guideMediaViewHolder.followView.setFollowed(info.isFollowed());
        } else if (item instanceof MediaCategory) {
            MediaCategory mediaCategory = (MediaCategory) item;
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

            categoryViewHolder.icon.setImageURI(mediaCategory.getIcon());
            categoryViewHolder.name.setText(mediaCategory.getName());

        } else if (item instanceof SelectableMedia) {
            CheckableMediaViewHolder checkableMediaViewHolder = (CheckableMediaViewHolder) holder;
            final SelectableMedia media = (SelectableMedia) item;
            // Each bind stores the bound position and item on the holder, replacing any earlier
            // values.
            checkableMediaViewHolder.position2 = position;
            checkableMediaViewHolder.media = media;

            checkableMediaViewHolder.icon.setImageURI(media.getIcon());
            checkableMediaViewHolder.name.setText(media.getName());
            checkableMediaViewHolder.checkBox.setChecked(media.getIsSeleted());
            // A selected tile shows both a checked box and an overlay background on the icon; an
            // unselected one clears both, because a recycled holder may carry the earlier state.
            if (media.getIsSeleted()) {
                checkableMediaViewHolder.icon.setWithOverlayBg(true);
            } else {
                checkableMediaViewHolder.icon.setWithOverlayBg(false);
            }

        } else if (item instanceof String) {
            // String items fill the header title; an item of any other unmatched class binds
            // nothing.
            String title = (String) item;
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.title.setText(title);
        }
    }

    /**
     * Receives the MediaGroup whose "enter all" link was tapped.
     */
    public interface OnGroupClickListener {
        void onGroupClick(MediaGroup group);
    }
}
