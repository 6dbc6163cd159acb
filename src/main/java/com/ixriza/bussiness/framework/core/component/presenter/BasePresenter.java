package com.ixriza.bussiness.framework.core.component.presenter;

import android.view.ViewGroup;

/**
 * Shows a screen's load state (content, empty, error, network error, loading, offline) in a
 * container. StateLayout implements it; the default methods are the other names the app calls
 * the same states by.
 */
public interface BasePresenter {

    void attach(ViewGroup container);

    void showEmpty();

    void showContent();

    void showError();

    void showError(String errorMessage);

    void showOffline();

    void showNetworkError();

    void showNetworkError(String errorMessage);

    void showLoading();

    void release();

    boolean isNetworkError();

    boolean isContent();

    boolean isEmpty();

    boolean isOffline();

    boolean isLoading();

    default void attachTo(ViewGroup container) {
        attach(container);
    }

    default void attachLoadView(ViewGroup container) {
        attach(container);
    }

    default void detachLoadView() {
        release();
    }

    default void showNoNetwork() {
        showNetworkError();
    }

    default void hideLoading() {
        showContent();
    }

    default void showMessage(String message) {
        showError(message);
    }

    default void showLoadFailure() {
        showError();
    }

    default boolean isShowingEmpty() {
        return isEmpty();
    }

    default boolean isNoData() {
        return isEmpty();
    }

    default boolean isBusy() {
        return isLoading();
    }
}
