/*
 * Stateless static helpers for the main screen: invite-code format checking, comma-grouped coin
 * text, soft-keyboard dismissal and fake-bold text.
 */
package com.ixriza.news.answer.business.main;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.answer.api.ui.NumberFormatUtils;

public final class MainUtils {

  // An invite code is six upper-case letters or digits, without the look-alikes O, 0, I and L.
  public static boolean isValidInviteCode(String text) {
    if (TextCheckUtils.isEmpty(text)) {
      return false;
    } else {
      // For example, "AB12C3" passes, "ab12c3" fails on lowercase, "AB1O23" fails on O, and a
      // five-character code fails on length. Letters from other scripts are not excluded, since
      // only lowercase and the four listed characters are rejected.
      if (text.length() == 6) {
        for (int i = 0; i < text.length(); i++) {
          char c = text.charAt(i);
          if (Character.isLetterOrDigit(c) && !Character.isLowerCase(c)
              && 'O' != c && '0' != c && 'I' != c && 'L' != c) {
          } else {
            return false;
          }
        }
      } else {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Every coin figure in the adapter goes through this method, so the grouping format is changed
   * in one place.
   */
  public static String formatCoin(long coinSum) {
    return NumberFormatUtils.formatWithCommas(coinSum);
  }
  
  public static void hideKeyboard(Context context,View editText) {
    if (context != null && editText != null) {
      // Focus is cleared before the hide request, so the field no longer holds the cursor. The
      // keyboard is hidden only when an input method is active.
      editText.clearFocus();
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null && imm.isActive()) {
        imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    } 
  }

  public static void makeTextBold(TextView textView) {
    TextPaint tp = textView.getPaint();
    // Fake bold thickens the glyphs drawn by this view's paint, whatever its typeface, and it
    // stays on for any later text set on the view.
    tp.setFakeBoldText(true);
  }

}
