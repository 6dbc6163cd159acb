/*
 * Binds a BoardArticle as a survey: title, comment area and media, then the survey label only when
 * the image list is missing or empty, then the images.
 */
package com.ixriza.news.news.board.itemview.binder;

import com.ixriza.news.R;
import com.ixriza.news.news.board.data.BoardArticle;

public final class SurveyBinder extends BaseBinder<BoardArticle> {
    private static SurveyBinder instance = new SurveyBinder();

    public static SurveyBinder getInstance() {
        return instance;
    }

    @Override
    protected void bind(BoardArticle survey) {
        itemView.setComment(true);
        itemView.setTitle(contentInfo.getHasRead(), survey.getTitle());
        itemView.setMedia(survey.getMedia());
        // A null list and an empty list both count as having no images.
        if (survey.getImages() == null || survey.getImages().size() == 0) {
            itemView.setBottomNotice(R.string.news_survey_type_info, R.drawable.content_label_survey_bg);
        } else {
            itemView.setBottomNotice(0, 0);
        }
        itemView.setImages(survey.getImages());
    }
}
