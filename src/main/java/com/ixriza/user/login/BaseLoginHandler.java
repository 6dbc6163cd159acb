/*
 * Shared base for the provider logins. Subclasses supply startLogin and release, and the base
 * reaches startLogin only through resume, so nothing starts once destroy has run. setOptions does
 * nothing unless overridden.
 */
package com.ixriza.user.login;

import android.support.v7.app.AppCompatActivity;

import com.ixriza.user.api.LoginProvider;
import com.ixriza.user.model.LoginOptions;

public abstract class BaseLoginHandler implements LoginProvider {

    public boolean publishMode = false;
    private boolean paused = false;
    private boolean destroyed = false;
    AppCompatActivity activity;

    BaseLoginHandler() {
        super();
    }

    @Override
    public void setOptions(LoginOptions options) {

    }

    protected abstract void release();

    protected abstract void startLogin();

    @Override
    public final void destroy() {
        // release runs before destroyed is set; from then on, resume returns without starting a
        // login.
        this.release();
        this.destroyed = true;
    }

    @Override
    public final void resume() {
        if (this.destroyed) return;
        if(this.paused) return;
        this.startLogin();
    }
}
