package com.ixriza.business.framework.base.io;

import com.ixriza.business.framework.base.lifecycle.SimpleActivityLifecycleCallbacks;

/**
 * Activity callbacks that do nothing; override the ones needed.
 */
public class ActivityLifecycleAdapter extends SimpleActivityLifecycleCallbacks {
}
