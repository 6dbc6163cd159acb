/*
 * Activity that finishes itself as soon as it is created and shows no UI.
 */
package com.ixriza.news.push.type.huawei;

import android.app.Activity;
import android.os.Bundle;

/**
 * @Description: 华为支持Activity
 */
public class HuaweiPushActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

}
