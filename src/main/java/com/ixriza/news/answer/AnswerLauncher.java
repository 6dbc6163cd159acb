package com.ixriza.news.answer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixriza.news.answer.business.main.QAMainActivity;

/**
 * Opens the quiz home (QAMainActivity) for the rest of the app.
 */
public final class AnswerLauncher {

    public static void launch(Activity activity) {
        open(activity);
    }

    /**
     * From a context that is not an Activity the screen starts in a new task.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, QAMainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
