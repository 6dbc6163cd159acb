/*
 * Base for the content detail fragments: subclasses call markReady once their views exist and
 * override the empty hooks through which loaded content, survey data and extras are pushed to
 * them.
 */
package com.ixriza.news.news.content.detail.temp;

import com.ixriza.bussiness.framework.core.events.ValueSource;
import com.ixriza.news.base.ui.component.BaseEventFragment;
import com.ixriza.news.news.content.model.ContentBase;
import com.ixriza.news.news.content.model.NewsContent;

abstract public class ContentComponent extends BaseEventFragment
{
    protected boolean ready = false;


    protected final void markReady()
    {
        this.ready = true;
    }


    protected final boolean isReady()
    {
        return this.ready;
    }


    public void onSurveyLoaded( ValueSource< ContentBase > loader )
    {

    }

    public void onExtra(Object extra)
    {

    }


    /**
     * Empty by default; H5ContentFragment overrides this and onSurveyLoaded.
     */
    public void onContentLoaded( ValueSource< NewsContent > loader )
    {

    }
}
