/*
 * Models one quiz question in an activity: its id, the activity id, index, title, coin reward,
 * several int timing values and its answer options. Among the timing fields only quizTime has a
 * setter; display, index display, current and end time are read-only. Id and activityId are
 * read-only too. The options are nested Option objects, each pairing an answer identifier with the
 * text shown for it.
 */
package com.ixriza.news.answer.business.qa.model;

import java.util.List;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 题目
 */
@TypeAnnotationB
public class Question {

    ///题目id
    private long id;

    ///活动id
    private long activityId;

    ///题目序号
    private int index;

    ///题目内容
    private String title;

    ///答对可得的金币数
    private int goldCoin;

    ///答题时间
    private int quizTime;

    ///答案显示时间
    private int displayTime;

    ///题目序号显示时间
    private int indexDisplayTime;

    ///当前时间
    private int currentTime;

    ///结束时间
    private int endTime;

    ///选项
    private List<Option> options;

    public long getId() {
        return id;
    }

    public long getActivityId() {
        return activityId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(int goldCoin) {
        this.goldCoin = goldCoin;
    }

    public int getQuizTime() {
        return quizTime;
    }

    public void setQuizTime(int quizTime) {
        this.quizTime = quizTime;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public int getIndexDisplayTime() {
        return indexDisplayTime;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public int getEndTime() {
        return endTime;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this question. It is
     * null unless something has assigned it.
     */
    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    /**
     * 选项：answer 是提交和比较用的答案标识，option 是显示的文字
     */
    @TypeAnnotationB
    public static class Option {

        ///答案标识
        private String answer;

        ///选项文字
        private String option;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }
    }
}
