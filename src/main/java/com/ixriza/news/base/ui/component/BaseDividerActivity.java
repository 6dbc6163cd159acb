package com.ixriza.news.base.ui.component;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.news.base.R;
import com.ixriza.news.base.api.stats.ReportingActivity;

/**
 * <p>
 * 为普通 Activity 提供统一的 Divider 样式。
 * </p>
 */
public abstract class BaseDividerActivity extends ReportingActivity {

    private static final int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, ApplicationHolder.application.getResources().getDisplayMetrics());
    
    private View dividerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The divider is added only when showDivider() is true, contentView (the header) is set,
        // and that view is a direct child of getActivityRoot(). Otherwise nothing changes.
        if (showDivider()) {
            View parent = contentView;
            if (parent != null) {
                ViewGroup superParent = getActivityRoot();
                if (superParent != null) {
                    int index = superParent.indexOfChild(parent);
                    if (index != -1) {
                        // A divider that already exists is only made visible again, so no second
                        // view is inserted.
                        if (dividerView != null) {
                            dividerView.setVisibility(View.VISIBLE);
                        } else {
                            dividerView = new View(this);
                            StyleBinder.applyBackground(dividerView, R.color.common_divider);
                            // 紧跟在 header 之后插入
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                            // The layout height is 1 raw pixel, not converted from dp.
                            superParent.addView(dividerView, index + 1, layoutParams);
                        }
                    }
                }
            }
        }
    }

    /**
     * <p>
     * 默认不开启 Divider
     * 子类需要重写该方法开启 Divider
     * </p>
     */
    protected boolean showDivider() {
        return false;
    }

    @Override
    protected String getPageName() {
        // null: this base class gives no page name.
        return null;
    }
}
