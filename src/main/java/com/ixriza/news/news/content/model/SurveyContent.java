package com.ixriza.news.news.content.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

@TypeAnnotationB
public class SurveyContent extends ContentBase {

    private long surveyId;
    // 问卷页面地址
    private String surveyUrl;

    public String getSurveyUrl() {
        return surveyUrl;
    }

    /**
     * getId returns surveyId in place of the inherited id field.
     */
    @Override
    public long getId() {
        return surveyId;
    }
}
