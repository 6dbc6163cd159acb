/*
 * Shows one piece of news content (an article, breaking item, theme, survey or product) inside a
 * pager of page fragments, and wires the header, comment bar, favorite, like and share controls
 * around it. onCreate reads the ContentInfo from the intent, builds or reuses the web, instant or
 * gallery pages, and hooks their full-screen and swipe callbacks. It then starts two loaders:
 * ContentUrlLoader feeds GalleryCallback with the page body, and ContentDetailLoader feeds
 * FavoriteCallback with counts and flags. Those callbacks store galleryResult and contentResult,
 * which sharing, the favorite icon and the comment subscriber read later, and pass each result to
 * every page in pageFragments. onResume and onPause time the visit to mark it read and report it,
 * and onDestroy cancels the loaders, the handler and the event subscription.
 */
package com.ixriza.news.news.content.detail.temp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.bussiness.framework.core.events.Cancelable;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.bussiness.framework.core.events.ValueSource;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.bussiness.framework.core.component.smarttablayout.SmartTabLayout;
import com.ixriza.bussiness.framework.core.component.swipe.SwipeBackLayout;
import com.ixriza.bussiness.framework.core.component.view.BaseViewPager;
import com.ixriza.news.R;
import com.ixriza.news.report.EventReporter;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.common.ShareChannel;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.event.ItemRef;
import com.ixriza.news.base.event.MediaFollowEvent;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.base.util.FontUtils;
import com.ixriza.news.config.RatingPrompter;
import com.ixriza.news.main.MainActivity;
import com.ixriza.news.main.TabSelection;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.RecentQueue;
import com.ixriza.news.news.board.CategoryManager;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.NewsArticle;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.board.data.ProductInfo;
import com.ixriza.news.news.NewsCache;
import com.ixriza.news.news.content.detail.helper.LikeHelper;
import com.ixriza.news.news.content.detail.temp.page.click.DetailActionBinder;
import com.ixriza.news.news.content.detail.temp.page.click.DetailActionBinding;
import com.ixriza.news.news.content.detail.temp.page.click.FinishClickBinder;
import com.ixriza.news.news.content.detail.temp.cache.ContentDetailEntry;
import com.ixriza.news.news.content.detail.temp.loader.ContentDetailLoader;
import com.ixriza.news.news.content.detail.temp.loader.ContentUrlLoader;
import com.ixriza.news.news.content.detail.temp.report.AnalyticsContentReporter;
import com.ixriza.news.news.content.detail.temp.report.ContentReporter;
import com.ixriza.news.news.content.detail.view.FavoriteView;
import com.ixriza.news.news.content.model.ArticleDetailContent;
import com.ixriza.news.news.content.model.BnDetailContent;
import com.ixriza.news.news.content.model.ContentBase;
import com.ixriza.news.news.content.model.ContentExtras;
import com.ixriza.news.news.content.model.NewsContent;
import com.ixriza.news.news.content.model.SurveyContentResult;
import com.ixriza.news.news.content.model.ThemeDetailContent;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.content.video.helper.OrientationHelper;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.settings.history.ReadHistoryManager;
import com.ixriza.news.settings.history.data.HistoryUpdateInfo;
import com.ixriza.news.share.ShareReportParams;
import com.ixriza.news.share.dispatch.ShareDispatcher;
import com.ixriza.news.share.payload.ShareContent;
import com.ixriza.news.share.platform.PlatformRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * The base class supplies presenter, the swipe-back layout, setSwipeGestureEnabled and
 * super.isNightMode, which are all used here; getLayoutResId, hasPresenter and getPageName answer
 * queries from that base.
 */
public class H5ContentActivity extends BaseDividerActivity {

	@BindView(R.id.iv_back) View mBackView;
	@BindView(R.id.iv_more) View mMoreView;
	@BindView(R.id.iv_share) View mShareView;
	@BindView(R.id.header_view) View mHeaderView;
	@BindView(R.id.view_favorite) FavoriteView mFavoriteView;
	@BindView(R.id.comment_input_view) View mCommentInputView;
	@BindView(R.id.iv_whatsapp_share) View mWhatsAppShare;
	@BindView(R.id.like_iv) ImageView mIvLike;
	@BindView(R.id.bottom_like) RelativeLayout mRlBottomLike;
	@BindView(R.id.tv_comment) TextView mTvComment;
	@BindView(R.id.tv_like) TextView mTvLike;
	@BindView(R.id.comment_iv) ImageView mIvComment;
	@BindView(R.id.comment_view) View mCommentView;
	@BindView(R.id.fl_go_buy) View mFlGoBuy;

	@BindView(R.id.layout_load_state) ViewGroup mLayoutLoadState;
	@BindView(R.id.header_smart_tab_vs) ViewStub mTabViewStub;
	@BindView(R.id.view_pager) BaseViewPager mViewPager;
	@BindView(R.id.tv_new_news_tip) AppCompatTextView mNewsTip;
	/**
	 * Built once from pageFragments and tabTitles after page setup; the full-screen listener and
	 * the tab click handler look up page positions and pages through it.
	 */
	FragmentPagerAdapter pagerAdapter;
	/**
	 * On a fresh launch webFragment exists only for web, survey and switch-view content, and at
	 * most one of instantFragment and galleryFragment is created, chosen by the content_gallery
	 * extra.
	 */
	H5ContentFragment webFragment;
	ContentDetailFragment instantFragment;
	GalleryInstantFragment galleryFragment;

	/**
	 * When non-null, onBackPressed hands the back key to this listener instead of the default
	 * behaviour.
	 */
	BackPressListener backPressListener;

	/**
	 * Created lazily by reportTabEvent on the first tab event.
	 */
	ContentReporter viewReporter;
	/**
	 * Main-thread handler for the delayed resize of full-screen views; onDestroy clears it so a
	 * pending resize cannot run after the activity is gone.
	 */
	Handler handler = new Handler();
	/**
	 * Null means no tab strip. When set, it holds exactly two titles, web first, matching the page
	 * order.
	 */
	private List<String> tabTitles;
	/**
	 * Order equals pager position; every page here receives load results, survey results and
	 * follow events through ContentComponent.
	 */
	private List<ContentComponent> pageFragments = new ArrayList<>();
	/**
	 * Both loaders are retried together by startLoading and cancelled in onDestroy.
	 */
	private Cancelable detailLoader;
	private Cancelable interactionLoader;
	ContentInfo contentInfo;
	String contentSource;
	/**
	 * Launch origin from the "source" extra; the new-news tip checks it against push, share-link
	 * and widget values, and like reports are built from it.
	 */
	private String source;
	/**
	 * Forwarded unchanged to each page under the "SourceUrl" argument.
	 */
	private String sourceUrl;
	/**
	 * Publisher media taken from whichever info object matches the content kind; getPageParams
	 * reports its id, or -1 when it is null.
	 */
	private MediaInfo mediaInfo;
	/**
	 * Nonzero only when the breaking item or article is a text item; onPause uses it to add the
	 * item to the recent queue.
	 */
	private long textContentId;
	private ContentReporter statsReporter;
	/**
	 * Set in onResume; a value of zero or less makes elapsedSince return 0.
	 */
	private long startTime;
	/**
	 * Shared by both full-screen callbacks: created on the first custom view show, then disabled
	 * and cleared on hide and in onDestroy.
	 */
	OrientationHelper orientationHelper;
	/**
	 * Page body delivered by GalleryCallback; the source can be non-null while its value is null.
	 */
	private ValueSource<NewsContent> galleryResult;
	/**
	 * Interaction state (favorite, like and comment counts, share URL) delivered by
	 * FavoriteCallback; the source can be non-null while its value is null.
	 */
	private ValueSource<ContentBase> contentResult;
	private DetailActionBinding actionHelper;
	/**
	 * From the content_gallery extra; selects the gallery page and forces isNightMode to true.
	 */
	private boolean isGallery = false;
	private EventSubscriber eventSubscriber;

	@Override
	public final int getStatusBarColor() {
		// Night mode, which also covers every gallery through isNightMode, gets the dark content
		// background.
		if (isNightMode()) {
			return R.color.content_dark_bg;
		}
		return super.getStatusBarColor();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Absent extras leave their fields null. With a null intent nothing is read, contentInfo
		// stays null, and the missing-content path below handles it without calling finish.
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("source")) {
				source = intent.getStringExtra("source");
			}
			if (intent.hasExtra("source_url")) {
				sourceUrl = intent.getStringExtra("source_url");
			}
			contentSource = intent.getStringExtra("content_source");
			isGallery = intent.getBooleanExtra("content_gallery", false);
			if (intent.hasExtra(NewsNavigator.extraContentInfo)) {
				ContentInfo contentInfo = intent.getParcelableExtra(NewsNavigator.extraContentInfo);
				this.contentInfo = contentInfo;
			}
			if (contentInfo == null) {
				// finish only schedules closing, so onCreate keeps running and the missing-content
				// check below still returns early.
				finish();
			}
		}

		// The base onCreate must still run before returning, or Android throws. No views are bound
		// on this path, which is why onResume, onPause and onRetry return early when the
		// content is missing.
		if (isContentMissing()) {
			super.onCreate(savedInstanceState);
			presenter.showError();
			return;
		}

		// Breaking is checked first, then survey, then theme; any other kind is read through
		// getArticleInfo.
		if (contentInfo.isBreaking()) {
			NewsArticle articleInfo = contentInfo.getBreakingInfo();
			mediaInfo = articleInfo.getMedia();
			if (articleInfo.isText()) {
				textContentId = articleInfo.getId();
			}
		} else if (contentInfo.isSurvey()) {
			mediaInfo = contentInfo.getSurveyInfo().getMedia();
		} else if (contentInfo.isTheme()){
			mediaInfo = contentInfo.getThemeInfo().getMedia();
		} else {
			NewsInfo articleInfo = contentInfo.getArticleInfo();
			mediaInfo = articleInfo.getMedia();
			if (articleInfo.isText()) {
				textContentId = articleInfo.getId();
			}
		}

		super.onCreate(savedInstanceState);
		autoHideInputMethod = true;
		// The @BindView fields are looked up here, so none of them may be used before this line.
		ButterKnife.bind(this);

		// The load-state layout is attached to the presenter only if the layout contains it.
		if (mLayoutLoadState != null) {
			presenter.attach(mLayoutLoadState);
		}
		new FinishClickBinder(this).bindFinish(mBackView);

		// Tapping the new-news tip only closes this page; for a task-root activity the finish
		// override then opens the main screen.
		mNewsTip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		actionHelper = new DetailActionBinder(this);
		actionHelper.bindMoreDialog(mMoreView, contentInfo, contentSource);
		// The icon and counts first come from the feed-side ContentInfo; FavoriteCallback replaces
		// them with loaded values.
		setFavoriteIcon(R.drawable.article_fav_unfavorited);
		showCommentCount(contentInfo.getCommentCount());
		showLikeCount(contentInfo.getLikeCount());
		actionHelper.bindComment(mCommentInputView, contentInfo, contentSource);
		// Clicks are ignored without content or product info; the media id is reported as -1 when
		// the product has no media, and the product's source URL opens in a web view.
		mFlGoBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (contentInfo == null) {
					return;
				}
				ProductInfo productInfo = contentInfo.getECInfo();
				if (productInfo == null) {
					return;
				}
				EventReporter.reportGoodsAffiliateLinkClick(
						contentInfo.getContentSelfId(),
						productInfo.getMedia() == null ? -1 : productInfo.getMedia().getMediaId(),
						contentSource,
						source);
				NewsNavigator.getInstance().openWebView(H5ContentActivity.this, productInfo.getSourceUrl());
			}
		});

		// After recreation the fragment manager returns the earlier pages. Those are reused
		// instead of creating duplicates, and pageFragments is rebuilt in the order getFragments
		// returns them, with the web page moved first for switch-view content.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (fragments != null && fragments.size() > 0) {
			for (Fragment f : fragments) {
				if (f != null && f instanceof ContentComponent) {
					if (f instanceof GalleryInstantFragment) {
						galleryFragment = (GalleryInstantFragment) f;
					} else if (f instanceof H5ContentFragment) {
						webFragment = (H5ContentFragment) f;
					} else if (f instanceof ContentDetailFragment) {
						instantFragment = (ContentDetailFragment) f;
					}
					pageFragments.add((ContentComponent) f);
				}
			}
			// Reordering happens only when more than one page was reused, and the titles are
			// rebuilt because tabTitles starts out null on each creation.
			if (contentInfo.isSwitchViewType() && webFragment != null && pageFragments.size() > 1) {
				pageFragments.remove(webFragment);
				pageFragments.add(0, webFragment);
				tabTitles = new ArrayList<>();
				tabTitles.add(getString(R.string.news_detail_webview));
				tabTitles.add(getString(R.string.news_detail_instant_view));
			}
		} else if (contentInfo.isWebView() || contentInfo.isSurvey()) {
			webFragment = new H5ContentFragment();
			pageFragments.add(webFragment);
		} else if (contentInfo.isSwitchViewType()) {
			// tabTitles is set here and when switch-view pages are reused. A non-null list later
			// inflates the tab strip, and the title order must match the page order.
			tabTitles = new ArrayList<>();
			tabTitles.add(getString(R.string.news_detail_webview));
			tabTitles.add(getString(R.string.news_detail_instant_view));
			webFragment = new H5ContentFragment();
			pageFragments.add(webFragment);

			// The second switch-view page is the gallery or the instant page, depending on the
			// content_gallery extra.
			if (isGallery) {
				galleryFragment = new GalleryInstantFragment();
				pageFragments.add(galleryFragment);
			} else {
				instantFragment = new ContentDetailFragment();
				pageFragments.add(instantFragment);
			}
		} else {
			// All other content gets a single native page.
			if (isGallery) {
				galleryFragment = new GalleryInstantFragment();
				pageFragments.add(galleryFragment);
			} else {
				instantFragment = new ContentDetailFragment();
				pageFragments.add(instantFragment);
			}
		}
		// Each non-null page gets the same three arguments; the null pages are skipped inside
		// setFragmentArguments.
		setFragmentArguments(webFragment);
		setFragmentArguments(instantFragment);
		setFragmentArguments(galleryFragment);

		if (webFragment != null) {
			// The web page reports video full-screen requests, back presses and requests to switch
			// to the instant page through this listener.
			webFragment.fullScreenListener = new H5ContentFragment.FullScreenListener() {
				private WebChromeClient.CustomViewCallback customViewCallback;
				private boolean customViewShown;

				@Override
				public void onSwitchToInstantView() {
					// The instant page is preferred and the gallery page is the fallback; the
					// pager moves only when the adapter returns a non-negative position.
					int position = pagerAdapter.getItemPosition(instantFragment != null ? instantFragment : galleryFragment);
					if (position >= 0) {
						mViewPager.setCurrentItem(position);
						reportTabEvent("instantView");
					}
				}

				@Override
				public void onBack() {
					// Back unwinds in stages: from landscape it returns to portrait and hides the
					// custom view; otherwise a shown custom view is hidden; only with neither
					// state does the activity finish.
					if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						if (customViewCallback != null) {
							customViewCallback.onCustomViewHidden();
						}
					} else if (customViewShown) {
						customViewShown = false;
						if (customViewCallback != null) {
							customViewCallback.onCustomViewHidden();
						}
					} else {
						finish();
					}
				}

				@Override
				public void onShowCustomView(final View view, WebChromeClient.CustomViewCallback callback) {
					// The helper is created once per full-screen session and sets the requested
					// orientation whenever it reports a change; it is set up before the null
					// checks below.
					if (orientationHelper == null) {
						orientationHelper = new OrientationHelper(H5ContentActivity.this);
						orientationHelper.listener = new OrientationHelper.OrientationListener() {
							@Override
							public void onOrientationStateChanged(int requestedOrientation, int orientation) {
								setRequestedOrientation(requestedOrientation);
							}
						};
						orientationHelper.enable();
					}
					if (view == null) {
						return;
					}
					FrameLayout content = (FrameLayout) getWindow().getDecorView();
					if (content == null) {
						return;
					}
					// Removing the view from the decor first means showing the same view again
					// does not add it twice.
					content.removeView(view);
					this.customViewCallback = callback;
					// Oversized at first, then stretched to the parent once attached
					view.setLayoutParams(new FrameLayout.LayoutParams(
							getResources().getDisplayMetrics().widthPixels + 10,
							getResources().getDisplayMetrics().heightPixels + 20));
					view.setBackgroundColor(getResources().getColor(R.color.black));
					ViewGroupUtils.addViewSafely(content, view);
					// System bars and window flags are hidden, and the swipe-back gesture is
					// turned off while the view covers the screen.
					setFullScreen(true);
					getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
					setSwipeGestureEnabled(false);
					customViewShown = true;
					// After 300 ms the view is stretched to fill its parent; on a 1080x1920
					// display it starts at 1090x1940 and then becomes match-parent.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							view.setLayoutParams(new FrameLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.MATCH_PARENT));
							view.setBackgroundColor(getResources().getColor(R.color.black));
							view.requestLayout();
						}
					}, 300);
				}

				@Override
				public void onHideCustomView(View view) {
					// Hiding reverses the show: the helper is released, the view is removed, full
					// screen is cleared, portrait is forced, and swipe-back is turned on again
					// even if the decor view is missing.
					if (orientationHelper != null) {
						orientationHelper.disable();
						orientationHelper = null;
					}
					customViewShown = false;
					FrameLayout content = (FrameLayout) getWindow().getDecorView();
					if (content != null) {
						content.removeView(view);

						setFullScreen(false);
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						getWindow().clearFlags(
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
					}
					setSwipeGestureEnabled(true);
				}
			};
		}

		if (instantFragment != null) {
			// Same full-screen handling as the web listener, but a throwing onCustomViewHidden is
			// logged and the activity finishes instead of crashing.
			instantFragment.listener = new ContentDetailFragment.DetailCallback() {
				private WebChromeClient.CustomViewCallback customViewCallback;
				private boolean customViewShown;
				private int savedOrientation = -1;

				private long lastTime = 0;

				@Override
				public void onLoadFinished() {
				}

				@Override
				public void onFullScreenExit() {
					// Same three-stage unwinding as the web listener's onBack.
					if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						if (customViewCallback != null) {
							try {
								customViewCallback.onCustomViewHidden();
							} catch (Exception e) {
								e.printStackTrace();
								finish();
							}
						}
					} else if (customViewShown) {
						customViewShown = false;
						if (customViewCallback != null) {
							try {
								customViewCallback.onCustomViewHidden();
							} catch (Exception e) {
								e.printStackTrace();
								finish();
							}
						}
					} else {
						finish();
					}
				}

				@Override
				public void onCustomViewShown(final View view, final WebChromeClient.CustomViewCallback callback) {
					// Unlike the web listener, this returns before any orientation helper is
					// created when the view or the decor view is missing.
					if (view == null) {
						return;
					}
					FrameLayout content = (FrameLayout) getWindow().getDecorView();
					if (content == null) {
						return;
					}

					if (orientationHelper == null) {
						orientationHelper = new OrientationHelper(H5ContentActivity.this);
						orientationHelper.listener = new OrientationHelper.OrientationListener() {
							@Override
							public void onOrientationStateChanged(int requestedOrientation, int orientation) {
								setRequestedOrientation(requestedOrientation);
							}
						};
						orientationHelper.enable();
					}

					content.removeView(view);
					this.customViewCallback = callback;
					view.setLayoutParams(new FrameLayout.LayoutParams(
							getResources().getDisplayMetrics().widthPixels + 10,
							getResources().getDisplayMetrics().heightPixels + 20));
					view.setBackgroundColor(getResources().getColor(R.color.black));
					content.addView(view);
					setFullScreen(true);
					getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
					setSwipeGestureEnabled(false);
					customViewShown = true;
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							view.setLayoutParams(new FrameLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.MATCH_PARENT));
							view.setBackgroundColor(getResources().getColor(R.color.black));
							view.requestLayout();
						}
					}, 300);
				}

				@Override
				public void onCustomViewHidden(View view) {
					customViewShown = false;
					if (orientationHelper != null) {
						orientationHelper.disable();
						orientationHelper = null;
					}
					FrameLayout content = (FrameLayout) getWindow().getDecorView();
					if (content != null) {
						content.removeView(view);

						setFullScreen(false);
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						getWindow().clearFlags(
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
					}
					setSwipeGestureEnabled(true);
				}

				@Override
				public void onContentMissing() {
					// The instant page reports content it cannot show, and the presenter shows its
					// error state.
					if (presenter != null) {
						presenter.showError();
					}
				}

				@Override
				public void onCommentEmpty() {
					// Simulates a tap on the comment input, which runs whatever action bindComment
					// attached to it.
					mCommentInputView.performClick();
				}
			};
		}
		if (galleryFragment != null) {
			// Lets the gallery page drive the swipe-back layout and the colors. Each swipe call is
			// ignored when the base class has no swipe layout.
			galleryFragment.swipeStatusBarController = new GalleryInstantFragment.SwipeStatusBarController() {
				@Override
				public void addSwipeListener(SwipeBackLayout.OnSwipeListener listener) {
					if (getSwipeBackLayout() != null) {
						getSwipeBackLayout().addSwipeListener(listener);
					}
				}

				@Override
				public void removeSwipeListener(SwipeBackLayout.OnSwipeListener listener) {
					if (getSwipeBackLayout() != null) {
						getSwipeBackLayout().removeSwipeListener(listener);
					}
				}

				@Override
				public void setSwipeMode(int edgeMode) {
					if (getSwipeBackLayout() != null) {
						getSwipeBackLayout().setEdgeTrackingEnabled(edgeMode);
					}
				}

				@Override
				public void setBackgroundColor(int color) {
					View content = getSwipeContentView();
					if (content != null) {
						content.setBackgroundColor(color);
					}
				}

				@Override
				public void setStatusBarColor(int color) {
					H5ContentActivity.this.setStatusBarColor(color);
				}
			};
		}
		// Galleries restyle the header and the comment bar with the dark background, gallery icons
		// and gallery text color, then let the gallery page enable its own swipe-back.
		if (galleryFragment != null) {
			int navigationColor = getResources().getColor(R.color.content_dark_bg);
			mHeaderView.setBackgroundColor(navigationColor);
			mCommentView.setBackgroundColor(navigationColor);
			mCommentInputView.setBackgroundResource(R.drawable.airticle_comment_gallery_bg);
			ImageView ivHeaderBack = (ImageView) findViewById(R.id.iv_back);
			ImageView ivHeaderMore = (ImageView) findViewById(R.id.iv_more);
			StyleBinder.applySrc(ivHeaderBack, R.drawable.article_gallery_header_back);
			StyleBinder.applySrc(ivHeaderMore, R.drawable.article_gallery_more);
			mTvComment.setTextColor(getResources().getColor(R.color.color_gallery));
			galleryFragment.enableSwipeBack();
		}
		// The adapter is created only after pageFragments and tabTitles are final; paging is
		// switched off on the pager.
		pagerAdapter =
				new ContentPagerAdapter(getSupportFragmentManager(), tabTitles, pageFragments);

		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setPagingEnabled(false);
		// The tab strip is inflated from its stub only for two-page content, and it is bound to
		// the pager last, after its tab views and click handler are set.
		if (tabTitles != null && !tabTitles.isEmpty()) {
			SmartTabLayout tabLayout = (SmartTabLayout) mTabViewStub.inflate();
			StyleBinder.applyBackground(tabLayout,R.drawable.content_detail_h5_tab_bg);
			tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
				@Override
				public View createTabView(ViewGroup viewGroup, int position, PagerAdapter pagerAdapter) {
					// Each tab is a text view titled by the adapter for that position, using the
					// app's normal font from assets at 14sp.
					TextView tv = new UIModeTextView(H5ContentActivity.this);
					CalligraphyUtils.applyFontToTextView(tv,
							Typeface.createFromAsset(ApplicationHolder.application.getAssets(), FontUtils.getNormalFontPath()));
					tv.setGravity(Gravity.CENTER);
					tv.setTextColor(getResources().getColorStateList(R.color.content_detail_h5_tab_text_selector));
					tv.setText(H5ContentActivity.this.pagerAdapter.getPageTitle(position));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

					int padding = getResources().getDimensionPixelSize(R.dimen.news_detail_tab_padding);
					tv.setPadding(padding, 0, padding, 0);
					StyleBinder.applyBackground(tv,R.drawable.content_detail_h5_tab_selector);
					tv.setIncludeFontPadding(false);

					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					tv.setLayoutParams(params);
					return tv;
				}
			});

			tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
				@Override
				public void onTabClicked(int position, boolean clickBySelf) {
					// Tab clicks are reported as "web" for the web page and "instant" for any
					// other page.
					if (pagerAdapter.getItem(position) == webFragment) {
						reportTabEvent("web");
					} else {
						reportTabEvent("instant");
					}
				}
			});

			tabLayout.setViewPager(mViewPager);
		}

		// At this point no result has loaded, so the share button gets the share info from
		// ContentInfo; each loader result binds it again.
		bindShareView();

		// Share info is read when the button is tapped, so it reflects whichever results have
		// loaded; the click source is reported as "commentBar".
		actionHelper.bindClick(mWhatsAppShare, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareReportParams params = buildShareParams(contentSource);
				params.clickSource = "commentBar";

				ShareDispatcher.dispatchTo(H5ContentActivity.this,
						PlatformRegistry.PlatformRegistryHolder.getInstance().getPlatform(ShareChannel.WHATSAPP),
						getShareInfo(), params);
			}
		});

		if (contentInfo.isWebView() ||
				contentInfo.isSwitchViewType() ||
				contentInfo.isTheme() ||
				contentInfo.isArticle() && contentInfo.getArticleInfo().isGallery() ||
				contentInfo.isSurvey()) {
			mWhatsAppShare.setVisibility(View.GONE);
			mRlBottomLike.setVisibility(View.VISIBLE);
		} else {
			mWhatsAppShare.setVisibility(View.GONE);
			mRlBottomLike.setVisibility(View.VISIBLE);
		}
		// Product content swaps the comment input for the buy button.
		if (contentInfo.isEC()) {
			mFlGoBuy.setVisibility(View.VISIBLE);
			mCommentInputView.setVisibility(View.GONE);
		} else {
			mFlGoBuy.setVisibility(View.GONE);
			mCommentInputView.setVisibility(View.VISIBLE);
		}

		contentInfo.getContentUrl();
		// The loader receives the model class for the response: breaking, theme and survey content
		// each get their own class, and everything else gets ArticleDetailContent.
		Class contentClass = contentInfo.isBreaking()
				? BnDetailContent.class
				: (contentInfo.isTheme()
					? ThemeDetailContent.class
					: (contentInfo.isSurvey() ? SurveyContentResult.class : ArticleDetailContent.class));
		// Both loaders are only built here; no request starts until startLoading calls retry, the
		// same call onRetry uses.
		detailLoader = new ContentUrlLoader(new GalleryCallback(), presenter, contentInfo, this, contentClass);
		interactionLoader = new ContentDetailLoader(new FavoriteCallback(), presenter, this, contentInfo, contentSource);
		statsReporter = new AnalyticsContentReporter();
		startLoading();

		// The subscriber is created once and registered for the activity's lifetime.
		if (eventSubscriber == null) {
			eventSubscriber = new EventSubscriber();
		}
		EventBus.getDefault().register(eventSubscriber);

		// The tip shows only when nothing or the main screen lies beneath this page, the news tab
		// is selected, the current board's refresh has expired, and the page was opened from one
		// of four external sources; web and switch-view content keep it hidden.
		if ((NewsNavigator.getInstance().getLastActivity() == null
				|| NewsNavigator.getInstance().getLastActivity().getClass() == MainActivity.class)
				&& TabSelection.SingletonHolder.instance.isNewsSelected()
				&& CategoryManager.getInstance().isRefreshExpired(CategoryManager.getInstance().currentBoardId)
				&& ("inAppPush".equals(source)
				|| "push".equals(source)
				|| "shareLink".equals(source)
				|| "widget".equals(source))) {
			if (contentInfo == null || contentInfo.isSwitchViewType() || contentInfo.isWebView()) {
				mNewsTip.setVisibility(View.GONE);
			} else {
				mNewsTip.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Does nothing without content info; the value passed is reported as the tapped view type.
	 */
	private void reportTabEvent(String eventUrl) {
		if (viewReporter == null) {
			viewReporter = new AnalyticsContentReporter();
		}
		if (contentInfo != null) {
			viewReporter.reportViewTypeButtonClick(eventUrl, contentInfo.generateReportParams(contentSource));
		}
	}

	/**
	 * Off in night mode and for every gallery, since isNightMode includes galleries; galleries
	 * turn on their own swipe through enableSwipeBack.
	 */
	@Override
	public final boolean isSwipeBackEnabled() {
		return !isNightMode();
	}

	private boolean isContentMissing() {
		return contentInfo == null;
	}

	/**
	 * Zero or negative counts hide the label; a count of 12 shows "12".
	 */
	protected final void showCommentCount(int count) {
		if (count > 0) {
			mTvComment.setText(String.valueOf(count));
			mTvComment.setVisibility(View.VISIBLE);
		} else {
			mTvComment.setVisibility(View.GONE);
		}
	}

	private void showLikeCount(int count) {
		if (count > 0) {
			mTvLike.setText(String.valueOf(count));
			mTvLike.setVisibility(View.VISIBLE);
		} else {
			mTvLike.setVisibility(View.GONE);
		}
	}

	/**
	 * Called only after hasContentResult is true, because it reads contentResult's value directly.
	 * On success the local flag is flipped, the icon is updated, and the view is bound again with
	 * the flipped flag; on error only the loading state is cleared.
	 */
	private void toggleFavorite() {
		final ContentBase content = contentResult.get();
		actionHelper.bindFavorite(mFavoriteView, contentInfo, content.getIsFavorited(),
				contentSource, new SimpleCallback() {
					@Override
					public void onStart(String message) {
						super.onStart(message);
						mFavoriteView.showLoading();
					}

					@Override
					public void onResult(Object serializable) {
						mFavoriteView.hideLoading();
						content.setIsFavorited(!content.getIsFavorited());
						setFavoriteIcon(getFavoriteIcon());

						toggleFavorite();
					}

					@Override
					public void onError(String message, String s1, Throwable throwable) {
						super.onError(message, s1, throwable);
						mFavoriteView.hideLoading();
					}
				});
	}

	protected final void setFavoriteIcon(int resId) {
		mFavoriteView.enableWithSkin(resId);
	}

	/**
	 * Requires a loaded contentResult value; the drawable follows its favorited flag.
	 */
	private int getFavoriteIcon() {
		return contentResult.get().getIsFavorited()
				? R.drawable.article_fav_favorited
				: R.drawable.article_fav_unfavorited;
	}

	/**
	 * Share info and params are captured when this is called, which is why each loader result
	 * calls it again.
	 */
	private void bindShareView() {
		actionHelper.bindShare(mShareView, getShareInfo(), buildShareParams(contentSource));
	}

	/**
	 * Both requests are started together, first from onCreate and later from onRetry.
	 */
	private void startLoading() {
		detailLoader.retry();
		interactionLoader.retry();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (isContentMissing()) {
			return;
		}
		startTime = System.currentTimeMillis();
	}

	@Override
	public void onPause() {
		super.onPause();

		if (isContentMissing()) {
			return;
		}

		// Whole seconds, clamped at zero if the clock moved back; 2999 ms gives 2 and does not
		// mark the item read, while 3000 ms gives 3 and does.
		long duration = elapsedSince(startTime) / 1000;
		if (duration < 0) {
			duration = 0;
		}
		if (duration >= 3) {
			NewsNavigator.getInstance().markContentRead(contentInfo.getContentSelfId(), contentInfo.getType());
			// Only text articles with a known id enter the recent queue, each with its id, set and
			// type.
			if (textContentId != 0 && contentInfo.isArticle() && contentInfo.getArticleInfo().isText()) {
				RecentQueue<ContentDetailEntry> queue = NewsCache.SingletonHolder.getInstance().recentQueueFirst;
				ContentDetailEntry entry = new ContentDetailEntry();
				entry.setContentId(textContentId);
				entry.setContentSet(contentInfo.getContentSet());
				entry.setContentType(contentInfo.getType());
				queue.add(entry);
			}
		}
		// Reported on every pause after a timed resume, even under three seconds, with the elapsed
		// milliseconds and whether both result sources have arrived (their values may still be
		// null).
		if (startTime > 0 && contentInfo != null) {
			if (instantFragment != null) {
				instantFragment.isWebBottomReached();
			}
			statsReporter.reportContentEvent(elapsedSince(startTime), contentInfo, contentSource, source, (galleryResult != null && contentResult != null));
		}
	}

	/**
	 * Milliseconds since startTime, or 0 when timing never started.
	 */
	private static long elapsedSince(long startTime) {
		return startTime <= 0 ? 0 : System.currentTimeMillis() - startTime;
	}


	/**
	 * Pages read the content under "ContentInfo", "ContentSource" and "SourceUrl"; a null page is
	 * ignored.
	 */
	private void setFragmentArguments(Fragment fragment) {
		if (fragment == null) {
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putParcelable("ContentInfo", contentInfo);
		bundle.putString("ContentSource", contentSource);
		bundle.putString("SourceUrl", sourceUrl);
		fragment.setArguments(bundle);
	}

	@Override
	public final boolean isNightMode() {
		// Gallery content always counts as night mode. That gives the dark status bar and turns
		// off the base swipe through isSwipeBackEnabled.
		return super.isNightMode() || isGallery;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pending full-screen resizes are dropped first, then both loaders are cancelled, the
		// orientation helper is released and the subscriber is unregistered.
		handler.removeCallbacksAndMessages(null);

		if (detailLoader != null) {
			detailLoader.cancel();
		}
		if (interactionLoader != null) {
			interactionLoader.cancel();
		}
		if (orientationHelper != null) {
			orientationHelper.disable();
			orientationHelper = null;
		}
		if (eventSubscriber != null) {
			EventBus.getDefault().unregister(eventSubscriber);
		}

		// The rating prompt is requested whenever this page is destroyed.
		RatingPrompter.Holder.getInstance().showRatingPrompt();
	}

	/**
	 * True only when the interaction source has arrived and carries a value.
	 */
	private boolean hasContentResult() {
		return contentResult != null && contentResult.get() != null;
	}

	/**
	 * True only when the page-body source has arrived and carries a value.
	 */
	private boolean hasGalleryResult() {
		return galleryResult != null && galleryResult.get() != null;
	}

	/**
	 * With both results, the title comes from the page body, the URL from the interaction result,
	 * and the image from the first larger image, else the first plain image, else null. Otherwise
	 * it falls back to ContentInfo, and returns null only when that is missing too.
	 */
	public final ShareContent getShareInfo() {
		if (hasContentResult() && hasGalleryResult()) {
			NewsContent newsContent = galleryResult.get();
			ContentBase contentBase = contentResult.get();

			ShareContent shareContent = new ShareContent();
			shareContent.setTitle(newsContent.getTitle());
			shareContent.setUrl(contentBase.getShareUrl());
			NewsContent gallery = galleryResult.get();
			String imageUrl = null;
			List<ImageHtmlTag> webList = gallery.getLargerList();
			if (webList != null && webList.size() > 0) {
				imageUrl = webList.get(0).getRightUrl();
			} else {
				List<ImageHtmlTag> imageTagList = gallery.getImageList();
				if (imageTagList != null && imageTagList.size() > 0) {
					imageUrl = imageTagList.get(0).getRightUrl();
				}
			}
			shareContent.setImageUrl(imageUrl);
			return shareContent;
		}

		if (contentInfo != null) {
			return contentInfo.generateShareInfo();
		}

		return null;
	}

	/**
	 * The argument becomes the share source, while the content report params always use the field
	 * contentSource; bindShareView passes the field itself, so both match there.
	 */
	public final ShareReportParams buildShareParams(String contentSource) {
		ShareReportParams reportParams = new ShareReportParams();
		reportParams.contentReportParams = contentInfo.generateReportParams(this.contentSource);
		reportParams.source = contentSource;
		return reportParams;
	}

	@Override
	public void finish() {
		// When this page is the task root, for example opened alone from a push, the main screen
		// is started first so closing does not leave the app.
		if (isTaskRoot()) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.hold);
		}
		super.finish();
	}

	@Override
	public final void onRetry() {
		super.onRetry();

		// The base retry runs even without content, but loading restarts only when content info
		// exists.
		if (isContentMissing()) {
			return;
		}

		startLoading();
	}

	@Override
	public void onBackPressed() {
		if (backPressListener != null) {
			backPressListener.handleBack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Only acts on KitKat and later. Enabling adds hide-navigation, immersive-sticky and
	 * fullscreen flags to the existing ones; disabling clears fullscreen and hide-navigation but
	 * leaves immersive-sticky set.
	 */
	public final void setFullScreen(boolean enable) {
		if (enable) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				View decorView = getWindow().getDecorView();
				int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_FULLSCREEN;
				decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | uiOptions);
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				View decorView = getWindow().getDecorView();
				int uiOptions = decorView.getSystemUiVisibility()
						& ~View.SYSTEM_UI_FLAG_FULLSCREEN
						& ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
				decorView.setSystemUiVisibility(uiOptions);
			}
		}
	}

	@Override
	public final Map getPageParams() {
		// Returns null without content; otherwise nine entries built from the content's report
		// params, board, media and style.
		if (contentInfo == null) {
			return null;
		}
		ContentExtras reportParams = contentInfo.generateReportParams(contentSource);
		long boardId = contentInfo.getBoardId();
		// Boards the category manager flags are reported as -1
		long reportBoardId = CategoryManager.getInstance().isSpecialBoard(boardId) ? -1L : boardId;
		ArrayMap<String, Object> map = new ArrayMap<>(9);
		map.put("boardId", reportBoardId);
		map.put("contentId", reportParams.topicId);
		map.put("contentType", reportParams.label);
		map.put("type", reportParams.tag);
		map.put("contentSet", reportParams.status);
		map.put("contentSource", reportParams.source);
		map.put("mediaId", mediaInfo != null ? mediaInfo.getMediaId() : -1L);
		map.put("groupId", reportParams.extraStatus);
		map.put("photoType", contentInfo.getStyle());
		return map;
	}

	/**
	 * Installed through backPressListener to take over the back key.
	 */
	public interface BackPressListener {
		void handleBack();
	}

	protected final View getTitleView() {
		return null;
	}

	@Override
	public final String getPageName() {
		return "contentDetail";
	}

	@Override
	public final boolean hasPresenter() {
		return true;
	}

	@Override
	public final int getLayoutResId() {
		return R.layout.content_h5_activity;
	}

	/**
	 * Receives EventBus events on the main thread for this page.
	 */
	private final class EventSubscriber {

		@Subscribe(threadMode = ThreadMode.MAIN)
		public final void onMessageEvent(ItemRef event) {
			// Events for any other content id or type are ignored, with the type compared
			// null-safely.
			if (contentInfo.getContentSelfId() != event.id || !TextCheckUtils.equalsNullSafe(contentInfo.getType(), event.name)) {
				return;
			}

			ContentBase contentBase = contentResult != null ? contentResult.get() : null;
			if (contentBase != null) {
				// A selected event adds one to the stored count; otherwise position is taken as
				// the new total. With 5 stored, a selected event gives 6, and an unselected one
				// with position 3 gives 3. Nothing changes before the interaction result arrives.
				contentBase.setCommentCount(event.selected ? contentBase.getCommentCount() + 1 : event.position);
				showCommentCount(event.selected ? contentBase.getCommentCount() : event.position);
			}
		}
		@Subscribe(threadMode = ThreadMode.MAIN)
		public final void onMessageEvent(MediaFollowEvent event) {
			// Follow events are forwarded to every page.
			if (pageFragments == null) {
				return;
			}

			for (ContentComponent contentComponent : pageFragments) {
				contentComponent.onExtra(event);
			}
		}

	}

	/**
	 * Receives the interaction result from ContentDetailLoader.
	 */
	private final class FavoriteCallback implements ResultListener<ContentBase> {

		@Override
		public final void onResult(ValueSource<ContentBase> source) {
			// The page-body loader shows progress when the source is null or has a value, and
			// hides it only when a source arrived without a value.
			if (source == null || source.get() != null) {
				if (detailLoader instanceof ContentUrlLoader) {
					((ContentUrlLoader)detailLoader).showProgress = true;
				}
			} else if (detailLoader instanceof ContentUrlLoader){
				((ContentUrlLoader)detailLoader).showProgress = false;
			}
			// Stored even when its value is null, so onPause and hasContentResult can tell
			// "arrived" from "loaded".
			contentResult = source;
			if (hasContentResult()) {
				bindShareView();
				toggleFavorite();
				// For these kinds the comment icon gets a report action; plain native articles
				// scroll the instant page to its comments instead.
				if (contentInfo.isWebView() || contentInfo.isTopic() || contentInfo.isSwitchViewType() ||
						contentInfo.isTheme() ||
						contentInfo.isArticle() && contentInfo.getArticleInfo().isGallery() ||
						contentInfo.isSurvey() || contentInfo.isEC()) {
					actionHelper.bindReport(mIvComment, contentInfo, contentSource);
				} else {
					mIvComment.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							instantFragment.scrollToComment();
						}
					});
				}

				setFavoriteIcon(getFavoriteIcon());
				ContentBase base = contentResult.get();
				showCommentCount(base.getCommentCount());
				boolean isLiked = base.getIsLiked();
				int likeCount = base.getLikeCount();
				// The loaded like state is copied into ContentInfo, which the like click handler
				// reads and updates.
				contentInfo.setIsLiked(isLiked);
				contentInfo.setLikeCount(likeCount);

				if (isLiked) {
					StyleBinder.applySrc(mIvLike, R.drawable.article_like_icon);
				} else {
					StyleBinder.applySrc(mIvLike, R.drawable.article_unlike_icon);
				}
				showLikeCount(likeCount);
				// Like clicks update the UI right away. Unliked with 4 likes shows the liked icon
				// and 5; liked with 0 hides the count and stores 0. LikeHelper receives the state
				// from before the click.
				mIvLike.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean isLiked = contentInfo.getIsLiked();
						int likeCount = contentInfo.getLikeCount();
						boolean toLiked = !isLiked;
						if (toLiked) {
							StyleBinder.applySrc(mIvLike, R.drawable.article_like_icon);
						} else {
							StyleBinder.applySrc(mIvLike, R.drawable.article_unlike_icon);
						}
						if (toLiked) {
							likeCount++;
						} else {
							likeCount--;
						}
						showLikeCount(likeCount);
						contentInfo.setIsLiked(toLiked);
						contentInfo.setLikeCount(likeCount < 0 ? 0 : likeCount);
						LikeHelper.toggleLike(H5ContentActivity.this, contentInfo, contentInfo.generateReportParams(H5ContentActivity.this.source), isLiked, "feed", null, false);
					}
				});

				// Every page receives the interaction result through onSurveyLoaded, whatever the
				// content kind.
				for (ContentComponent contentComponent : pageFragments) {
					contentComponent.onSurveyLoaded(contentResult);
				}

			}
			// Read history is updated whenever a value is present, with the content type or null.
			if (source != null && source.get() != null) {
				ContentBase content = source.get();
				ReadHistoryManager.updateReadInfo(new HistoryUpdateInfo(content, contentInfo == null ? null : contentInfo.getType()));
			}
		}
	}

	/**
	 * Receives the page body from ContentUrlLoader, passes it to every page, and rebinds sharing
	 * so the shared title and image come from the loaded content.
	 */
	private final class GalleryCallback implements ResultListener<NewsContent> {

		@Override
		public final void onResult(ValueSource<NewsContent> source) {
			galleryResult = source;
			if (hasGalleryResult()) {
				for (ContentComponent contentComponent : pageFragments) {
					contentComponent.onContentLoaded(galleryResult);
				}
				bindShareView();
			}
			if (source != null && source.get() != null ) {
				NewsContent gallery = source.get();
				ReadHistoryManager.updateReadInfo(new HistoryUpdateInfo(gallery, contentInfo == null ? null : contentInfo.getType()));
			}
		}

	}
}
