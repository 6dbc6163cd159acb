/*
 * Tracks which RecyclerView items come into view and for how long, and logs contentDisplay and
 * displayTime analytics events through ReportSession.AnalyticsManager. When the list is idle,
 * onItemShown starts an item's timer and reports its display; while the list scrolls, it only
 * parks the item in pendingContents. On each return to idle, a scroll listener reports parked
 * items that are still laid out, starts timing newly visible ones, and sends displayTime for timed
 * items that are no longer visible. displayedContents holds every item whose timer is running, and
 * every logged displayTime event resets that item's start time to -1.
 */
package com.ixriza.news.news.content.exposure;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter.BaseViewHolder;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.base.api.stats.ReportSession;
import com.ixriza.news.news.ad.AdSdkManager;
import com.ixriza.news.news.ad.info.AdInfo;
import com.ixriza.news.news.board.CategoryManager;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.model.ContentExtras;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页内容曝光上报：
 * <ul>
 * <li>contentDisplay 事件：内容进入可视区域时上报。</li>
 * <li>displayTime 事件：内容离开可视区域时上报曝光时长。</li>
 * <li>config为空或needReportEvent为true时才上报。</li>
 * <li>使用visibleRatio定义一个View的visible状态，当前为0.5</li>
 * </ul>
 */
public final class ExposureTracker {
	private Context context;
	/**
	 * Must use a LinearLayoutManager, since every scan casts its layout manager to one.
	 */
	RecyclerView recyclerView;
	/**
	 * Items seen while scrolling, or placed below the screen in the delayed check; the next idle
	 * state reports those still in the laid-out range and then empties the list.
	 */
	List<ContentInfo> pendingContents = new ArrayList<ContentInfo>();
	/**
	 * Items whose display timer is running, meaning they passed the visibility check posted by
	 * markDisplayStart; being in this set is what later leads to a displayTime report.
	 */
	ArraySet<ContentInfo> displayedContents = new ArraySet<ContentInfo>();
	/**
	 * Passed to generateReportParams for every item that is not a media collection.
	 */
	public String groupTag;
	/**
	 * Content source used only while config is null.
	 */
	public String fallbackSource;
	
	/**
	 * When null, reporting is on and uses fallbackSource with board id -1; otherwise it supplies
	 * the source, the board id and the on/off switch.
	 */
	public ReportConfig config;
	
	/**
	 * When true, the item at adapter position 0 is neither timed nor reported by onItemShown, the
	 * idle scan or startVisibleTiming.
	 */
	public boolean ignoreFirstItem = false;
	
	/**
	 * When true, onItemShown defers its display report to a posted check of the item's on-screen
	 * top.
	 */
	public boolean useDelayedCheck;
	
	/**
	 * Screen height in pixels, set only when a RecyclerView is given; an item whose global top
	 * lies below it is parked rather than reported.
	 */
	int screenThreshold;
	private long defaultBoardId = -1;
	
	/**
	 * 列表当前的滚动状态
	 */
	int scrollState = RecyclerView.SCROLL_STATE_IDLE;
	
	/**
	 * 可视区域占比大于多少时算visible状态
	 */
	private float visibleRatio = 0.5F;
	
	/**
	 * With a null RecyclerView no listener is registered and screenThreshold stays 0; otherwise
	 * one scroll listener is attached and kept in scrollListener.
	 */
	public ExposureTracker(Context context, RecyclerView recyclerView) {
		this.context = context;
		this.recyclerView = recyclerView;
		if (this.recyclerView == null) return;
        useDelayedCheck = false;
        screenThreshold = DeviceUtils.getScreenHeight(this.context);
        ignoreFirstItem = false;
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Stored before the enable check, so onItemShown and the scans always see the
                    // current state even while reporting is off.
                    scrollState = newState;
                    if(isReportEnabled()){
	                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
	                        final LinearLayoutManager llm = (LinearLayoutManager) ExposureTracker.this.recyclerView.getLayoutManager();
	                        int first = llm.findFirstVisibleItemPosition();
	                        int last = llm.findLastVisibleItemPosition();

	                        {
	                            // Works on a copy: each timed item that is still visible is
	                            // removed from it, so what remains is the timed items that left
	                            // the screen. Example: timed {A, B}, A still over half visible, B
	                            // scrolled away, so only B gets displayTime.
	                            ArraySet<ContentInfo> exposedTmp = new ArraySet(displayedContents);
	                            if (first >= 0) {
	                                for (int i = first; i <= last; i++) {
	                                    BaseViewHolder holder = (BaseViewHolder) ExposureTracker.this.recyclerView.findViewHolderForLayoutPosition(i);
	                                    if (holder == null) continue;
	                                    if (isFirstItemSkipped(holder)) continue;
	                                    ContentInfo contentInfo = (ContentInfo) holder.item;
	                                    // Placeholder rows and holders without an item are never
	                                    // tracked.
	                                    if (contentInfo == null || contentInfo.getType().equals("refresh_placeholder")) continue;
	                                    // An item parked while scrolling gets its contentDisplay
	                                    // event now, provided it is still inside the laid-out
	                                    // range.
	                                    if (isPending(contentInfo)) reportDisplay(contentInfo);
	                                    // -1 means no timer is running; a running timer on a still
	                                    // visible item keeps that item out of the copy.
	                                    if (contentInfo.getDisplayStartTime() == -1) {
	                                        if (isViewVisible(holder.itemView)) markDisplayStart(holder, System.currentTimeMillis());
	                                    } else {
	                                        if (isViewVisible(holder.itemView)) exposedTmp.remove(contentInfo);
	                                    }
	                                }
	                            }

	                            // Media collections are only removed here, because
	                            // reportDisplayTimeFrom sends nothing for them.
	                            for (ContentInfo contentInfo : exposedTmp) {
								reportDisplayTimeFrom(contentInfo, resolveSource(), resolveBoardId());
	                                displayedContents.remove(contentInfo);
	                            }
	                            exposedTmp.clear();
	                        }

	                        // Parked items outside the visible range are dropped without any
	                        // report.
	                        pendingContents.clear();
	                        return;
	                    }
                    }
                }
            };
            this.recyclerView.addOnScrollListener(scrollListener);
        }
    }

	//==================================================================================================================
    // scroll monitor setup
    //==================================================================================================================

    private RecyclerView.OnScrollListener scrollListener;
    //==================================================================================================================

	
	private void addPending(ContentInfo contentInfo) {
		if (contentInfo != null && !isPending(contentInfo)) {
			pendingContents.add(contentInfo);
		}
	}

	/**
	 * Matches on content self id and a null-safe type comparison rather than object identity, so
	 * another instance of the same content counts as already pending.
	 */
	final boolean isPending(ContentInfo contentInfo) {
		if (contentInfo == null) return false;
		for (int i = 0; i < pendingContents.size(); i++) {
			ContentInfo pendingContent = pendingContents.get(i);
			if (pendingContent.getContentSelfId() == contentInfo.getContentSelfId() && TextCheckUtils.equalsNullSafe(pendingContent.getType(), contentInfo.getType())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sends contentDisplay only; no timer is started here.
	 */
	public final void reportDisplay(ContentInfo contentInfo) {
		if (!isReportEnabled()) return;
		if (contentInfo == null) return;
		sendReport("contentDisplay", contentInfo, resolveSource(), resolveBoardId());
	}
	
	public final void reportDisplayTime(ContentInfo contentInfo) {
		if (!isReportEnabled()) return;
		if (contentInfo == null) return;
		reportDisplayTimeFrom(contentInfo, resolveSource(), resolveBoardId());
	}

	
	/**
	 * Media collections never get a displayTime event, so their start time is not reset by this
	 * path.
	 */
	final void reportDisplayTimeFrom(ContentInfo contentInfo, String source, long boardId) {
		if (contentInfo.isMedias()){
			return;
		}
		sendReport("displayTime", contentInfo, source, boardId);
	}
	
	
	/**
	 * Ends timing for one holder's item: if its timer is running, it sends displayTime and drops
	 * the item from displayedContents. Nothing happens while reporting is off, for view type 99,
	 * without a RecyclerView, or while it is animating.
	 */
	public final void reportDisplayedItem(BaseViewHolder<ContentInfo> holder) {
		final ContentInfo contentInfo = holder.item;
		if (isReportEnabled()) {
			if (contentInfo == null) return;
			if (holder.getItemViewType() == 99) {
				return;
			}
			if (this.recyclerView == null) {
				return;
			}
			if (this.recyclerView.isAnimating()) {
				return;
			}
			if (displayedContents.contains(contentInfo)) {
				reportDisplayTimeFrom(contentInfo, resolveSource(), resolveBoardId());
				displayedContents.remove(contentInfo);
			}
		}

	}
	
	/**
	 * When the list is idle, this starts the timer and reports display, either directly or after a
	 * posted position check if useDelayedCheck is set. While scrolling, it only parks the item so
	 * the idle scan can report it.
	 */
	public final void onItemShown(final BaseViewHolder<ContentInfo> holder) {
		final ContentInfo item = holder.item;
		if (isReportEnabled()) {
			if (item == null) return;
			if (holder.getItemViewType() == 99) {
				return ;
			}
            if (recyclerView == null) return;
            if (recyclerView.isAnimating()) return;
            if (isFirstItemSkipped(holder)) return;
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                markDisplayStart(holder, System.currentTimeMillis());
                if (useDelayedCheck) {
                    // Posting waits for layout so getGlobalVisibleRect gives the real position; an
                    // item whose top is below the screen height is parked instead of reported.
                    holder.itemView.post(new Runnable() {
                        @Override
                        public final void run() {
                            Rect rect = new Rect();
                            holder.itemView.getGlobalVisibleRect(rect);
                            final int itemY = rect.top;
                            if (itemY > screenThreshold) {
                                addPending(item);
                            } else {
                                reportDisplay(item);
                            }
                        }
                    });
                } else {
                    reportDisplay(item);
                }
            } else {
                addPending(item);
            }
        }
	}
	final boolean isFirstItemSkipped(BaseViewHolder<ContentInfo> holder) {
        return ignoreFirstItem && holder.getAdapterPosition() == 0;
    }

    /**
     * The timer starts only if the view passes isViewVisible when the posted runnable runs, after
     * layout. It uses the caller's timestamp, not the run time, and an item already in
     * displayedContents keeps its original start time.
     */
    final void markDisplayStart(BaseViewHolder<ContentInfo> holder, final long timestamp) {
        if (holder == null || holder.item == null) return;
        final View view = holder.itemView;
    	final ContentInfo item = holder.item;
		if(!displayedContents.contains(item)){
	        view.post(new Runnable() {
	            @Override
	            public final void run() {
	                // View不在可视范围内时不开始计时
	                if (!isViewVisible(view)) return;

	                item.setDisplayStartTime(timestamp);
	                displayedContents.add(item);
	            }
	        });
	    }
    }
	
	/**
	 * Visible means more than visibleRatio of the view's height is on screen, or the visible part
	 * equals the screen height, which covers views taller than the screen. Example: a 400px view
	 * with 250px showing gives 0.625 and counts; with 200px showing it gives 0.5 and does not.
	 */
	final boolean isViewVisible(View view) {
    	float percentage = visibleRatio;
		if (context == null) return false;
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        return rect.height()*1.0f/view.getHeight()>percentage||rect.height()==context.getResources().getDisplayMetrics().heightPixels;
    }
	
	final String resolveSource() {
		if (config != null) {
			return config.getContentSource();
		}
		return fallbackSource;
	}
	
	final long resolveBoardId() {
		if (config != null) {
			return config.getBoardId();
		}
		return defaultBoardId;
	}
	
	/**
	 * Reporting is on whenever there is no config at all.
	 */
	final boolean isReportEnabled() {
        return config == null || config.isNeedReportEvent();
    }
	
	/**
	 * Builds the parameter map for one event and logs it. Ads use renderer data from AdSdkManager;
	 * other content uses generateReportParams extras plus board and media ids. For displayTime,
	 * duration is the absolute time since the stored start, and the start is then reset to -1 so
	 * the item can be timed again.
	 */
	private void sendReport(String eventType, ContentInfo contentInfo, String source, long boardId) {
		ContentExtras extras;
		// For media collections, subIds becomes the comma-joined media ids, so ids 5 and 9 give
		// "5,9"; null entries add no id.
		String subIds=null;
		if(contentInfo.isMedias()){
			if(contentInfo != null&&contentInfo.getMediasInfo()!= null&&contentInfo.getMediasInfo().getList()!= null){
				List<MediaInfo> mediaInfos=contentInfo.getMediasInfo().getList();
				StringBuilder mediaIdList = new StringBuilder();
				for(int i =0 ;i<mediaInfos.size();i++){
					if (mediaInfos.get(i) != null ) {
						if (i>0){
							mediaIdList.append(",");
						}
						mediaIdList.append(mediaInfos.get(i).getMediaId());
					}
				}
				subIds =mediaIdList.toString();
			}
			extras = contentInfo.generateReportParams(source,subIds);
		}else {
			extras = contentInfo.generateReportParams(source, groupTag);
		}
		if (contentInfo.isAd()) {
			AdInfo info = AdSdkManager.getRenderer(contentInfo.getAdInfo());
			// Without a renderer, the event is dropped and, for displayTime, the start time is
			// left unchanged.
			if (info == null) {
				return;
			} else {
				ArrayMap<String, Object> params = new ArrayMap<String, Object>();
				params.put("contentType", extras.label);
				params.put("sdkId", info.sdkId);
				// An empty placement id is sent as "-1".
				params.put("adPlaceId", TextUtils.isEmpty(info.placeId) ? "-1" : info.placeId);
				params.put("appName", info.appName);
				params.put("adSource", info.adSource);
				params.put("photoType", extras.summary);
				params.put("url", info.imageUrls);
				params.put("groupId",extras.extraStatus);
				params.put("type", info.mediaType);
				
				if ("contentDisplay".equals(eventType)) {
					params.put("contentSource", extras.source);
					params.put("textCreative", info.title);
					params.put("adType", info.mediaType);
				} else if ("displayTime".equals(eventType)) {
					params.put("duration", Math.abs(System.currentTimeMillis() - contentInfo.getDisplayStartTime()));
					params.put("textCreative", info.title);
					contentInfo.setDisplayStartTime(-1);
				}
				ReportSession.AnalyticsManager.getInstance().logEvent(eventType, params, false);
			}
		} else {
			MediaInfo mediaInfo=contentInfo.getMediaInfo();
			// -1 when the item has no media info.
			long mediaId=(mediaInfo!=null)?(mediaInfo.getMediaId()):(-1);
			// Special boards are reported with board id -1.
			long bId = CategoryManager.getInstance().isSpecialBoard(boardId) ? -1 : boardId;
			ArrayMap<String, Object> params = new ArrayMap<String, Object>(10);
			params.put("boardId", bId);
			params.put("contentId", extras.topicId);
			params.put("contentType", extras.label);
			params.put("type", extras.tag);
			params.put("contentSet", extras.status);
			params.put("photoType", extras.summary);
			params.put("mediaId", mediaId);
			if (!TextUtils.isEmpty(extras.channel)) params.put("source", extras.channel);
			params.put("groupId",extras.extraStatus);
			params.put("contentSource", extras.source==null?"":extras.source);

			switch (eventType) {
				case "displayTime": {
					params.put("duration", Math.abs(System.currentTimeMillis() - contentInfo.getDisplayStartTime()));
					contentInfo.setDisplayStartTime(-1);
				}
				break;
				default:
					break;
			}
			ReportSession.AnalyticsManager.getInstance().logEvent(eventType, params, false);
		}
	}
	
	/**
	 * 上报已不在可视范围内的Item的曝光时长
	 */
	public final void reportVisibleItems() {
		// Same scan as the idle scroll listener, but it only ends timers: it neither reports
		// parked items nor starts new timers, and it does nothing while scrolling.
		if (!isReportEnabled()) return;
        // 滑动已经停止了才执行跟踪,否则直接忽略.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int first = llm.findFirstVisibleItemPosition();
            int last = llm.findLastVisibleItemPosition();

            ArraySet<ContentInfo> exposedTmp = new ArraySet<ContentInfo>(displayedContents);
            if (first >= 0) {
                for (int i = first; i <= last; i++) {
                    BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(i);
                    if (holder == null) continue;
                    ContentInfo contentInfo = (ContentInfo) holder.item;
                    if (contentInfo == null || contentInfo.getType().equals("refresh_placeholder")) continue;
                    if (contentInfo.getDisplayStartTime() == -1) continue;
                    if (isViewVisible(holder.itemView)) exposedTmp.remove(contentInfo);
                }
            }

            for (ContentInfo item : exposedTmp) {
				reportDisplayTimeFrom(item, resolveSource(), resolveBoardId());
                displayedContents.remove(item);
            }
            exposedTmp.clear();
        }
    }
	
	/**
	 * Starts timers for all visible items with one shared timestamp, but only when no timer is
	 * running and the list is idle.
	 */
	public final void startVisibleTiming() {
		if (!isReportEnabled()) return;
        // Any running timer means timing is already under way, so nothing is restarted.
        if (displayedContents.size() != 0) return;
		if (recyclerView != null && recyclerView.getChildCount() > 0) {
            // 为可视范围内的Item启动计时
			if (!isReportEnabled()) return;
	        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) return;
	        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
	        int first = llm.findFirstVisibleItemPosition();
	        int last = llm.findLastVisibleItemPosition();

	        final long timestamp = System.currentTimeMillis();
            
			if (first >= 0) {
				for (int i = first; i <= last; i++) {
					BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(i);
					if (holder == null) continue;
					if (isFirstItemSkipped(holder)) continue;
					ContentInfo contentInfo = (ContentInfo) holder.item;
					if (contentInfo == null || contentInfo.getType().equals("refresh_placeholder")) continue;
					markDisplayStart(holder, timestamp);
				}
			}
		}
    }
	
	/**
	 * 处理已缓存的显示过的Item
	 */
	public final void flushDisplayed() {
		// Ends every running timer at once; media collections are cleared without a report.
		if (!isReportEnabled()) return;
        if (displayedContents.size() == 0) return;
        for (ContentInfo cinfo : displayedContents) {
			reportDisplayTimeFrom(cinfo, resolveSource(), resolveBoardId());
        }
        displayedContents.clear();
    }
}
