package com.ixriza.news.news.region;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.news.R;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.event.ToggleEvent;
import com.ixriza.news.news.board.BoardFragment;
import com.ixriza.news.news.region.model.Region;
import com.ixriza.user.event.UserChangeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Region board. When no region is chosen, a guidance overlay asking the user to pick one replaces
 * the normal feed setup.
 */
public final class RegionFeedFragment extends BoardFragment {
    private Unbinder guidanceUnbinder;

    private View guidanceView;
    private boolean needsRefresh = false;
    private boolean guidanceShown = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind throws if bindings were already cleared; that is caught so destroy still
        // completes.
        try {
            if (guidanceUnbinder != null) {
                guidanceUnbinder.unbind();
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The overlay belonged to the destroyed hierarchy; resumeAdapter inflates a new one.
        guidanceView = null;
    }

    @Override
    protected void initView() {
        boolean handled = false;
        // The overlay is used only when no region is set and the view exists; otherwise normal
        // board setup runs.
        if (RegionManager.getInstance().selectedRegion == null && getView() != null) {
            guidanceUnbinder = ButterKnife.bind(this, getView());
            handled = resumeAdapter();
        }
        // Records whether the overlay replaced normal setup. The ToggleEvent handler then reruns
        // initView instead of refreshing.
        guidanceShown = handled;

        if (!handled) {
            super.initView();
        }
    }

    @Override
    public long getDefaultBoardId() {
        Region region = RegionManager.getInstance().selectedRegion;
        if (region != null) {
            return region.getId();
        }
        // -1 when no region is selected.
        return -1L;
    }

    @Override
    public Event startPageSession() {
        return new Event() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ToggleEvent event) {
                if (RegionManager.getInstance().selectedRegion != null) {
                    if (guidanceView != null) {
                        mLayoutMain.removeView(guidanceView);
                        guidanceView = null;
                    }
                } else {
                    resumeAdapter();
                }

                // Reacts only once the feed has loaded or the overlay is showing.
                if ((started && loaded) || guidanceShown) {
                    // A user change sets needsRefresh. A following ToggleEvent with enabled false
                    // just clears the flag without reloading.
                    if (needsRefresh && !event.enabled) {
                        needsRefresh = false;
                        return;
                    }

                    needsRefresh = false;
                    presenter.showLoading();
                    if (guidanceShown) {
                        // With a region now set, initView takes the normal super path.
                        initView();
                    } else {
                        refreshBoard("autoRefresh", true);
                    }
                    guidanceShown = false;
                }
            }
        };
    }

    private boolean resumeAdapter() {
        Region region = RegionManager.getInstance().selectedRegion;
        if (region != null) {
            // Returns false when a region exists; true after the overlay is shown.
            guidanceShown = false;
            return false;
        }

        guidanceShown = true;
        // The previous overlay is removed so only one is ever attached.
        if (guidanceView != null) {
            mLayoutMain.removeView(guidanceView);
        }
        guidanceView = LayoutInflater.from(getActivity()).inflate(R.layout.region_choose_feed_guidance, mLayoutMain, false);
        mLayoutMain.addView(guidanceView);
        guidanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // intercept click from underlying layout
            }
        });
        guidanceView.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.isFastClick()) {
                    return;
                }

                Activity activity = getActivity();

                Intent intent = new Intent(activity, RegionChooseActivity.class);
                // The board id becomes open_source, which the chooser sends with setRegion.
                intent.putExtra("open_source", String.valueOf(boardId));
                if (activity != null) {
                    activity.startActivity(intent);
                }
            }
        });
        presenter.showContent();
        if (guidanceView != null) {
            // The image is drawn at half alpha in night mode.
            boolean nightMode = !SkinManager.instance.dayMode;
            guidanceView.findViewById(R.id.iv_image).setAlpha(nightMode ? 0.5f : 1.0f);
        }
        return true;
    }

    @Override
    public void onChange(UserChangeEvent event) {
        super.onChange(event);
        // Flagged only when loaded with a region set; the next ToggleEvent consumes it.
        if (started && loaded && RegionManager.getInstance().selectedRegion != null) {
            needsRefresh = true;
        }
    }

    @Override
    protected void updateScrollHandling(boolean enabled) {
        // Scroll handling is left unchanged while the overlay covers the board.
        if (guidanceView != null) {
            return;
        }

        super.updateScrollHandling(enabled);
    }

    protected boolean isAutoRefreshEnabled() {
        return true;
    }
}
