package com.ixriza.news.answer;

import android.app.Activity;

/**
 * Opens the quiz home from the settings; see AnswerLauncher.
 */
public final class AnswerNavigator {

    public static void openAnswer(Activity activity) {
        AnswerLauncher.launch(activity);
    }
}
