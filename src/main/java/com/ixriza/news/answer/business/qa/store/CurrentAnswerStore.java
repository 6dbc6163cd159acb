/*
 * Turns an answer saved in the qa_current_answer preferences into a submission, but only for the
 * same activity, question and signed-in user. The single instance is created when InstanceHolder
 * is first used.
 */
package com.ixriza.news.answer.business.qa.store;

import android.text.TextUtils;

import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.news.answer.api.ui.PreferenceStore;
import com.ixriza.news.answer.business.qa.model.AnswerSubmit;
import com.ixriza.news.base.component.user.UserHelper;

public final class CurrentAnswerStore {
    public PreferenceStore prefs = new PreferenceStore(ApplicationHolder.application, "qa_current_answer");

    public static final class InstanceHolder {
        public static CurrentAnswerStore instance = new CurrentAnswerStore();
    }

    private CurrentAnswerStore() {}

    public final AnswerSubmit buildAnswer(long activityId, long questionId) {
        if (!matches(activityId, questionId)) {
            return null;
        }
        AnswerSubmit answerSubmit = new AnswerSubmit();
        answerSubmit.setActivityId(activityId);
        answerSubmit.setAnswer(prefs.getString("USER_ANSWER"));
        answerSubmit.setQuestionId(questionId);
        return answerSubmit;
    }

    private String getUserId() {
        return prefs.getString("USER_ID");
    }

    public final boolean matches(long activityId, long questionId) {
        // Both ids must differ from -1 and equal the stored ones. The stored user id must be
        // non-empty and match the current user, so an answer saved under another account yields no
        // submission.
        return activityId != -1 && questionId != -1 && activityId == prefs.getLong("ACTIVITY_ID") && questionId == prefs.getLong("QUESTION_ID") && !TextUtils.isEmpty(getUserId()) && getUserId().equals(UserHelper.getUserId());
    }
}
