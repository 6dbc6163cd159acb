/*
 * Shows a confirmation dialog without a title, inflated from qa_dialog_give_up_reward, with its
 * clicks bound through ButterKnife. onStart runs once the dialog window exists; it sets the
 * background and a fixed 320dp width, and the height follows the content. Cancel only dismisses
 * the dialog, while OK dismisses it and then finishes the hosting activity if the fragment is
 * still attached to one.
 */
package com.ixriza.news.answer.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.news.answer.R;

/**
 * Asked when the user leaves the new-user guide before its reward: cancel stays in the guide, OK
 * gives the reward up and closes the guide.
 */
public class QAGiveUpRewardDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature must be requested before any content is added, so this happens before
        // inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.qa_dialog_give_up_reward, container);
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
        // Converts 320 dp to pixels. At density 2.0 this gives 640 px, and at 1.5 it gives 480 px.
        // Rounding keeps the result whole when the density is fractional.
        int widthDimension = Math.round(320 * getResources().getDisplayMetrics().density);
        window.setLayout(widthDimension, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick
    public void clickCancel() {
        dismiss();
    }

    @OnClick
    public void clickOk() {
        dismiss();
        // getActivity returns null once the fragment is detached, and in that case finish is
        // skipped.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
