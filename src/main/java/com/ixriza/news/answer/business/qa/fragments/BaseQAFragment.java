/*
 * Shared base for the quiz page fragments: once the view exists it binds the annotated views with
 * ButterKnife, sets viewReady, runs the subclass's startPageSession and then notifies callback if
 * one is set; onDestroyView clears viewReady and unbinds.
 */
package com.ixriza.news.answer.business.qa.fragments;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixriza.news.base.api.stats.ReportingFragment;

public abstract class BaseQAFragment extends ReportingFragment {

    private Unbinder unbinder;
    protected final String tag = getClass().getSimpleName();
    public boolean viewReady;
    public ViewReadyCallback callback;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        viewReady = true;
        // Runs after binding, so subclasses may use their bound views here, and a callback sees
        // the page already set up.
        startPageSession();
        if (callback != null) {
            callback.onViewReady();
        }
    }

    protected abstract void startPageSession();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public interface ViewReadyCallback {
        void onViewReady();
    }
}
