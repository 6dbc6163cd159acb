/*
 * Carries a question's result: its index, the correct answer and how many users picked each
 * option. The index can be set but not read back, because there is no getter for it.
 */
package com.ixriza.news.answer.business.qa.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;
import java.util.Map;

/**
 * 题目答案
 */
@TypeAnnotationB
public class AnswerResult {

    ///题目序号
    private int index;

    ///正确答案
    private String correctAnswer;

    ///各选项的答题人数
    private Map<String, String> answerStats;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    /**
     * Counts are strings keyed by option. The stored map itself is returned, so callers see and
     * change the same instance.
     */
    public Map<String, String> getAnswerStats() {
        return answerStats;
    }

    public void setAnswerStats(Map<String, String> answerStats) {
        this.answerStats = answerStats;
    }
}
