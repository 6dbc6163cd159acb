/*
 * Runs a two-step follow onboarding screen: step 1 shows selectable media groups, and step 2 shows
 * media listed under their group headers, followed by other groups. Each load shows the loading
 * view, starts a network fetch and posts a 3-second fallback that shows bundled defaults.
 * Whichever of the fallback or the callback runs first wins: the callback removes the pending
 * fallback, and the fallback sets the shared cancelled flag that makes a late callback return
 * early. Selections live in MediaFollowManager's caches, which list loads, item clicks and follow
 * events update. updateNextButton reads the cached count to animate the bottom button, which opens
 * step 2 from step 1 and the main screen from step 2.
 */
package com.ixriza.news.news.follow.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.business.framework.skin.SkinMarker;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.report.EventReporter;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.api.stats.ReportSession;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.event.MediaFollowEvent;
import com.ixriza.news.base.event.SignalEvent;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.main.MainActivity;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.content.video.helper.FollowViewContract;
import com.ixriza.news.news.follow.MediaFollowManager;
import com.ixriza.news.news.follow.adapter.RecommendAdapter;
import com.ixriza.news.news.follow.data.FollowGroups;
import com.ixriza.news.news.follow.data.DisplayGroups;
import com.ixriza.news.news.follow.data.MediaCategory;
import com.ixriza.news.news.follow.data.MediaGroup;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.news.follow.data.SelectableMedia;
import com.ixriza.news.news.follow.widget.MediaMeasureDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:
 *1.第一步展示媒体组
 *2.第二步展示媒体组的媒体
 *
 */
public class MediaGroupMediaGuidanceActivity extends BaseDividerActivity implements SkinMarker{
    @Override
    public boolean shouldApplyTheme() {
        return false;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public boolean isTranslucentStatusBar() {
        return false;
    }

    @Override
    public boolean needsStatusBarPlaceholder() {
        return false;
    }

    /**
     * loadMediaGroups and loadGroupMedias call presenter methods without a null check, so they
     * rely on a presenter being present.
     */
    @Override
    public boolean hasPresenter() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_media_recommend_follow_guidance;
    }

    /**
     * Returns a subscriber with two main-thread handlers: follow changes update the media cache
     * and the matching list rows, and any SignalEvent closes this screen whatever it carries.
     */
    @Override
    public Event createEvent() {
        return new Event() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            @SuppressWarnings({"unused"})
            public void onMessageEvent(MediaFollowEvent event) {
                MediaInfo mediaInfo = event.media;
                boolean isFollowing = event.following;
                if(null != mediaInfo){
                    if(isFollowing){
                        MediaFollowManager.cacheMedia(mediaInfo);

                    }else{
                        MediaFollowManager.removeMedia(mediaInfo.getMediaId());
                    }
                    // The same media can appear under several groups, so every matching row is
                    // replaced rather than only the first.
                    if(adapter != null){
                        //刷新列表中与该媒体相同的所有条目
                        List items = adapter.items;
                        if(items != null){
                            for(int i = 0; i < items.size(); i++){
                                Object item = items.get(i);
                                if(item instanceof MediaInfo && mediaInfo.getMediaId() == ((MediaInfo)item).getMediaId()){
                                    items.set(i, mediaInfo);
                                    // Adapter positions count the header added in onCreate, so the
                                    // list index is shifted; with one header, list index 3 is
                                    // adapter position 4.
                                    adapter.notifyItemChanged(i + adapter.getHeaderCount(), mediaInfo);
                                }
                            }
                        }
                    }
                    // The follow change alters cachedMediaCount, which drives the button state.
                    updateNextButton();
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(SignalEvent event) {
                finish();
            }
        };
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Stops any scale or fade still running on the button container.
        if(mLayoutAnim != null){
            mLayoutAnim.clearAnimation();
        }
        // Drops the pending 3-second fallback so it cannot load defaults into a destroyed screen.
        handler.removeCallbacksAndMessages(null);

    }


    /**
     * Holds a mixed item list: SelectableMedia in step 1; MediaGroup headers, MediaInfo, Integer 0
     * row fillers, an other-groups title String and other groups in step 2.
     */
    private RecommendAdapter adapter;

    @BindView(R.id.recycler_view_media_panel)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.tv_begin)
    TextView mTvBegin;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    @BindView(R.id.tv_follow_count)
    TextView mTvFollowCount;
    @BindView(R.id.layout_fl_anim)
    FrameLayout mLayoutAnim;
    @BindView(R.id.ff_container)
    FrameLayout mContainer;
    /**
     * Clicks on this layout reach onNextBegin through the view binding.
     */
    @BindView(R.id.layout_bottom)
    FrameLayout layoutBottom;    //用于展示下一步
    /**
     * True from the start of the enable scale animation until the fade-out, so each transition
     * plays once however often updateNextButton runs.
     */
    private boolean animating;
    /**
     * Column count of the grid; the step-2 lists pad each group's media to a multiple of this
     * value.
     */
    private final int gridSpanCount = 12;
    private int animDuration = 500;
    /**
     * Read from the intent in onCreate; every check is against 1, so any other value behaves as
     * step 2.
     */
    private int step = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Inject Views
        ButterKnife.bind(this);
        // A missing extra means step 1; onNextBegin starts the next instance with 2.
        step =  getIntent().getIntExtra("step",1);
        if(presenter != null){
            // Attached before the loaders run, because they show and hide loading through the
            // presenter.
            presenter.attach(mContainer);
        }
        if(step==1){
            mTvBegin.setText(getResources().getText(R.string.news_media_guide_select_group_next_button));
        }else{
            mTvBegin.setText(getResources().getText(R.string.news_media_guide_enter_button));
        }

        GridLayoutManager manager = new GridLayoutManager(this, gridSpanCount);
        mRecyclerView.setLayoutManager(manager);
        ViewGroupUtils.setLayoutDirection(mRecyclerView, 1);
        adapter = new RecommendAdapter(this);
        adapter.enableImmediateUpdates();

        // Inflated with no parent, so the layout params that make the header full width and
        // content height are set by hand.
        View header = LayoutInflater.from(this).inflate(R.layout.media_recommend_medias_header, null, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(layoutParams);
        header.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        TextView tv_title = (TextView)header.findViewById(R.id.tv_title);
        TextView tv_sub_title = (TextView)header.findViewById(R.id.tv_sub_title);
        if(step==1){
            tv_title.setText(R.string.news_media_guide_select_group_title);
            tv_sub_title.setText(R.string.news_media_guide_select_group_subTitle);
        }else{
            tv_title.setText(R.string.news_media_guide_select_media_title);
            tv_sub_title.setText(R.string.news_media_guide_select_media_subTitle);
        }
        adapter.addHeader(header);
        // Starts with an empty list so the header is shown while data loads.
        adapter.replaceItems(new ArrayList<>());
        mRecyclerView.setAdapter(adapter);
        // Routes a click by the item's type: a MediaCategory opens its category page, a MediaInfo
        // toggles follow, and a SelectableMedia toggles selection; other item types are ignored.
        adapter.onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                if(object instanceof MediaCategory){
                    MediaCategory mediaCategory = (MediaCategory)object;
                    NewsNavigator.getInstance().openMediaGuideCategory(MediaGroupMediaGuidanceActivity.this,mediaCategory.getId(),mediaCategory.getName());
                }else if(object instanceof MediaInfo && view instanceof ViewGroup){
                    FollowViewContract fc = null;
                    ViewGroup vg = (ViewGroup)view;
                    // Only direct children of the row are searched; if none implements
                    // FollowViewContract, the click does nothing.
                    for(int i=0; i<vg.getChildCount(); i++){
                        View child = vg.getChildAt(i);
                        if(child instanceof FollowViewContract){
                            fc = (FollowViewContract)child;
                            break;
                        }
                    }
                    if(fc == null) return;
                    MediaFollowManager.toggleFollow(fc, (MediaInfo)object, MediaGroupMediaGuidanceActivity.this,"followGuidePage");
                }else if(object instanceof SelectableMedia){
                    SelectableMedia selectable = (SelectableMedia)object;
                    CheckBox cb_check = (CheckBox)view.findViewById(R.id.cb_check);
                    // The click flips the checkbox first, and the model then copies the checkbox
                    // state, so the view is the source of truth for the selection.
                    cb_check.performClick();
                    cb_check.invalidate();
                    // Keeps the group cache in step with the checkbox, since the cached group
                    // count gates the next button.
                    selectable.setIsSeleted(cb_check.isChecked());
                    if(selectable.getIsSeleted()){
                        MediaFollowManager.cacheGroup(selectable);
                    }else{
                        MediaFollowManager.removeGroup(selectable.getId());
                    }
                    MediaMeasureDraweeView iv_media = (MediaMeasureDraweeView)view.findViewById(R.id.iv_media);
                    // A checked group gets an overlay on its image, and an unchecked one loses it.
                    if(cb_check.isChecked()){
                        iv_media.setWithOverlayBg(true);
                    }else{
                        iv_media.setWithOverlayBg(false);
                    }
                    updateNextButton();
                }
            }
        };
        // Group header rows open the same category page, keyed by group id and name.
        adapter.listener = new RecommendAdapter.OnGroupClickListener() {
            @Override
            public void onGroupClick(MediaGroup group) {
                NewsNavigator.getInstance().openMediaGuideCategory(MediaGroupMediaGuidanceActivity.this, group.getGroupId(), group.getGroupName());
            }
        };
        // Only the current step's cache is cleared, so in step 2 the groups chosen in step 1 stay
        // cached.
        if(step==1){
            MediaFollowManager.clearGroups();
        }else{
            MediaFollowManager.clearMedias();
        }

        if(step == 1){
            loadMediaGroups();
        }else{
            loadGroupMedias();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Re-reads the cached count each time the screen comes back to the foreground.
        updateNextButton();
    }

    @Override
    public void onRetry(){
        super.onRetry();
        // Retry reruns the loader for the current step.
        if(step == 1){
            loadMediaGroups();
        }else{
            loadGroupMedias();
        }
    }

    /**
     * Set by the 3-second fallback; once true, network callbacks return without touching the list.
     */
    private boolean cancelled;
    /**
     * Created with the activity, so posted fallbacks run on the main thread;
     * removeCallbacksAndMessages(null) clears everything either loader posted.
     */
    private Handler handler = new Handler();

    /**
     * Step-1 loader: fills the grid with selectable groups from the server, or from bundled
     * defaults on timeout, error or an empty result.
     */
    private void loadMediaGroups(){
        presenter.showLoading();
        // If no callback has arrived after 3000 ms, marks the fetch as cancelled and shows the
        // default groups, but only if they are non-empty.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelled = true;
                presenter.hideLoading();
                DisplayGroups result = MediaFollowManager.loadDefaultDisplay(MediaGroupMediaGuidanceActivity.this);
                if(result != null && result.getList() != null && result.getList().size() != 0){
                    submitList(result.getList());
                }
            }
        }, 3000);

        MediaFollowManager.fetchDisplayMediaGroups(new SimpleCallback<DisplayGroups>() {
            @Override
            public void onSuccess(DisplayGroups result) {
                // Removing the pending fallback first means the default list cannot replace server
                // data later.
                if(handler != null){
                    handler.removeCallbacksAndMessages(null);
                }
                if(cancelled){
                    return;
                }
                presenter.hideLoading();
                // A null or empty server list falls back to the defaults; if those are empty too,
                // the list keeps only the header.
                if(result == null || result.getList() == null || result.getList().size() == 0){
                    DisplayGroups result2 = MediaFollowManager.loadDefaultDisplay(MediaGroupMediaGuidanceActivity.this);
                    if(result2 != null && result2.getList() != null && result2.getList().size() != 0){
                        submitList(result2.getList());
                    }
                    return;
                }
                List<SelectableMedia> list = result.getList();
                submitList(list);
            }

            @Override
            public void onError(String errorCode, String errorMessage, Throwable requestCallError) {
                super.onError(errorCode, errorMessage, requestCallError);
                if(handler != null){
                    handler.removeCallbacksAndMessages(null);
                }
                if(cancelled){
                    return;
                }

                presenter.hideLoading();
                DisplayGroups result2 = MediaFollowManager.loadDefaultDisplay(MediaGroupMediaGuidanceActivity.this);
                if(result2 != null && result2.getList() != null && result2.getList().size() != 0){
                    submitList(result2.getList());
                }
            }
        },this);
    }

    /**
     * Step-2 loader: flattens a FollowGroups into the grid as each non-null group header, its
     * media, Integer 0 fillers up to a full row, the other-groups title if it is non-empty, then
     * the other groups. The same flattening runs in the fallback, the empty-result branch, the
     * success branch and onError.
     */
    private void loadGroupMedias(){
        presenter.showLoading();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelled = true;
                FollowGroups followGroups = MediaFollowManager.loadDefaultMedia(MediaGroupMediaGuidanceActivity.this);
                List list = new ArrayList();
                //分组媒体
                if (followGroups.getGroupMedias() != null) {
                    for (MediaGroup group : followGroups.getGroupMedias()) {
                        if (group == null) {
                            continue;
                        }
                        list.add(group);
                        //加入全部媒体
                        if (group.getMedias() != null) {
                            List<MediaInfo> medias = group.getMedias();
                            list.addAll(medias);
                            if (medias.size() > 0) {
                                //补齐一行的占位
                                int mod = gridSpanCount - medias.size() % gridSpanCount;
                                // mod always falls in 1..12, so this only excludes the case of a
                                // row that is already full.
                                if(mod > 0 && mod < gridSpanCount){
                                    for (int i = 0; i < mod; i++) {
                                        list.add(Integer.valueOf(0));
                                    }
                                }
                            }
                        }
                    }
                }
                if(!TextCheckUtils.isEmpty(followGroups.getOtherGroupsTitle())){
                    list.add(followGroups.getOtherGroupsTitle());
                }
                if (followGroups.getOtherGroups() != null) {
                    list.addAll(followGroups.getOtherGroups());
                }
                submitList(list);
                presenter.hideLoading();
            }
        }, 3000);

        MediaFollowManager.fetchGroupedRecommendMedias(new SimpleCallback<FollowGroups>() {
            @Override
            public void onSuccess(FollowGroups followGroups) {
                if(handler != null){
                    handler.removeCallbacksAndMessages(null);
                }
                if(cancelled){
                    return;
                }
                // && binds tighter than ||, so this falls back when the result is null or when
                // both the grouped and the other lists are empty.
                if(followGroups == null ||
                        (followGroups.getGroupMedias() == null || followGroups.getGroupMedias().size() == 0) &&
                        (followGroups.getOtherGroups() == null || followGroups.getOtherGroups().size() == 0)){
                    FollowGroups result = MediaFollowManager.loadDefaultMedia(MediaGroupMediaGuidanceActivity.this);
                    List list = new ArrayList();
                    //分组媒体
                    if (result.getGroupMedias() != null) {
                        for (MediaGroup group : result.getGroupMedias()) {
                            if (group == null) {
                                continue;
                            }
                            list.add(group);
                            //加入全部媒体
                            if (group.getMedias() != null) {
                                List<MediaInfo> medias = group.getMedias();
                                list.addAll(medias);
                                if (medias.size() > 0) {
                                    int mod = gridSpanCount - medias.size() % gridSpanCount;
                                    if(mod > 0 && mod < gridSpanCount){
                                        for (int i = 0; i < mod; i++) {
                                            list.add(Integer.valueOf(0));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if(!TextCheckUtils.isEmpty(result.getOtherGroupsTitle())){
                        list.add(result.getOtherGroupsTitle());
                    }
                    if (result.getOtherGroups() != null) {
                        list.addAll(result.getOtherGroups());
                    }
                    submitList(list);
                    presenter.hideLoading();
                }else{
                    //parse data
                    List list = new ArrayList();
                    //分组媒体
                    if (followGroups.getGroupMedias() != null) {
                        for (MediaGroup group : followGroups.getGroupMedias()) {
                            if (group == null) {
                                continue;
                            }
                            list.add(group);
                            //加入全部媒体
                            if (group.getMedias() != null) {
                                List<MediaInfo> medias = group.getMedias();
                                list.addAll(medias);
                                if (medias.size() > 0) {
                                    int mod = gridSpanCount - medias.size() % gridSpanCount;
                                    if(mod > 0 && mod < gridSpanCount){
                                        for (int i = 0; i < mod; i++) {
                                            list.add(Integer.valueOf(0));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if(!TextCheckUtils.isEmpty(followGroups.getOtherGroupsTitle())){
                        list.add(followGroups.getOtherGroupsTitle());
                    }
                    if (followGroups.getOtherGroups() != null) {
                        list.addAll(followGroups.getOtherGroups());
                    }
                    submitList(list);
                    // Reported only when server data is shown, not for the defaults.
                    ReportSession.AnalyticsManager.getInstance().reportEvent("mediaGuideDisplayFinished",null,false);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Throwable requestCallError) {
                super.onError(errorCode, errorMessage, requestCallError);
                if(handler != null){
                    handler.removeCallbacksAndMessages(null);
                }
                if(cancelled){
                    return;
                }
                // The error path shows the same default layout as the timeout fallback.
                FollowGroups result = MediaFollowManager.loadDefaultMedia(MediaGroupMediaGuidanceActivity.this);
                List list = new ArrayList();
                //分组媒体
                if (result.getGroupMedias() != null) {
                    for (MediaGroup group : result.getGroupMedias()) {
                        if (group == null) {
                            continue;
                        }
                        list.add(group);
                        //加入全部媒体
                        if (group.getMedias() != null) {
                            List<MediaInfo> medias = group.getMedias();
                            list.addAll(medias);
                            if (medias.size() > 0) {
                                int mod = gridSpanCount - medias.size() % gridSpanCount;
                                if(mod > 0 && mod < gridSpanCount){
                                    for (int i = 0; i < mod; i++) {
                                        list.add(Integer.valueOf(0));
                                    }
                                }
                            }
                        }
                    }
                }
                if(!TextCheckUtils.isEmpty(result.getOtherGroupsTitle())){
                    list.add(result.getOtherGroupsTitle());
                }
                if (result.getOtherGroups() != null) {
                    list.addAll(result.getOtherGroups());
                }

                submitList(list);
                presenter.hideLoading();
            }
        },this);
    }

    /**
     * Ignores a null or empty list, leaving the current items in place. Otherwise it first syncs
     * the cache with each item's preset flag, so server preselections count toward the button,
     * then swaps the items.
     */
    private void submitList(List list){
        if(list == null || list.size() == 0){
            return;
        }
        if(list == null || list.size() == 0){
            return;
        }
        // Step 1 looks only at SelectableMedia and step 2 only at MediaInfo; headers, fillers and
        // title strings are skipped.
        if(step == 1){
            for(Object object:list){
                if(object instanceof SelectableMedia){
                    SelectableMedia group = (SelectableMedia)object;
                    if(group.getIsSeleted()){
                        MediaFollowManager.cacheGroup(group);
                    }else{
                        MediaFollowManager.removeGroup(group.getId());
                    }
                }
            }
        }else{
            for(Object object:list){
                if(object instanceof MediaInfo){
                    MediaInfo info = (MediaInfo)object;
                    if(info.isFollowed()){
                        MediaFollowManager.cacheMedia(info);
                    }else{
                        MediaFollowManager.removeMedia(info.getMediaId());
                    }
                }
            }
        }
        adapter.replaceItems(list);
        updateNextButton();
        presenter.hideLoading();
    }

    /**
     * Returns the size of the cache that belongs to the current step.
     */
    int getFollowCount(){
        if(step == 1){
            return MediaFollowManager.cachedGroupCount();
        }else{
            return MediaFollowManager.cachedMediaCount();
        }
    }

    /**
     * Count above zero: the first call sets the enabled background and plays the scale, whose end
     * shows the count, and later calls only refresh the count. Count zero: it fades the container
     * out if it was enabled and always hides the count text.
     */
    void updateNextButton(){
        //根据已关注媒体数量控制“去新闻”按钮的显隐
        if(getFollowCount() > 0){
            if(animating){
                showFollowCount(getFollowCount());
                return;
            }
            mLayoutAnim.setBackgroundResource(R.drawable.media_recommend_guide_btn_enble_bg);
            ScaleAnimation scaleAnim = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.anim_scale);
            scaleAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    showFollowCount(getFollowCount());
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mLayoutAnim.startAnimation(scaleAnim);
            animating = true;
        }else{
            if(!animating){
                showFollowCount(getFollowCount());
            }else{
                AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(animDuration);
                // Keeps the container at zero opacity after the fade until the next scale
                // animation replaces it.
                anim.setFillAfter(true);
                mLayoutAnim.startAnimation(anim);
                animating = false;
            }
            // Runs after showFollowCount in the zero branch, so the count text ends up hidden even
            // in step 2.
            mTvFollowCount.setVisibility(View.GONE);
        }
    }


    @OnClick
    public void onNextBegin(View view){
        // With a zero cached count the click does nothing in either step.
        if(step == 1){
            if(MediaFollowManager.cachedGroupCount() > 0){
                EventReporter.reportMediaGroupSelectGuideClick("next");
                Intent intent = new Intent(this, MediaGroupMediaGuidanceActivity.class);
                intent.putExtra("step",2);
                startActivity(intent);
                // Step 1 closes once step 2 is started, so back does not return to the group
                // picker.
                finish();
            }
        }else{
            if(MediaFollowManager.cachedMediaCount() > 0){
                reportGuideClick("start");
                MediaFollowManager.setMediaFollowGuidanceShown(true);
                Intent intent = new Intent(this, MainActivity.class);
                // Only the step-2 finish passes this flag to the main screen; skip does not.
                intent.putExtra("open_show_follow", true);
                startActivity(intent);
                finish();
            }
        }
    }


    @OnClick
    public void setTvSkip(){
        if(step == 1){
            EventReporter.reportMediaGroupSelectGuideClick("skip");
        }else{
            reportGuideClick("skip");
        }
        MediaFollowManager.setMediaFollowGuidanceShown(true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void showFollowCount(int count){
        // Does nothing in step 1, so step 1 never shows a count.
        if(step == 2){
            mTvBegin.setText(getResources().getText(R.string.news_media_guide_enter_button));
            String textFollowed = getString(R.string.news_media_guide_enter_button_follow_media_count);
            // The "${1}" token in the string resource becomes the count, so a count of 3 replaces
            // it with "3".
            String str = textFollowed.replace("${1}", String.valueOf(count));
            mTvFollowCount.setText(str);
            mTvFollowCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageName() {
        if(step==1){
            return "mediaGroupSelectGuide";
        }else{
            return "mediaSelectGuide";
        }
    }

    /**
     * Step-2 click report; type is "start" or "skip".
     */
    private static void reportGuideClick(String type) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("type", type);

        ReportSession.AnalyticsManager.getInstance().reportEvent("mediaSelectGuideClick", params, false);
    }
}
