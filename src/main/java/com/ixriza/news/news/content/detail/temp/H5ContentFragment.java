/*
 * Shows one piece of content in a StateWebView and reports how its load went. The URL comes from a
 * SourceUrl argument, which when present wins and makes the content and survey hooks return early;
 * from the loaded NewsContent via onContentLoaded; or from a survey via onSurveyLoaded, whose URL
 * is signed by buildUrl. Either hook may arrive before the view exists, so each stores its data
 * and both loaders run again from onViewCreated after markReady. Page callbacks time the load and
 * report success, fail or cancel, and full-screen and back events are passed on to
 * fullScreenListener.
 */
package com.ixriza.news.news.content.detail.temp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ixriza.business.framework.base.device.AdvertisingIdManager;
import com.ixriza.business.framework.skin.SkinResources;
import com.ixriza.bussiness.framework.core.component.view.ProgressChromeClient;
import com.ixriza.bussiness.framework.core.events.ValueSource;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.url.SignedUrl;
import com.ixriza.news.report.EventReporter;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.detail.temp.report.AnalyticsContentReporter;
import com.ixriza.news.news.content.detail.temp.report.ContentReporter;
import com.ixriza.news.news.content.model.ContentBase;
import com.ixriza.news.news.content.model.ContentExtras;
import com.ixriza.news.news.content.model.MediaContent;
import com.ixriza.news.news.content.model.NewsContent;
import com.ixriza.news.news.content.model.SurveyContent;

public final class H5ContentFragment extends ContentComponent
implements ProgressChromeClient.FullScreenListener
            , H5ContentActivity.BackPressListener
{
    StateWebView     webView;
    ContentInfo      contentInfo;
    ContentReporter  reporter;

    String contentSource;
    ValueSource< NewsContent > contentLoader;

    /**
     * Set at each page start; while it is still zero the media load-time report is skipped.
     */
    long pageStartTime;
    /**
     * Set by page finish or page error; if still false in onDestroy, a cancel result is reported.
     */
    boolean loadFinished;
    private String  sourceUrl;
    /**
     * Set only from the arguments; when true, onContentLoaded and onSurveyLoaded ignore their
     * data.
     */
    private boolean hasSourceUrl;

    private ValueSource< ContentBase > surveyLoader;

    private boolean showStateView = false;
    /**
     * Taken when the fragment object is created; reportResult measures from here, e.g. created at
     * 10000 and reported at 12500 gives 2500 ms.
     */
    private long    openTime      = System.currentTimeMillis();

    /**
     * Receiver for custom-view, back and instant-view events; every call site in this class skips
     * it when fullScreenListener is null.
     */
    public interface FullScreenListener
    {
        void onShowCustomView( View view , WebChromeClient.CustomViewCallback callback );

        void onHideCustomView( View view );

        void onBack();

        void onSwitchToInstantView();
    }

    FullScreenListener fullScreenListener;


    @Override
    public final int getLayoutResId()
    {
        return R.layout.content_h5_fragment_web;
    }


    @Override
    public final void onAttach( Context context )
    {
        super.onAttach( context );

        Bundle arguments = getArguments();
        if( arguments != null )
        {
            contentInfo = arguments.getParcelable( "ContentInfo" );
            contentSource = arguments.getString( "ContentSource" );
            String sourceUrl = arguments.getString( "SourceUrl" );
            // An empty SourceUrl counts as absent, leaving hasSourceUrl false so loaded content
            // can still supply the URL.
            if( ! TextUtils.isEmpty( sourceUrl ) )
            {
                hasSourceUrl = true;
                this.sourceUrl = sourceUrl;
            }
        }

        // The state overlay is used only for ordinary content: a missing contentInfo, a web-view
        // item or a survey all turn it off.
        showStateView = ! ( contentInfo == null
                            || contentInfo.isWebView()
                            || contentInfo.isSurvey() );
    }


    @Override
    public final  void onViewCreated( View view , Bundle savedInstanceState )
    {
        super.onViewCreated( view , savedInstanceState );

        // Registers for back presses, so the activity's back handling reaches handleBack and from
        // there the listener's onBack.
        if( getActivity() != null && getActivity() instanceof H5ContentActivity )
        {
            ( (H5ContentActivity) getActivity() ).backPressListener = this;
        }

        reporter = new AnalyticsContentReporter();

        webView = (StateWebView) view.findViewById( R.id.web_view );
        webView.setOnFullScreenRequestListener( this );
        // Wide viewport with overview mode and single-column layout fit the page to the screen
        // width, starting at 100 percent scale.
        webView.getSettings().setUseWideViewPort( true );
        webView.getSettings().setDisplayZoomControls( false );
        webView.setInitialScale( 100 );

        webView.getSettings().setLayoutAlgorithm( WebSettings.LayoutAlgorithm.SINGLE_COLUMN );
        webView.getSettings().setLoadWithOverviewMode( true );

        if( getActivity() != null )
        {
            ProgressBar bar = webView.getProgressBar();
            // mutate gives this bar its own drawable state, so the green tint does not spread to
            // other users of the same drawable.
            Drawable drawable = bar.getProgressDrawable().mutate();
            drawable.setColorFilter( SkinResources.SkinResourcesHolder.instance.getColor( R.color.green ) , PorterDuff.Mode.SRC_IN );
            bar.setProgressDrawable( drawable );

            // 3 dp converted to pixels, e.g. 6 px at a display density of 2.0.
            bar.getLayoutParams().height = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP , 3f , getResources().getDisplayMetrics() );

            webView.setPageStateChangeCallback( new StateWebView.PageStateAdapter()
            {
                @Override
                public final  void onPageLoadStarted( WebView v , String url , Bitmap favicon )
                {
                    super.onPageLoadStarted( v , url , favicon );
                    pageStartTime = System.currentTimeMillis();
                }


                @Override
                public final  void onPageLoadFinished( WebView v , String url )
                {
                    super.onPageLoadFinished( v , url );
                    // The media load-time event needs loaded content and a recorded start; the
                    // time is finish minus start, e.g. 1850 - 1000 = 850 ms. The generic result
                    // below is reported either way.
                    if( hasContentSource()
                        && pageStartTime != 0L )
                    {
                        NewsContent contentSource = contentLoader.get();
                        if( contentSource instanceof MediaContent )
                        {
                            ContentExtras contentExtras = contentInfo.generateReportParams( H5ContentFragment.this.contentSource );
                            long loadTime = System.currentTimeMillis() - pageStartTime;
                            long mediaId = ( (MediaContent) contentSource ).getMedia().getMediaId();
                            reporter.reportWebLoadFinished( contentExtras , mediaId , "success" , loadTime );
                        }
                    }
                    loadFinished = true;
                    reportResult( "success" );
                }


                @Override
                public final  void onPageError( WebView v , WebResourceRequest request , WebResourceError error )
                {
                    super.onPageError( v , request , error );
                    // Same timing as on finish, but reported as a failure.
                    if( hasContentSource()
                        && pageStartTime != 0L )
                    {
                        NewsContent contentSource = contentLoader.get();
                        if( contentSource instanceof MediaContent )
                        {
                            ContentExtras contentExtras = contentInfo.generateReportParams( H5ContentFragment.this.contentSource );
                            long loadTime = System.currentTimeMillis() - pageStartTime;
                            long mediaId = ( (MediaContent) contentSource ).getMedia().getMediaId();
                            reporter.reportWebLoadFinished( contentExtras , mediaId , "fail" , loadTime );
                        }
                    }
                    loadFinished = true;
                    reportResult( "fail" );
                }


                @Override
                public final  void onHalfScreenReached( WebView v )
                {
                    super.onHalfScreenReached( v );
                    // Once the page content is taller than half the screen, the state overlay is
                    // hidden.
                    StateWebView stateWebView = webView;
                    if( stateWebView.stateView != null
                        && stateWebView.stateView.getVisibility() != View.GONE )
                    {
                        stateWebView.stateView.setVisibility( View.GONE );
                        if( stateWebView.stateView.getParent() == null )
                        {
                            stateWebView.stateView.setVisibility( View.GONE );
                            stateWebView.addView( stateWebView.stateView );
                        }
                    }
                }
            } );

            // The overlay is inflated without a parent and added as a child of the web view;
            // tapping it asks the listener to switch to the instant view.
            if( showStateView )
            {
                LayoutInflater inflater = LayoutInflater.from( getContext() );
                View stateView = inflater.inflate( R.layout.content_h5_web_state , null );
                stateView.setOnClickListener( new View.OnClickListener()
                {
                    @Override
                    public final void onClick( View v )
                    {
                        if( fullScreenListener != null )
                        {
                            fullScreenListener.onSwitchToInstantView();
                        }
                    }
                } );
                webView.setStateView( stateView );
                webView.setBackgroundColor( Color.TRANSPARENT );
            }
        }

        // Must come before both loaders, since each returns without loading while isReady is
        // false.
        markReady();

        loadSourceUrl();

        loadSurveyUrl();
    }


    @Override
    public final void onResume()
    {
        super.onResume();
        if( webView != null )
        {
            // resumeTimers and pauseTimers act on all WebViews in the process, not only this one.
            webView.onResume();
            webView.resumeTimers();
        }
    }


    @Override
    public final  void onPause()
    {
        super.onPause();
        if( webView != null )
        {
            webView.onPause();
            webView.pauseTimers();
        }
    }


    private void loadSourceUrl()
    {
        // Called from onViewCreated and onContentLoaded, so the page loads once both the view and
        // the URL exist, whichever comes last; survey items are left to loadSurveyUrl.
        if( isReady()
            && ! TextUtils.isEmpty( sourceUrl )
            && ! contentInfo.isSurvey() )
        {
            webView.loadUrl( sourceUrl );
            // Shows the overlay while the page loads; onHalfScreenReached hides it again.
            if( showStateView )
            {
                StateWebView stateWebView = webView;
                if( stateWebView.stateView != null
                    && stateWebView.stateView.getVisibility() != View.VISIBLE )
                {
                    stateWebView.stateView.setVisibility( View.VISIBLE );
                    if( stateWebView.stateView.getParent() == null )
                    {
                        stateWebView.addView( stateWebView.stateView );
                        stateWebView.requestLayout();
                    }
                }
            }
        }
    }


    @Override
    public final  void onDestroy()
    {
        super.onDestroy();

        // Lets the listener hide any full-screen custom view before the web view is destroyed.
        onFullScreenExit( webView );

        if( webView != null )
        {
            webView.stopLoading();
            webView.destroy();
        }

        // Neither page finish nor page error happened, so leaving is reported as a cancel.
        if( ! loadFinished )
        {
            reportResult( "cancel" );
        }
    }


    @Override
    public final  void onContentLoaded( ValueSource< NewsContent > loader )
    {
        super.onContentLoaded( loader );

        // A URL from the arguments takes priority, so the loaded content is not even stored.
        if( hasSourceUrl )
        {
            return;
        }

        contentLoader = loader;
        if( hasContentSource() )
        {
            // Media content supplies its source URL; any other content is loaded by passing its
            // content string as the URL.
            NewsContent contentSource = loader.get();
            if( contentSource instanceof MediaContent )
            {
                sourceUrl = ( (MediaContent) contentSource ).getSourceUrl();
            }
            else
            {
                sourceUrl = contentSource.getContent();
            }
        }

        loadSourceUrl();
    }


    @Override
    public final  void onSurveyLoaded( ValueSource< ContentBase > loader )
    {
        super.onSurveyLoaded( loader );
        // As with content, a URL from the arguments makes the survey data be ignored.
        if( hasSourceUrl )
        {
            return;
        }
        surveyLoader = loader;
        loadSurveyUrl();
    }


    final boolean hasContentSource()
    {
        // True only when a content loader was handed over and currently returns a value.
        return contentLoader != null && contentLoader.get() != null;
    }


    private void loadSurveyUrl()
    {
        // Needs the view ready, a survey value and contentInfo; only a SurveyContent result is
        // loaded, anything else is ignored.
        if( isReady()
            && (surveyLoader != null && surveyLoader.get() != null )
            && contentInfo != null )
        {
            ContentBase contentBase = surveyLoader.get();
            if( contentBase instanceof SurveyContent )
            {
                sourceUrl = buildUrl( ( (SurveyContent) contentBase ).getSurveyUrl() );
                webView.loadUrl( sourceUrl );
            }
        }
    }


    /**
     * Adds app, user, entry, language, timestamp and device parameters and signs the URL; the user
     * id falls back to the advertising id when nobody is logged in. Any exception leaves the
     * original URL unchanged, so the survey still loads, only unsigned.
     */
    private static String buildUrl( String originalUrl )
    {
        String result = originalUrl;
        try
        {
            SignedUrl url = new SignedUrl( originalUrl );
            url.putParam( "appid" , "YOUR_APP_ID" );
            url.putParam( "userid" , UserHelper.isLoggedIn() ? UserHelper.getUserId()
                            : AdvertisingIdManager.InstanceHolder.getInstance().originalId );
            url.putParam( "entry" , "contentDetail" );
            url.putParam( "lang" , NewsUtils.getLocaleCode() );
            url.putParam( "timestamp" , System.currentTimeMillis() );
            url.putParam( "deviceid" , AdvertisingIdManager.InstanceHolder.getInstance().originalId );
            result = url.toSignedUrl();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public final void onFullScreenEnter( View customView , WebChromeClient.CustomViewCallback callback )
    {
        if( fullScreenListener != null )
        {
            fullScreenListener.onShowCustomView( customView , callback );
        }
    }


    @Override
    public final  void onFullScreenExit( View webView )
    {
        if (fullScreenListener != null)
        {
            fullScreenListener.onHideCustomView( webView );
        }
    }


    @Override
    public final  void handleBack()
    {
        if (fullScreenListener != null)
        {
            fullScreenListener.onBack();
        }
    }


    /**
     * Skipped when contentInfo is null; the duration counts from fragment creation, not from page
     * start.
     */
    private void reportResult(String result)
    {
        if ( contentInfo != null )
        {
            EventReporter.reportContentLoadFinished( String.valueOf( contentInfo.getContentSelfId() ) ,
                    contentInfo.getType() , contentSource , result
                    , System.currentTimeMillis() - openTime );
        }
    }
}
