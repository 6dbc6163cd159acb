/*
 * Renders one comment row and, for type 0, the inline list of replies beneath it. setItemType sets
 * the avatar size, the margins and whether the time, reply, more and like controls show. bind then
 * fills in the avatar, the styled username, the linkified content, the like state, the reply
 * button, the relative time and the replies. setItemType has to run before bind, because bind
 * reads itemType to decide on reply visibility and on whether to build the reply list. Every tap
 * passes through onClick, which routes it to the ActionListener given to bind; like taps may also
 * play a grow-and-shrink animation on the like icon.
 */
package com.ixriza.news.news.content.comment.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.SpanClickMovementMethod;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.business.framework.skin.SkinResources;
import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.util.CustomTypefaceSpan;
import com.ixriza.news.base.util.FontUtils;
import com.ixriza.news.base.ui.widget.misc.CircularAvatarView;
import com.ixriza.news.news.content.comment.model.Comment;

import java.util.List;

public class CommentItemView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.avatar_view)
    CircularAvatarView mAvatarView;

    @BindView(R.id.tv_username)
    TextView mTvUsername;

    @BindView(R.id.layout_like)
    LinearLayout mLayoutLike;

    @BindView(R.id.tv_like_sum)
    UIModeTextView mTvLikeSum;

    @BindView(R.id.iv_like)
    BaseDraweeView mIvLike;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;

    @BindView(R.id.iv_more)
    ImageView mIvMore;

    @BindView(R.id.tv_reply)
    TextView mTvReply;

    /**
     * The last comment passed to bind. onClick, updateLikeState, bindReplies and bindViewMore all
     * read it after bind.
     */
    private Comment comment;
    /**
     * Stored by bind without any check and passed unchanged to content clicks, reply content
     * clicks and view-more clicks.
     */
    private Comment parentComment;
    private ActionListener listener;
    private int itemType;
    /**
     * Null until the ViewStub is inflated on the first bind that has replies. Reply rows come
     * first and the view-more text is always its last child.
     */
    private ViewGroup replyContainer;
    /**
     * Looked up once inside replyContainer by bindViewMore and then reused on later binds.
     */
    private TextView viewMoreView;

    public CommentItemView(Context context) {
        this(context, (byte) 0);
    }

    /**
     * Passes null attributes and default style 0, so the public one-argument constructor ends in
     * the three-argument one.
     */
    private CommentItemView(Context context, byte unused) {
        this(context, null, 0);
    }

    public CommentItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflates the row layout with this view as parent, then binds the annotated fields, which
        // are null before this point.
        inflate(getContext(), R.layout.comment_list_item, this);
        ButterKnife.bind(this);
    }

    public void setItemType(int type) {
        itemType = type;

        int avatarSize = getResources().getDimensionPixelSize(R.dimen.news_content_comment_list_avatar_size);
        int avatarSizeSmall = getResources().getDimensionPixelSize(R.dimen.news_content_comment_list_avatar_size_small);
        // Types 0, 2 and 3 use the full avatar with a 23dp top margin and a 12dp right margin, and
        // show the action area and the like block. Type 1 uses the small avatar with a 0dp top
        // margin and a 24dp right margin, and hides both. Any other value only records the type.
        switch (type) {
            case 0:
            case 2:
                setAvatarLayout(avatarSize, 23, 12);
                setIsActionAreaShown(true);
                mLayoutLike.setVisibility(View.VISIBLE);
                break;
            case 1:
                setAvatarLayout(avatarSizeSmall, 0, 24);
                setIsActionAreaShown(false);
                mLayoutLike.setVisibility(View.GONE);
                break;
            case 3:
                setAvatarLayout(avatarSize, 23, 12);
                setIsActionAreaShown(true);
                mLayoutLike.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public final void bind(Comment comment, Comment parentComment, ActionListener listener) {
        // A null comment returns at once and keeps the previously bound comment, parent and
        // listener.
        if (comment == null) {
            return;
        }
        this.comment = comment;
        this.parentComment = parentComment;
        this.listener = listener;

        if (this.comment != null) {
            //bind avatar
            mAvatarView.loadAvatar(this.comment.getAvatar(), R.drawable.default_avatar);
            mAvatarView.setOnClickListener(this);

            // bind username
            if (TextCheckUtils.equalsNullSafe(this.comment.getType(), "reReply")) {

                String nicknameTemplate = getResources().getString(R.string.news_comment_reply_focus_info);
                String nickname = this.comment.getNickname();
                String replyUsername = this.comment.getAtUsername();
                if (!TextCheckUtils.isEmpty(nickname)) {
                    nicknameTemplate = nicknameTemplate.replace("${1}", nickname);
                }
                if (!TextCheckUtils.isEmpty(replyUsername)) {
                    nicknameTemplate = nicknameTemplate.replace("${2}", replyUsername);
                }

                SpannableString spannableString = new SpannableString(nicknameTemplate);
                // The second name is searched for from the end of the first. This keeps an
                // addressee that equals the author, or is contained in the author's name, from
                // matching inside the author's name.
                int nextIndex = 0;
                if (!TextCheckUtils.isEmpty(nickname)) {
                    int index = nicknameTemplate.indexOf(nickname);
                    nextIndex = index + nickname.length();
                    applyUsernameStyle(spannableString, index, nextIndex);
                }
                if (!TextCheckUtils.isEmpty(replyUsername)) {
                    int index = nicknameTemplate.indexOf(replyUsername, nextIndex);
                    applyUsernameStyle(spannableString, index, index + replyUsername.length());
                }
                mTvUsername.setText(spannableString);

            } else {

                String nickname = this.comment.getNickname();
                if (!TextCheckUtils.isEmpty(nickname)) {
                    SpannableString spannableString = new SpannableString(nickname);
                    applyUsernameStyle(spannableString, 0, nickname.length());
                    mTvUsername.setText(spannableString);
                } else {
                    // Cleared explicitly so that a rebound row does not keep the previous
                    // comment's name.
                    mTvUsername.setText("");
                }
            }
            mTvUsername.setOnClickListener(this);
        }

        // bind content
        String content = this.comment.getContent();
        // URLs become clickable spans. setMovementMethod makes a TextView focusable, so focus is
        // turned off again right after it.
        if (!TextCheckUtils.isEmpty(content)) {
            SpannableString spannableString = new SpannableString(content);
            NewsUtils.linkifyUrls(spannableString);
            mTvContent.setText(spannableString);
            mTvContent.setMovementMethod(SpanClickMovementMethod.getInstance());
            mTvContent.setFocusable(false);
        } else {
            mTvContent.setText("");
        }
        mTvContent.setOnClickListener(this);

        // bind like
        updateLikeState();

        // bind more
        mIvMore.setOnClickListener(this);

        // bind reply
        mTvReply.setOnClickListener(this);
        // In type 3 the reply button is hidden on the signed-in user's own comments, with the user
        // ids compared as strings. Otherwise it is made visible only when the more icon is
        // visible, and is left untouched when it is not.
        if (itemType == 3
                && TextCheckUtils.equalsNullSafe(UserHelper.getUserId(), String.valueOf(this.comment.getUserId()))) {
            mTvReply.setVisibility(View.GONE);
        } else {
            if (mIvMore.getVisibility() == View.VISIBLE) {
                mTvReply.setVisibility(View.VISIBLE);
            }
        }

        // bind create time
        long createTime = this.comment.getCreateTime() * 1000l;
        mTvCreateTime.setText(NewsUtils.formatRelativeTime(createTime));

        //bind reply list
        bindReplies();
    }

    /**
     * Applies the skin color_1 colour and the app typeface over the range from start to end. Both
     * spans are exclusive at their edges, so text inserted beside the name is not styled.
     */
    private static void applyUsernameStyle(SpannableString spannableString, int start, int end) {
        Typeface typeface = FontUtils.getTypeface();
        int color = SkinResources.SkinResourcesHolder.instance.getColor(R.color.color_1);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new CustomTypefaceSpan("", typeface), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Shows the count only when it is positive; zero or a negative count gives empty text. A liked
     * comment gets green text and the liked icon, otherwise color_3 and the plain icon. The method
     * also re-registers the like click listener, so it can be called again after the comment's
     * like data changes.
     */
    public final void updateLikeState() {
        int likeCount = comment.getLikeCount();

        mTvLikeSum.setText(likeCount > 0 ? String.valueOf(comment.getLikeCount()) : "");
        mTvLikeSum.setTextColorResIdSkin(comment.getIsLiked() ? R.color.green : R.color.color_3);
        mIvLike.setImageSkin(comment.getIsLiked() ? R.drawable.news_content_comment_liked : R.drawable.news_content_comment_like);
        mLayoutLike.setOnClickListener(this);
    }

    private void bindReplies() {

        // Only type 0 shows inline replies. Other types return here and leave replyContainer as it
        // was.
        if (itemType != 0) {
            return;
        }

        List<Comment> replyList = comment.getReplys();
        if (replyList != null && replyList.size() != 0) {

            if (replyContainer == null) {
                // The stub is inflated only once. The resulting container is stored, and later
                // binds reuse it and its rows.
                ViewStub viewStub = (ViewStub) findViewById(R.id.layout_reply_list);
                replyContainer = (ViewGroup) viewStub.inflate();
                StyleBinder.applyBackground(replyContainer, R.drawable.airticle_comment_reply_bg);
            }
            replyContainer.setVisibility(View.VISIBLE);

            // Reply rows sit before the trailing view-more child, so the row count is one less
            // than the child count.
            int childCount = replyContainer.getChildCount() - 1; //the last child is viewMore
            int dataCount = replyList.size();
            Context context = getContext();
            // Runs to the larger of replies and rows. With 2 replies and 3 rows, rows 0 and 1 are
            // bound and row 2 is hidden. With 4 replies and 3 rows, rows 0 to 2 are reused and a
            // new row is added at index 3.
            for (int i = 0, count = Math.max(dataCount, childCount); i < count; ++i) {
                if (i < dataCount) {

                    CommentReplyItemView itemView;
                    if (i >= childCount) {
                        itemView = new CommentReplyItemView(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.bottomMargin = DeviceUtils.dp2px(context, 12);
                        // Inserting at index i rather than appending keeps the view-more child
                        // last.
                        ViewGroupUtils.addViewSafely(replyContainer, itemView, i, params);
                    } else {
                        itemView = (CommentReplyItemView) replyContainer.getChildAt(i);
                    }

                    itemView.setVisibility(View.VISIBLE);

                    final Comment reply = replyList.get(i);
                    // A new listener is made on each bind and captures this reply. Content and
                    // username taps report the reply together with the outer parentComment.
                    OnClickListener clickListener = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onContentClick(reply, parentComment);
                        }
                    };

                    //bind content
                    String content = reply.getContent();
                    if (!TextCheckUtils.isEmpty(content)) {
                        SpannableString spannableString = new SpannableString(content);
                        NewsUtils.linkifyUrls(spannableString);
                        itemView.mTvContent.setText(spannableString);
                        itemView.mTvContent.setMovementMethod(SpanClickMovementMethod.getInstance());
                        itemView.mTvContent.setFocusable(false);
                    } else {
                        itemView.mTvContent.setText("");
                    }
                    itemView.mTvContent.setOnClickListener(clickListener);

                    //bind username
                    itemView.mTvUserName.setOnClickListener(clickListener);
                    SpannableString spannableString;
                    String nickname = reply.getNickname();
                    // Uses the same template and search-offset logic as the main username, but
                    // checks reply.isReReply() instead of the type string.
                    if (reply.isReReply()) {
                        String nicknameTemplate = itemView.getResources().getString(R.string.news_comment_reply_focus_info);
                        String replyUsername = reply.getAtUsername();
                        if (!TextCheckUtils.isEmpty(nickname)) {
                            nicknameTemplate = nicknameTemplate.replace("${1}", nickname);
                        }
                        if (!TextCheckUtils.isEmpty(replyUsername)) {
                            nicknameTemplate = nicknameTemplate.replace("${2}", replyUsername);
                        }

                        spannableString = new SpannableString(nicknameTemplate);
                        int nextIndex = 0;
                        if (!TextCheckUtils.isEmpty(nickname)) {
                            int index = nicknameTemplate.indexOf(nickname);
                            nextIndex = index + nickname.length();
                            CommentReplyItemView.applyUsernameStyle(spannableString, index, nextIndex);
                        }
                        if (!TextCheckUtils.isEmpty(replyUsername)) {
                            int index = nicknameTemplate.indexOf(replyUsername, nextIndex);
                            CommentReplyItemView.applyUsernameStyle(spannableString, index, index + replyUsername.length());
                        }

                    } else {
                        // A null nickname becomes empty text, and only a non-empty nickname is
                        // styled.
                        spannableString = new SpannableString(nickname != null ? nickname : "");
                        if (!TextCheckUtils.isEmpty(nickname)) {
                            CommentReplyItemView.applyUsernameStyle(spannableString, 0, nickname.length());
                        }
                    }
                    itemView.mTvUserName.setText(spannableString);

                } else {
                    if (i < childCount) {
                        // Surplus rows are hidden rather than removed so that a later bind with
                        // more replies can reuse them.
                        replyContainer.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            }
            // Runs after the rows so the view-more text reflects the comment just bound.
            bindViewMore();

        } else {
            // With no replies the container is hidden and its rows are kept for reuse.
            if (replyContainer != null) {
                replyContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns early until the reply container exists. It can be called again to refresh the button
     * after the comment's reply data changes.
     */
    public final void bindViewMore() {

        if (replyContainer == null) {
            return;
        }

        if (viewMoreView == null) {
            viewMoreView = (TextView) replyContainer.findViewById(R.id.tv_view_more);
            viewMoreView.setOnClickListener(this);
        }

        // ${1} is replaced with the reply count, and negative counts show as 0. For example, 7
        // shows 7 and -1 shows 0.
        if (comment.getIsMoreReplys()) {
            viewMoreView.setVisibility(View.VISIBLE);
            String quantityTemplate = getResources().getString(R.string.news_comment_reply_quantity_button);
            int replyCount = comment.getReplyCount();
            quantityTemplate = quantityTemplate.replace("${1}", String.valueOf(replyCount > 0 ? replyCount : 0));
            viewMoreView.setText(quantityTemplate);
        } else {
            viewMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * Casts the avatar's layout params to RelativeLayout params. Margins are given in dp and
     * converted through the application context, while the size is already in pixels.
     */
    private void setAvatarLayout(int avatarSize, int avatarTopMarginDp, int avatarRightMarginDp) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAvatarView.getLayoutParams();
        layoutParams.topMargin = DeviceUtils.dp2px(NewsApplication.getInstance(), avatarTopMarginDp);
        layoutParams.rightMargin = DeviceUtils.dp2px(NewsApplication.getInstance(), avatarRightMarginDp);
        layoutParams.height = avatarSize;
        layoutParams.width = avatarSize;
        mAvatarView.requestLayout();
    }

    /**
     * Time, reply and more are shown or hidden together. bind later reads the more icon's
     * visibility to decide on the reply button.
     */
    private void setIsActionAreaShown(boolean isActionAreaShown) {
        mTvCreateTime.setVisibility(isActionAreaShown ? View.VISIBLE : View.GONE);
        mTvReply.setVisibility(isActionAreaShown ? View.VISIBLE : View.GONE);
        mIvMore.setVisibility(isActionAreaShown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until bind has set a listener, and also when the ClickGuard check or
        // the comment check fails.
        if (listener == null) {
            return;
        }

        if (!ClickGuard.isFastClick()) {
            return;
        }

        if (comment == null) {
            return;
        }

        // Content, username and avatar taps all report the same content click with the row's
        // comment and its parent.
        if (v == mTvContent || v == mTvUsername || v == mAvatarView) {
            listener.onContentClick(comment, parentComment);
        } else if (v == mTvReply) {
            listener.onReply(comment);
        } else if (v == mIvMore) {
            listener.onMoreClick(comment);
        } else if (v == mLayoutLike) {
            // getIsLiked is read after the listener returns. The animation therefore plays only
            // when the listener returns true and the comment reads as liked at that point.
            boolean isSendLikeEvent = listener.onLikeClick(comment);
            if (isSendLikeEvent) {
                if (comment.getIsLiked()) {
                    // Grows the icon to 1.4 times its size around its centre over 100 ms. When
                    // that finishes, a 100 ms shrink back to 1.0 starts. The icon is disabled from
                    // the start of the first animation to the end of the second, and fillAfter
                    // keeps each final scale.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setFillAfter(true);
                    scaleAnimation.setDuration(100);
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            mIvLike.setEnabled(false);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation1.setFillAfter(true);
                            scaleAnimation1.setDuration(100);
                            scaleAnimation1.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    mIvLike.setEnabled(true);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            mIvLike.startAnimation(scaleAnimation1);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    mIvLike.startAnimation(scaleAnimation);
                }
            }
        } else if (v == viewMoreView) {
            // The view-more tap reports parentComment, not the row's own comment.
            listener.onViewMoreClick(parentComment);
        }
    }

    /**
     * Receives row taps. The boolean returned by onLikeClick decides whether the like animation
     * may play.
     */
    public interface ActionListener {

        void onReply(Comment comment);

        void onViewMoreClick(Comment parentComment);

        void onContentClick(Comment comment, Comment parentComment);

        void onMoreClick(Comment comment);

        boolean onLikeClick(Comment comment);
    }
}
