package com.ixriza.news.answer;

import android.content.Context;

/**
 * Opens the quiz home from an event action; see AnswerLauncher.
 */
public final class AnswerHelper {

    public static void openAnswer(Context context) {
        AnswerLauncher.open(context);
    }
}
