/*
 * Base activity that wraps the window content in a swipe-back layout and can insert an extra
 * content view. It sets up the status bar either as translucent with a placeholder view or as a
 * solid color. onCreate builds the SwipeBackLayout and picks the status bar mode, then
 * onPostCreate moves the decor view's first child into that layout, so the two depend on running
 * in that order. Subclasses steer everything through hooks such as isSwipeBackEnabled,
 * createContentView, getStatusBarColor and isLightStatusBar, and the root and content container
 * lookups are cached on first use.
 */
package com.ixriza.bussiness.framework.core.component;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixriza.bussiness.framework.core.component.activity.ActivityComponent;
import com.ixriza.bussiness.framework.core.component.swipe.SwipeBackHelper;
import com.ixriza.bussiness.framework.core.component.swipe.SwipeBackLayout;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class SwipeActivity extends StateSavingActivity{
    private SwipeBackHelper swipeHelper;

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isSwipeBackEnabled()) {
            swipeHelper = new SwipeBackHelper(this);
            SwipeBackHelper helper = swipeHelper;
            if (helper.activity != null) {
                // The window and decor backgrounds are cleared here; onPostCreate gives the moved
                // content the theme background instead.
                helper.activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                helper.activity.getWindow().getDecorView().setBackgroundDrawable(null);
                helper.swipeBackLayout = new SwipeBackLayout(helper.activity);
            }
            swipeHelper.swipeBackLayout.setEdgeTrackingEnabled(2);
        }

        // Assigned before the status-bar branch because isTranslucentStatusBar reads it: with
        // swipe-back off, a non-null view selects the solid-color path.
        contentView = createContentView();
        if (contentView != null) {
            ViewGroup activityRoot = getActivityRoot();
            // Added only when the view has no parent, since a view belongs to one parent at a
            // time; position 1 places it after the root's first existing child.
            if (activityRoot != null && contentView.getParent() == null) {
                activityRoot.addView(contentView, 1);
            }
        }

        // With the default hooks, where swipe-back is on, this branch always takes the translucent
        // path.
        if (isTranslucentStatusBar()) {
            //半透明状态栏
            setupTranslucentStatusBar();
        } else {
            //状态栏颜色可以动态修改
            int colorId = getStatusBarColor();
            setStatusBarColor(colorId);
        }
        //设置白底黑色字体
        setLightStatusBarIcons(isLightStatusBar());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isSwipeBackEnabled()) {
            SwipeBackHelper helper = swipeHelper;
            // Both fields are set only when onCreate built the layout for a non-null activity.
            if (helper.swipeBackLayout != null && helper.activity != null) {
                SwipeBackLayout layout = helper.swipeBackLayout;
                Activity activity = helper.activity;
                layout.activity = activity;
                TypedArray array = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
                // Resource id of the theme's windowBackground, 0 if unset. It is applied to the
                // moved content because onCreate cleared the window's own background.
                int background = array.getResourceId(0, 0);
                array.recycle();
                // Move the decor view's content into the swipe layout
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                ViewGroup decorChild = (ViewGroup) decorView.getChildAt(0);
                decorChild.setBackgroundResource(background);
                // The child is detached before addView, since adding a view that still has a
                // parent throws. The swipe layout, now holding the original content, then goes
                // back into the decor view.
                decorView.removeView(decorChild);
                layout.addView(decorChild);
                layout.setContentView(decorChild);
                decorView.addView(layout);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        View v = super.findViewById(id);
        // Falls back to searching inside the swipe layout only when the normal lookup found
        // nothing and a helper exists; without a helper the plain result, possibly null, is
        // returned.
        if (v == null && swipeHelper != null) {
            if (swipeHelper.swipeBackLayout != null) {
                return swipeHelper.swipeBackLayout.findViewById(id);
            }
            return null;
        }
        return (T) v;
    }

    /**
     * Get the Swipe layout
     */
    public final SwipeBackLayout getSwipeBackLayout() {
        // Returns null whenever isSwipeBackEnabled is false at call time, even if a helper was
        // built earlier.
        if (isSwipeBackEnabled() && swipeHelper != null) {
            return swipeHelper.swipeBackLayout;
        }
        return null;
    }

    /**
     * Set swipe gesture enabled
     */
    public final void setSwipeGestureEnabled(boolean enabled) {
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().setEnableGesture(enabled);
        }
    }

    private ViewGroup activityRoot;

    public final ViewGroup getActivityRoot() {
        // Cached on first call as the parent of the android.R.id.content frame; later view moves
        // do not refresh it.
        if (activityRoot == null) {
            activityRoot = (ViewGroup) findViewById(android.R.id.content).getParent();
        }
        return activityRoot;
    }


    /**
     * 设置状态栏字体颜色
     *
     * @param dark true-黑色字体
     */
    public final void setLightStatusBarIcons(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            // Other flags are kept: the light-status-bar bit is ORed in for dark icons or masked
            // out otherwise, and nothing happens below API 23.
            int systemUIVisibility = decorView.getSystemUiVisibility();
            if (dark) {
                decorView.setSystemUiVisibility(systemUIVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(systemUIVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    private ActivityComponent statusBarHelper;

    /**
     * 设置状态栏颜色
     */
    public final void setStatusBarColor(int colorResId) {
        // In translucent mode the color goes to the placeholder view, so the call has no effect
        // until setupTranslucentStatusBar has created it.
        if (isTranslucentStatusBar()) {
            //半透明状态栏
            if (statusBarView != null) {
                statusBarView.setBackgroundColor(getResources().getColor(colorResId));
            }
        } else {
            //设置状态栏颜色
            if (statusBarHelper == null) {
                statusBarHelper = new ActivityComponent(this);
            }
            ActivityComponent helper = statusBarHelper;
            // Below KitKat nothing changes. On Lollipop and later a resource id of 0 is skipped,
            // so the default getStatusBarColor leaves the window color alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && helper.activity != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (colorResId != 0) {
                        Window window = helper.activity.getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(helper.activity.getResources().getColor(colorResId));
                    }
                } else {
                    //Android 4.4
                    if (helper.tintManager == null) {
                        helper.tintManager = new SystemBarTintManager(helper.activity);
                        helper.tintManager.setStatusBarTintEnabled(true);
                    }
                    helper.tintManager.setStatusBarTintResource(colorResId);
                }
            }
        }
    }

    protected final void setupTranslucentStatusBar() {
        // Does nothing below Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // These flags let content draw under the transparent bar, and the content container
            // stops reserving space for it, so the placeholder view supplies the gap.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.setStatusBarColor(Color.TRANSPARENT);
            getContentContainer().setFitsSystemWindows(false);

            // The null check keeps repeated calls from adding a second placeholder.
            if (needsStatusBarPlaceholder() && statusBarView == null) {
                statusBarView = new View(this);
                // Below API 23 setLightStatusBarIcons cannot switch to dark icons, so a black
                // placeholder is used instead of the configured color.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    statusBarView.setBackgroundColor(Color.BLACK);
                } else {
                    int colorResId = getStatusBarColor();
                    if (colorResId != 0) {
                        statusBarView.setBackgroundColor(getResources().getColor(colorResId));
                    }
                }
                Resources resources = getResources();
                // Height comes from the platform dimension; if it is not found the placeholder is
                // 0 pixels tall.
                int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = 0;
                if (resourceId > 0) {
                    statusBarHeight = resources.getDimensionPixelSize(resourceId);
                }

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        statusBarHeight
                );
                if (getActivityRoot() != null) {
                    // Index 0 puts the placeholder before every other child of the activity root,
                    // including a view from createContentView.
                    getActivityRoot().addView(statusBarView, 0, params);
                }
            }
        }
    }

    protected boolean isTranslucentStatusBar() {
        // Example: swipe-back enabled gives true whatever the content view is. Swipe-back disabled
        // with createContentView returning a view gives false.
        return contentView == null || isSwipeBackEnabled();
    }

    @Nullable
    public View createContentView() {
        return null;
    }

    /**
     * 状态栏是否使用黑色字体
     */
    public boolean isLightStatusBar() {
        return true;
    }

    /**
     * 状态栏颜色
     */
    @ColorRes
    public int getStatusBarColor() {
        return 0;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    private ViewGroup contentContainer;

    protected final ViewGroup getContentContainer() {
        if (contentContainer == null) {
            contentContainer = (ViewGroup) findViewById(android.R.id.content);
        }
        return contentContainer;
    }

    protected boolean needsStatusBarPlaceholder() {
        // Defaults to the same answer as isTranslucentStatusBar; override to skip the placeholder
        // while staying translucent.
        return isTranslucentStatusBar();
    }

    public View statusBarView;

    protected View contentView;

    public final View getSwipeContentView() {
        SwipeBackLayout swipeBackLayout = getSwipeBackLayout();
        if (swipeBackLayout != null) {
            // The view the swipe layout was given in onPostCreate; null is returned when
            // swipe-back is off.
            return swipeBackLayout.getContentView();
        }
        return null;
    }


}
