/*
 * Carries the full state of one activity as a single object: the current question, latest
 * comments, the answer result, the user's tally of correct answers and coins, status, timing
 * values, counters, the per-user answer map and the final ActivityResult. Fields are only read and
 * written through getters and setters, with no checks or derived values, so primitives read as
 * zero and objects as null until filled.
 */
package com.ixriza.news.answer.business.qa.model;

import java.util.ArrayList;
import java.util.Map;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 活动详情
 */
@TypeAnnotationB
public class ActivityDetail {

    ///活动id
    private long id;

    ///当时题目
    private Question question;

    ///最新的评论
    private ArrayList<Comment> commentList;

    /**
     * Stays null until setQuestionAnswer is called; nothing here links it to the question field,
     * so keeping the two consistent is up to the caller.
     */
    private AnswerResult questionAnswer;

    ///用户答对的题数
    private int userCorrectCount;

    ///用户获得的币数
    private int userGaintCoin;

    ///活动状态
    private String status;

    ///开始时间
    private int beginTime;

    ///活动当前重生的次数
    private int resurrectionCount;

    ///活动当前总奖金币数量
    private int coinCount;

    ///answer started 的显示时间
    private int answerStartedDisplayTime;

    ///当前时间
    private int currentTime;

    ///用户答题结果
    private Map<String, String> userAnswerResult;

    ///规则显示时间
    private int ruleDisplayTime;

    ///当时参加用户数目
    private int userCount;

    ///当时Activity的奖金
    private long totalBonus;

    /**
     * Final outcome of the activity; ActivityResult is Parcelable, so this part of the detail can
     * be passed on its own between Android components.
     */
    private ActivityResult activityResult;

    ///活动题目数量
    private int questionCount;


    public AnswerResult getQuestionAnswer() {
        return questionAnswer;
    }

    public ActivityResult getActivityResult() {
        return activityResult;
    }

    public void setActivityResult(ActivityResult activityResult) {
        this.activityResult = activityResult;
    }

    /**
     * Returns the map held, not a copy, so entries a caller adds or removes change this object
     * too.
     */
    public Map<String, String> getUserAnswerResult() {
        return userAnswerResult;
    }

    public void setUserAnswerResult(Map<String, String> userAnswerResult) {
        this.userAnswerResult = userAnswerResult;
    }

    /**
     * totalBonus is a long while coinCount and userGaintCoin are ints, so arithmetic that mixes
     * them widens to long.
     */
    public long getTotalBonus() {
        return totalBonus;
    }

    public void setTotalBonus(long totalBonus) {
        this.totalBonus = totalBonus;
    }

    public void setQuestionAnswer(AnswerResult questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public int getRuleDisplayTime() {
        return ruleDisplayTime;
    }

    public void setRuleDisplayTime(int ruleDisplayTime) {
        this.ruleDisplayTime = ruleDisplayTime;
    }

    public int getAnswerStartedDisplayTime() {
        return answerStartedDisplayTime;
    }

    public void setAnswerStartedDisplayTime(int answerStartedDisplayTime) {
        this.answerStartedDisplayTime = answerStartedDisplayTime;
    }

    /**
     * The time values are plain ints with no conversion here; any difference such as currentTime
     * minus beginTime is left to callers.
     */
    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public int getResurrectionCount() {
        return resurrectionCount;
    }

    public void setResurrectionCount(int resurrectionCount) {
        this.resurrectionCount = resurrectionCount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    /**
     * Typed as ArrayList rather than List, so a setter argument must be an ArrayList; the list is
     * stored as given.
     */
    public ArrayList<Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<Comment> commentList) {
        this.commentList = commentList;
    }

    public int getUserCorrectCount() {
        return userCorrectCount;
    }

    public void setUserCorrectCount(int userCorrectCount) {
        this.userCorrectCount = userCorrectCount;
    }

    public int getUserGaintCoin() {
        return userGaintCoin;
    }

    public void setUserGaintCoin(int userGaintCoin) {
        this.userGaintCoin = userGaintCoin;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }
}
