/*
 * Marker view for the prepare screen; it declares no methods.
 */
package com.ixriza.news.answer.business.guide.question;

public interface GuidePrepareView {

}
