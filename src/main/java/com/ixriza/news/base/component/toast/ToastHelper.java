/*
 * Shows custom centered toasts built from an icon and a message, with at most one tracked toast at
 * a time. Status and notify helpers resolve strings and icons, then feed showNotify, which builds
 * the view and passes it to showView. The static toast field is shared by showView, dismissToast
 * and the detach listener.
 */
package com.ixriza.news.base.component.toast;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.news.base.R;

public final class ToastHelper {

  public static void showStatusRes(boolean success, int messageRid) {
    // The message is resolved against the application context, not any activity.
    showStatus(success, ApplicationHolder.application.getString(messageRid));
  }

  public static void showStatus(boolean success, String message) {
    // The success flag only selects between two fixed icons and always uses the short duration.
    showNotify(success ? R.drawable.notify_common_success : R.drawable.notify_common_fail, message, Toast.LENGTH_SHORT);
  }

  public static void showNotifyRes(int iconRid, int messageRid) {
    showNotify(iconRid, ApplicationHolder.application.getString(messageRid), Toast.LENGTH_SHORT);
  }

  public static void showNotify(int iconRid, String message, int duration) {
    // Inflated with a null parent, so the root's own layout params are ignored.
    View view = LayoutInflater.from(ApplicationHolder.application).inflate(R.layout.common_notify, null);
    TextView textView = (TextView) view.findViewById(R.id.tv_msg);
    textView.setText(message);
    // Text color and icon go through StyleBinder so they follow the current skin.
    StyleBinder.applyTextColor(textView, R.color.color_4);
    ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
    StyleBinder.applySrc(imageView, iconRid);
    showView(view, duration);
  }

  public static void showView(View view, int duration) {
    // Any toast still tracked is cancelled first, so a new call replaces the old one.
    dismissToast();
    if (view != null) {
      view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
          // Clears the shared reference once the tracked toast's view leaves the window, so
          // dismissToast later finds nothing to cancel.
          if (toast != null && toast.getView() == view) {
            toast = null;
          }
        }
      });
      // Built on the application context, so the toast holds no activity reference.
      toast = new Toast(ApplicationHolder.application);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.setView(view);
      toast.setDuration(duration);
      toast.show();
    }
  }

  /**
   * Set by showView and cleared by dismissToast or the detach listener.
   */
  static Toast toast;
  public static void dismissToast() {
    if (toast != null) {
      toast.cancel();
      toast = null;
    }
  }
}
