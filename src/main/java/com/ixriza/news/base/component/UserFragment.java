/*
 * Fragment base that listens to UserSdk session changes only when a subclass opts in through
 * shouldRegisterUserSdk, and uses LoadStateFactory for presenter states.
 */
package com.ixriza.news.base.component;

import android.os.Bundle;

import com.ixriza.bussiness.framework.core.component.PresenterFragment;
import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;
import com.ixriza.news.base.component.load.LoadStateFactory;
import com.ixriza.user.api.SessionListener;
import com.ixriza.user.event.UserChangeEvent;
import com.ixriza.user.sdk.UserSdk;

public abstract class UserFragment extends PresenterFragment implements SessionListener {

    @Override
    public StateViewFactory createCallback() {
        return new LoadStateFactory();
    }

    protected boolean shouldRegisterUserSdk() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is added in onActivityCreated but removed in onDestroy, so the opt-in
        // answer must stay the same across both calls.
        if (shouldRegisterUserSdk()) {
            UserSdk.addListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shouldRegisterUserSdk() || listeningForLogin) {
            UserSdk.removeListener(this);
        }
    }

    private boolean listeningForLogin;

    /**
     * Called before a login starts: a fragment that does not listen to session changes starts
     * listening now, so onChange hears the login's result.
     */
    protected void beforeLogin() {
        if (!shouldRegisterUserSdk() && !listeningForLogin) {
            listeningForLogin = true;
            UserSdk.addListener(this);
        }
    }

    /**
     * Does nothing until a subclass overrides it.
     */
    @Override public void onChange(UserChangeEvent userChangeEvent) {

  }
}
