/*
 * Carries the reporting context for one shared item and answers ShareEventInfo from whichever of
 * four optional source objects is set. They are checked in a fixed order: content, topic, event,
 * then Q&A. Only source and clickSource are written to a Parcel. After a round trip all four
 * sources are null, so getContentId and getContentType both return "-1".
 */
package com.ixriza.news.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixriza.business.framework.base.annotation.keep.KeepName;
import com.ixriza.news.news.board.data.BoardTopic;
import com.ixriza.news.news.content.model.ContentExtras;
import com.ixriza.news.news.content.model.TopicRef;
import com.ixriza.news.share.dispatch.ShareEvent;
import com.ixriza.news.share.dispatch.ShareEventInfo;
import com.ixriza.news.share.dispatch.ShareTimestamp;

@KeepName
public final class ShareReportParams
    implements Parcelable, ShareEventInfo
{

    /**
     * Click-source labels; SHARE_POPUP matches the literal that ShareCallbacks sets before opening
     * the share dialog.
     */
    public static final String COMMENT_BAR = "commentBar";
    public static final String CONTENT_BOTTOM = "contentBottom";
    public static final String SHARE_POPUP = "sharePopup";
    public static final Parcelable.Creator<ShareReportParams> CREATOR = new Parcelable.Creator<ShareReportParams>() {

        @Override
        public final ShareReportParams[] newArray(int i)
        {
            return new ShareReportParams[i];
        }

        @Override
        public final ShareReportParams createFromParcel(Parcel parcel)
        {
            return new ShareReportParams(parcel);
        }

    };
    public ContentExtras contentReportParams;
    public ShareTimestamp eventReportParams;
    public ShareEvent qaReportParams;
    public TopicRef topicReportParams;
    public String source;
    public String clickSource;

    /**
     * The first non-null source wins. For example, with both content and topic set, the content's
     * topicId is returned. An event source yields its timestamp as text, and no source yields
     * "-1".
     */
    @Override
    public final String getContentId()
    {
        if(contentReportParams != null)
            return String.valueOf(contentReportParams.topicId);
        if(topicReportParams != null)
            return String.valueOf(topicReportParams.topicId);
        if(eventReportParams != null)
            return String.valueOf(eventReportParams.timestamp);
        if(qaReportParams != null)
            return qaReportParams.sourceId;
        else
            return "-1";
    }

    /**
     * Uses the same priority as getContentId; an event source always reports "event", and no
     * source reports "-1".
     */
    @Override
    public final String getContentType()
    {
        if(contentReportParams != null)
            return contentReportParams.label;
        if(topicReportParams != null)
            return topicReportParams.type;
        if(eventReportParams != null)
            return "event";
        if(qaReportParams != null)
            return qaReportParams.eventType;
        else
            return "-1";
    }

    @Override
    public final String getClickSource()
    {
        return clickSource;
    }

    /**
     * Returns the value it stores, not the previous one.
     */
    @Override
    public final String setClickSource(String s)
    {
        clickSource = s;
        return s;
    }

    public ShareReportParams()
    {
    }

    /**
     * The read order must match writeToParcel: source first, then clickSource.
     */
    protected ShareReportParams(Parcel parcel)
    {
        source = parcel.readString();
        clickSource = parcel.readString();
    }

    /**
     * Only the topic source is set, so getContentId and getContentType answer from the TopicRef
     * built from the board topic.
     */
    public static ShareReportParams createTopicReportParams(BoardTopic boardtopic, String s)
    {
        ShareReportParams sharereportparams = new ShareReportParams();
        sharereportparams.topicReportParams = TopicRef.fromBoardItem(boardtopic);
        sharereportparams.source = s;
        return sharereportparams;
    }

    /**
     * Only the two strings are written; the source objects are not carried across the Parcel.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(source);
        parcel.writeString(clickSource);
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

}
