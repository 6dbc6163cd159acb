/*
 * Shows a loading indicator with a tip line inside a dialog fragment. newInstance puts the tip, as
 * a string resource id, into the arguments and stores the back-press listener on the instance.
 * onCreate turns that id into text, and onCreateDialog supplies a Dialog whose back key dismisses
 * and then calls the listener. onCreateView builds the LoadStateView on a transparent window that
 * ignores outside touches, and onStart removes the dim behind it.
 */
package com.ixriza.news.answer.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixriza.news.answer.R;
import com.ixriza.news.base.component.load.LoadStateView;

public class LoadingTipDialog extends DialogFragment {
    private String tip;
    public static String TIP_KEY = "BUNDLE_KEY_TIP";

    public interface BackPressListener{
        void onBackPressed();
    }

    public final static class FragmentHolder {
        public DialogFragment fragment;
    }

    private BackPressListener listener;

    /**
     * The tip is a resource id rather than text, so onCreate can resolve it after the arguments
     * come back; the listener lives only in the instance field.
     */
    public static LoadingTipDialog newInstance(
            int tip,
            BackPressListener listener
    ) {
        LoadingTipDialog fragment = new LoadingTipDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putInt(LoadingTipDialog.TIP_KEY, tip);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // A dimAmount of 0 leaves the screen behind the indicator undarkened; it is set in onStart
        // because the dialog window exists by then.
        params.dimAmount = 0;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overriding onBackPressed replaces the default cancel: the dialog is dismissed first and
        // the optional listener runs afterwards, so the host can react to the user leaving.
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                dismiss();
                if (listener != null) {
                    listener.onBackPressed();
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns -1 when the key is absent, and that case yields an empty tip instead
            // of a resource lookup with an invalid id.
            int tipId = bundle.getInt(TIP_KEY, -1);
            if (tipId != -1) {
                tip = getString(tipId);
            } else {
                tip = "";
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LoadStateView loadView = new LoadStateView(getActivity());
        loadView.setImage(R.drawable.qa_loading);
        loadView.setTip(tip);
        loadView.setTipColor(Color.parseColor("#fb99aa"));

        // requestFeature has to come before the dialog's content is set, which the fragment does
        // only after onCreateView returns, so this block cannot move to onStart.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return loadView;
    }
}
