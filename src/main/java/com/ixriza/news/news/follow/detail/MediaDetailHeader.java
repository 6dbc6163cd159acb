/*
 * Shows the feed of one media source with a header that holds a push switch and a one-time guide
 * bubble beneath it. The constructor inflates the header and wires the switch, so each user toggle
 * posts the new status and mediaId to "message/mediaPushOpen" and is put back if the request
 * fails. createLoader builds the MediaFeedList that fills the list. After each refresh that list
 * calls setEnableShowSwitch, setHeaderVisibility and setPushSwitchChecked in that order. The
 * headerShown flag, set by setHeaderVisibility, controls whether showPushGuide can open the popup.
 */
package com.ixriza.news.news.follow.detail;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.paging.BasePagedPresenter;
import com.ixriza.news.base.ui.widget.TipBubbleView;
import com.ixriza.news.base.util.PrefsUtils;
import com.ixriza.news.news.board.view.BoardContract;
import com.ixriza.news.news.board.view.BoardView;
import com.trello.rxlifecycle2.LifecycleProvider;

public final class MediaDetailHeader extends BoardView {
    private boolean enableShowSwitch;
    private long mediaId;

    private View headerView;

    boolean headerShown;

    private CheckBox pushSwitch;
    /**
     * Kept in a field so that setPushSwitchChecked can attach the same listener again after a
     * state change made by code.
     */
    private CompoundButton.OnCheckedChangeListener pushSwitchListener;
    private PopupWindow pushGuidePopup;
    private int pushSwitchOriginY;
    private int headerOffset;

    public MediaDetailHeader(Context context, long mediaId, BoardContract params) {
        super(context, params);
        this.mediaId = mediaId;

        headerView = LayoutInflater.from(context).inflate(R.layout.media_detail_feed_view_header, null);
        pushSwitch = (CheckBox) headerView.findViewById(R.id.cb_push_switch);

        pushSwitch.setOnCheckedChangeListener(pushSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                RequestBuilder request = NewsApiRequest.create(String.class);
                request.path = "message/mediaPushOpen";
                // Inside the ApiCallback, "this" would be the callback itself, so the switch
                // listener is captured here to be attached again after the revert.
                final CompoundButton.OnCheckedChangeListener listener = this;
                request.addParam("mediaId", mediaId)
                        .addParam("status", isChecked ? "on" : "off")
                        .post(new ApiCallback<String>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Revert the switch without sending another request
                                pushSwitch.setOnCheckedChangeListener(null);
                                // Negating isChecked restores the state from before the toggle: if
                                // the user turns push on and the post fails, the switch goes back
                                // to off.
                                setPushSwitchChecked(!isChecked);
                                pushSwitch.setOnCheckedChangeListener(listener);
                            }

                            @Override
                            public boolean shouldHandleError(String errorCode, String msg) {
                                // The same revert runs when the server answers with an error code,
                                // and the superclass result still decides how that error is
                                // handled.
                                pushSwitch.setOnCheckedChangeListener(null);
                                setPushSwitchChecked(!isChecked);
                                pushSwitch.setOnCheckedChangeListener(listener);
                                return super.shouldHandleError(errorCode, msg);
                            }
                        });

            }
        });
    }

    @Override
    public BasePagedPresenter createLoader() {
        // The host context is passed to the loader as its lifecycle provider only when it
        // implements LifecycleProvider; otherwise the loader gets null.
        final LifecycleProvider rxlifecycle = getContext() != null && getContext() instanceof LifecycleProvider
                ? ((LifecycleProvider) getContext()) : null;
        return new MediaFeedList(this, mediaId, rxlifecycle);
    }

    @Override
    public long getBoardId() {
        // This feed has no board; MediaFeedList also passes -1 and replaces the boardId request
        // parameter with mediaId.
        return -1L;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    public void setHeaderVisibility(int visibility) {
        // The header appears only when it is requested and the last refresh enabled push, so
        // setEnableShowSwitch has to run before this call.
        if (visibility == View.VISIBLE && enableShowSwitch) {
            // Removing before inserting at position 0 keeps a single copy of the header at the top
            // of the list, even when it is shown again after every refresh.
            getAdapter().removeHeader(headerView);
            BaseRecyclerAdapter adapter = getAdapter();
            adapter.headerFooter.addHeaderAt(0, headerView);
            getAdapter().notifyDataSetChanged();
            pushSwitchOriginY = getPushSwitchOriginY();
            new StringBuilder("mPushSwitchOriginY ").append(pushSwitchOriginY).append(" getHeight ").append(headerView.getHeight());
            headerShown = true;
            // This has to come after headerShown is set, because showPushGuide returns early while
            // the flag is false.
            showPushGuide();
        } else {
            getAdapter().removeHeader(headerView);
            headerShown = false;
            dismissPushGuide();
        }
    }

    private int getPushSwitchOriginY() {
        // Converts 50 dp to pixels and adds it to the view's top. For example, with density 2 and
        // getY() 100 the result is 200.
        return (int) ((int) getY() + 50 * getResources().getDisplayMetrics().density);
    }

    public void setEnableShowSwitch(boolean enableShowSwitch) {
        this.enableShowSwitch = enableShowSwitch;
    }

    @Override
    public String getContentSource() {
        return "mediaPage";
    }

    /**
     * Shows a state without posting it: only the user's toggles go to the server.
     */
    public void setPushSwitchChecked(boolean isChecked) {
        // Detaching first keeps setChecked from firing the listener that posts to the server.
        pushSwitch.setOnCheckedChangeListener(null);
        pushSwitch.setChecked(isChecked);
        pushSwitch.setOnCheckedChangeListener(pushSwitchListener);
    }

    public void showPushGuide() {
        // The guide is shown once: the flag is stored only when the user taps the bubble.
        if (PrefsUtils.getBoolean("guidance", "medias_push_guidance", false)) {
            return;
        }

        if (!headerShown) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        // Prevents a second popup from stacking on one that is already open.
        if (pushGuidePopup != null && pushGuidePopup.isShowing()) {
            return;
        }

        TipBubbleView tipView = new TipBubbleView(getContext());
        tipView.setBackgroundSkin(R.drawable.content_media_follow_guide_right_expand);
        tipView.setGuidanceInfo(R.string.news_media_page_push_guide_info);
        tipView.setBubbleWidth(DeviceUtils.dp2px(getContext(), 187.0F));
        tipView.setTextGravity(Gravity.CENTER);

        pushGuidePopup = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pushGuidePopup.setClippingEnabled(true);
        // Anchored below the header and lifted by 20 dp, which is -60 px at density 3.
        pushGuidePopup.showAsDropDown(headerView, 0, (int) (getResources().getDisplayMetrics().density * -20));
        tipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap marks the guide as seen. Closing it through dismissPushGuide does
                // not, so it shows again the next time the header appears.
                PrefsUtils.putBoolean("guidance", "medias_push_guidance", true);
                pushGuidePopup.dismiss();
            }
        });
    }

    public void dismissPushGuide() {
        if (pushGuidePopup != null && pushGuidePopup.isShowing()) {
            pushGuidePopup.dismiss();
        }
    }

    /**
     * Moves an open popup to x 0 and the y from getPushSwitchOriginY, keeping its current width
     * and height.
     */
    public void updatePushGuidePosition(int offset) {
        headerOffset = offset;
        if (pushGuidePopup != null && pushGuidePopup.isShowing()) {
            pushGuidePopup.update(0, getPushSwitchOriginY(), pushGuidePopup.getWidth(), pushGuidePopup.getHeight());
        }
    }
}
