/*
 * Feeds a fixed list of fragments and optional titles to a ViewPager, matching fragments by
 * identity and giving each a page id that is stored on the fragment so it stays stable.
 */
package com.ixriza.news.news.content.detail.temp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixriza.news.base.ui.component.BaseEventFragment;

import java.util.List;

public final class ContentPagerAdapter extends FragmentPagerAdapter
{
    private List< String > titles;
    private List< ? extends BaseEventFragment > fragments;

    private long idOffset = 0L;


    ContentPagerAdapter( FragmentManager fm , List< String > titles , List< ? extends BaseEventFragment > fragments )
    {
        super( fm );
        this.titles = titles;
        this.fragments = fragments;
    }


    @Override
    public final int getItemPosition( Object object )
    {
        // Matches by identity, not equals; a fragment no longer in the list yields POSITION_NONE,
        // which makes the ViewPager drop it when the data set changes.
        for( int index = 0 ; index < fragments.size() ; index ++ )
        {
            BaseEventFragment f = fragments.get( index );
            if( object == f )
            {
                return index;
            }
        }
        return POSITION_NONE;
    }


    @Override
    public final  long getItemId( int position )
    {
        BaseEventFragment f = fragments.get( position );
        // A non-negative pageId was assigned earlier and is reused; otherwise the base id, which
        // is the position, is offset and stored, so with idOffset 0 the fragment first asked for
        // at position 2 keeps id 2 even if it later moves.
        if( f.pageId >= 0L )
        {
            return f.pageId;
        }
        return f.pageId = ( idOffset + super.getItemId( position ) );
    }


    @Override
    public final  Fragment getItem( int position )
    {
        return fragments.get( position );
    }


    @Override
    public final  int getCount()
    {
        return fragments != null ? fragments.size() : 0;
    }


    @Override
    public final  CharSequence getPageTitle( int position )
    {
        return titles != null ? titles.get( position ) : "";
    }
}
