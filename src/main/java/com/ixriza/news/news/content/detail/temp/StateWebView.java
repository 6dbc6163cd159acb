/*
 * A WebView that passes page start, finish and error, plus a one-time event when the content grows
 * taller than half the screen, to a single PageStateListener, and shows an optional state view
 * centred over the page. The constructor installs the WebViewClient that drives the first three
 * callbacks. onDraw checks the content height after each draw. onLayout centres the state view
 * while placing other children by their absolute coordinates.
 */
package com.ixriza.news.news.content.detail.temp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.bussiness.framework.core.component.view.ProgressWebView;

public class StateWebView extends ProgressWebView
{
    View stateView;

    private PageStateListener pageStateCallback;

    private boolean heightReported = false;
    private int halfScreenHeight;


    public StateWebView( final Context context , AttributeSet attrs , int defStyleAttr )
    {
        super( context , attrs , defStyleAttr );
        // e.g. a display 1920 px tall gives 960.
        halfScreenHeight = context.getResources().getDisplayMetrics().heightPixels / 2;

        // Each callback runs the default handling first and then notifies the listener if one is
        // set; installing another client with setWebViewClient later would replace this one and
        // stop these callbacks.
        final WebViewClient extraClient = new WebViewClient()
        {
            @Override
            public final  void onPageStarted( WebView v , String url , Bitmap favicon )
            {
                super.onPageStarted( v , url , favicon );
                if( pageStateCallback != null )
                {
                    pageStateCallback.onPageLoadStarted( v , url , favicon );
                }
            }


            @Override
            public final  void onPageFinished( WebView v , String url )
            {
                super.onPageFinished( v , url );
                if( pageStateCallback != null )
                {
                    pageStateCallback.onPageLoadFinished( v , url );
                }
            }


            @Override
            public final  void onReceivedError( WebView v , WebResourceRequest request , WebResourceError error )
            {
                super.onReceivedError( v , request , error );
                if( pageStateCallback != null )
                {
                    pageStateCallback.onPageError( v , request , error );
                }
            }
        };
        setWebViewClient( extraClient );
    }


    public StateWebView( Context context )
    {
        this( context , null );
    }


    public StateWebView( Context context , AttributeSet attrs )
    {
        this( context , attrs , 0 );
    }


    public void setStateView( View v )
    {
        // Null is ignored, and a view already attached here is removed first, because adding a
        // view that already has a parent throws.
        if( v == null )
        {
            return;
        }

        if( indexOfChild( v ) >= 0 )
        {
            removeView( v );
        }

        stateView = v;
        addView( stateView );
    }


    public void setPageStateChangeCallback( PageStateListener callback )
    {
        // Only one listener is kept: a new one replaces the old, and null turns the callbacks off.
        pageStateCallback = callback;
    }


    @Override
    protected void onDraw( Canvas canvas )
    {
        super.onDraw( canvas );
        // heightReported is never reset, so the event fires at most once per view instance, and it
        // is marked as sent even when no listener is set.
        if( ! heightReported
            && getContentHeight() > halfScreenHeight )
        {
            if( pageStateCallback != null )
            {
                pageStateCallback.onHalfScreenReached( this );
            }
            heightReported = true;
        }
    }


    @Override
    protected void onLayout( boolean changed , int l , int t , int r , int b )
    {
        // Replaces the default absolute layout; GONE children get no position.
        int count = getChildCount();
        for( int i = 0 ; i < count ; i++ )
        {
            View child = getChildAt( i );

            if( child.getVisibility() == GONE )
            {
                continue;
            }

            // the state view is centred; other children keep their absolute positions
            if( child == stateView )
            {
                int width = stateView.getMeasuredWidth();
                int height = stateView.getMeasuredHeight();
                // Centred in this view, e.g. a 400 px wide overlay in a 1080 px wide view gets x =
                // 540 - 200 = 340.
                int x = getWidth() / 2 - width / 2;
                int y = getHeight() / 2 - height / 2;
                stateView.layout( x , y , x + width , y + height );
            }
            else
            {
                // Other children must carry AbsoluteLayout.LayoutParams and are placed at the
                // padding plus their x and y.
                AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) child.getLayoutParams();
                int childLeft = getPaddingLeft() + lp.x;
                int childTop = getPaddingTop() + lp.y;
                child.layout( childLeft , childTop , childLeft + child.getMeasuredWidth() , childTop + child.getMeasuredHeight() );
            }

        }
    }


    /**
     * Empty implementation, so callers override only the events they need, as H5ContentFragment
     * does.
     */
    public static class PageStateAdapter implements PageStateListener
    {

        @Override
        public void onPageLoadStarted( WebView v , String url , Bitmap favicon )
        {

        }


        @Override
        public void onPageLoadFinished( WebView v , String url )
        {

        }


        @Override
        public void onPageError( WebView v , WebResourceRequest request , WebResourceError error )
        {

        }


        @Override
        public void onHalfScreenReached( WebView v )
        {

        }
    }

    public interface PageStateListener
    {
        void onPageLoadStarted( WebView v , String url , Bitmap favicon );

        void onPageLoadFinished( WebView v , String url );

        void onPageError( WebView v , WebResourceRequest request , WebResourceError error );

        void onHalfScreenReached( WebView v );
    }
}
