/*
 * Shows an AlertDialog with the transcoding notice. The positive button calls
 * SettingsManager.openFeedback with "user", and the negative button only closes the dialog.
 * contentInfo, contentSource and contentId are kept in package-visible fields, but show does not
 * read them.
 */
package com.ixriza.news.news.content.detail.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ixriza.news.R;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.settings.SettingsManager;

/**
 * Copyright / transcoding notice of a detail page. Its report button opens the user feedback
 * screen, as the more menu's copyright item does.
 */
public final class FeedbackDialog {
    /**
     * This context builds the dialog and also opens the feedback screen from the button, so it has
     * to be one that can show a dialog, such as an activity.
     */
    private final Context context;
    final ContentInfo contentInfo;
    final String contentSource;
    final String contentId;

    public FeedbackDialog(Context context, ContentInfo contentInfo, String contentSource, String contentId) {
        this.context = context;
        this.contentInfo = contentInfo;
        this.contentSource = contentSource;
        this.contentId = contentId;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.news_content_transcoding_tooltip)
                .setPositiveButton(R.string.news_content_copyright_report_button_info,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SettingsManager.openFeedback(context, "user");
                            }
                        })
                .setNegativeButton(R.string.news_cancel_button, null)
                .show();
    }
}
