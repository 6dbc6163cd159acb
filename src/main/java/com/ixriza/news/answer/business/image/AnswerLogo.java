package com.ixriza.news.answer.business.image;

/**
 * The configurable images of the quiz, as IconLoader.setIcon takes them.
 */
public final class AnswerLogo {
    /**
     * The quiz entry icon on the app's main screen (AnswerConfig.icon).
     */
    public static final int ENTRY_ICON = 1;
    /**
     * The quiz logo on its own screens (AnswerConfig.homepageIcon).
     */
    public static final int HOMEPAGE_ICON = 2;
    /**
     * The background of the quiz screens (AnswerConfig.homepageImage).
     */
    public static final int HOMEPAGE_IMAGE = 3;
}
