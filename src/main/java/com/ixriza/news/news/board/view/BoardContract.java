/*
 * Lets a board view check attachment, start refreshes and create its state presenter.
 */
package com.ixriza.news.news.board.view;

import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;

public interface BoardContract {
    boolean isAttached();

    void onRefresh();

    BasePresenter createRefreshController();
}
