/*
 * Unless saveFragmentState is true, overwrites the fragment state stored by super with null, so
 * fragments are not restored.
 */
package com.ixriza.bussiness.framework.core.component;

import android.os.Bundle;

public abstract class StateSavingActivity extends RxActivity {
    protected boolean saveFragmentState = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!saveFragmentState) {
            outState.putParcelable("android:support:fragments", null);
        }
    }
}
