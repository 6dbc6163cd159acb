package com.ixriza.news.answer.api.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * The "answer" entry of the remote config as RemoteConfig names it; the same data as AnswerData.
 */
@TypeAnnotationB
public class AnswerInfo extends AnswerData {
}
