/*
 * Holds one activity's id and two preference stores, and offers a check of whether the current
 * user appears in a stored id string.
 */
package com.ixriza.news.answer.business.qa.store;

import android.text.TextUtils;

import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.news.answer.api.ui.PreferenceStore;
import com.ixriza.news.base.component.user.UserHelper;

public final class ResurrectionConfig {
    public PreferenceStore resurrectionPrefs = new PreferenceStore(ApplicationHolder.application, "qa_resurrection");
    public PreferenceStore sharePrefs = new PreferenceStore(ApplicationHolder.application, "qa_resurrection_share");
    public long activityId;

    public ResurrectionConfig(long activityId) {
        this.activityId = activityId;
    }

    public static boolean containsUser(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // A comma-separated list is matched entry by entry, so "a,b" matches user "b"; a single
        // value must equal the user id exactly.
        if (str.contains(",")) {
            for (String id : str.split(",")) {
                if (id.equals(UserHelper.getUserId())) {
                    return true;
                }
            }
            return false;
        }
        return str.equals(UserHelper.getUserId());
    }
}
