/*
 * Holds the guide question from the remote config: its title, index, time, coin reward, correct
 * answer and options. Nothing here checks that correctAnswer matches any option's answer.
 */
package com.ixriza.news.answer.api.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;
import java.util.List;

/**
 * 新手引导题目 (cached as answer_guide_question)
 */
@TypeAnnotationB
public class ApiQuestion {

    ///题目内容
    private String title;

    ///题目序号
    private int indexNum;

    ///答题时间
    private int quizTime;

    ///答对可得的金币数
    private int goldCoin;

    ///正确答案
    private String correctAnswer;

    ///选项
    private List<ApiOption> options;

    public String getTitle() {
        return title;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public int getQuizTime() {
        return quizTime;
    }

    public int getGoldCoin() {
        return goldCoin;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    /**
     * Returns the stored list itself, not a copy, so changing it changes this question.
     */
    public List<ApiOption> getOptions() {
        return options;
    }
}
