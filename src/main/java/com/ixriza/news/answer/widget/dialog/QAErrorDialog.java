/*
 * Error prompt with cancel and retry buttons, shown over whichever activity ActivityTracker
 * reports as current. showError builds it, makes it non-cancelable so only the two buttons close
 * it, and adds it through the support fragment manager. Each button calls the listener first and
 * then dismisses. onStart sizes the window to 320 dp wide, and onDestroy drops the listener.
 */
package com.ixriza.news.answer.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.bussiness.framework.core.activity.ActivityTracker;
import com.ixriza.news.answer.R;


public class QAErrorDialog extends DialogFragment {

    public interface ErrorActionListener {
        void onOk();
        void onCancel();
    }

    /**
     * Returns null without showing anything when the tracked activity is not a FragmentActivity,
     * including when there is none; callers must handle that.
     */
    public static DialogFragment showError(ErrorActionListener listener) {
        Activity activity = ActivityTracker.InstanceHolder.getInstance().getActivity();
        if(activity instanceof FragmentActivity) {
            QAErrorDialog errorDialog = new QAErrorDialog();
            errorDialog.listener = listener;
            // The back key and outside touches no longer close the dialog, leaving the two buttons
            // as the only way out.
            errorDialog.setCancelable(false);
            errorDialog.showDialog(((FragmentActivity)activity).getSupportFragmentManager());
            return errorDialog;
        }
        return null;
    }

    public ErrorActionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, hence here
        // rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.qa_dialog_error, container);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_error_bg));

        Resources resources = this.getResources();
        // 320 dp converted to pixels: at density 3.0 that is 960 px, and at 2.625 it is 840 px
        // after Math.round.
        int widthDimension = Math.round(320 * resources.getDisplayMetrics().density);

        window.setLayout(widthDimension, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick
    public void cancel() {
        // The listener runs before dismiss, so it acts while the dialog is still attached.
        if(listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    @OnClick
    public void ok() {
        if(listener != null) {
            listener.onOk();
        }
        dismiss();
    }

    public final void showDialog(FragmentManager fm) {
        // show commits a fragment transaction that throws if the manager has already saved its
        // state; the exception is printed and the dialog simply does not appear.
        try {
            show(fm, "QAErrorDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the listener keeps the host from being referenced after the fragment is
        // destroyed.
        listener = null;
    }
}
