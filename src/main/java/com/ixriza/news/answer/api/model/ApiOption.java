/*
 * Pairs an option's answer identifier with the option's text; both getters return their values as
 * stored.
 */
package com.ixriza.news.answer.api.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 新手引导题目的选项
 */
@TypeAnnotationB
public class ApiOption {

    ///答案标识
    private String answer;

    ///选项文字
    private String option;

    public String getAnswer() {
        return answer;
    }

    public String getOption() {
        return option;
    }
}
