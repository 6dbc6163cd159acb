package com.ixriza.news.answer.api.service.config;

import com.ixriza.news.answer.api.model.ActivityConfig;
import com.ixriza.news.answer.api.model.AnswerConfig;
import com.ixriza.news.answer.api.model.ApiQuestion;

import java.util.Map;

/**
 * What the quiz needs from the app: the device id, the common request parameters and the answer
 * parts of the remote config. The app sets its implementation on AppConfigHolder at start.
 */
public interface CommonParamsSource {

    String getDeviceId();

    /**
     * Sent as the "common" field of every socket request.
     */
    Map<String, Object> getCommonParams();

    /**
     * The common parameters as strings with their signature, sent as the "common" header of the
     * web pages.
     */
    Map<String, String> getSignedParams();

    ActivityConfig getAccountApi();

    ApiQuestion getGuideQuestion();

    AnswerConfig getAnswerConfig();
}
