/*
 * A MediaContent that also carries a survey id. The constructor and writeToParcel put the id after
 * all the parent's fields, CREATOR rebuilds an instance from a parcel, and getContentId answers
 * with the survey id.
 */
package com.ixriza.news.news.content.model;

import android.os.Parcel;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

@TypeAnnotationB
public class SurveyContentResult extends MediaContent {
    private long surveyId;

    /**
     * surveyId comes after all MediaContent fields in the parcel, matching writeToParcel.
     */
    protected SurveyContentResult(Parcel in) {
        super(in);
        this.surveyId = in.readLong();
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a Parcel; without it,
     * unparceling this class fails.
     */
    public static final Creator<SurveyContentResult> CREATOR = new Creator<SurveyContentResult>() {
        public SurveyContentResult createFromParcel(Parcel source) {
            return new SurveyContentResult(source);
        }

        public SurveyContentResult[] newArray(int size) {
            return new SurveyContentResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This must stay the last write; moving it before super would shift every field the
        // constructor reads back.
        dest.writeLong(this.surveyId);
    }

    /**
     * Reports surveyId instead of the inherited contentId.
     */
    @Override
    public long getContentId() {
        return this.surveyId;
    }
}
