package com.ixriza.news.answer.web;

import android.content.Context;

import com.tencent.sonic.sdk.SonicRuntime;

/**
 * The app's Sonic runtime, given to SonicEngine.createInstance at start.
 */
public final class SonicCallback extends SonicRuntime {

    public SonicCallback(Context context) {
        super(context);
    }
}
