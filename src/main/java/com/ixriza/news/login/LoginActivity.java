/*
 * Full-screen login screen offering Facebook, Twitter and Google sign-in through UserSdk, with a
 * tappable privacy and terms agreement line. onCreate stores the launching "source" extra, which
 * each login button passes to UserSdk.login. It also sizes the window and the top and bottom views
 * and puts clickable spans into the agreement text. Each login's callbacks show the shared
 * LoadingDialog on start and dismiss it on the outcome. The screen closes when a user-change event
 * reports a login. onActivityResult forwards provider results to UserSdk, and onDestroy releases
 * UserSdk, dismisses any dialog and removes the spans.
 */
package com.ixriza.news.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.R;
import com.ixriza.news.base.component.loading.LoadingDialog;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.ui.click.ClickThrottle;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.base.url.TextLineCacheCleaner;
import com.ixriza.news.settings.SettingsManager;
import com.ixriza.user.event.UserChangeEvent;
import com.ixriza.user.sdk.AuthType;
import com.ixriza.user.sdk.UserSdk;
import com.ixriza.user.sdk.callback.AuthCallbackAdapter;

import java.util.HashMap;

public class LoginActivity extends BaseDividerActivity implements View.OnClickListener {
    @BindView(R.id.login_tip)
    TextView login_tip;

    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.layout_bottom)
    View mLayoutBottom;
    @BindView(R.id.layout_main)
    View mLayoutMain;

    /**
     * One throttle is shared by all three login buttons, so a quick tap on a second provider is
     * refused as well.
     */
    private ClickThrottle loginGuard = new ClickThrottle();
    /**
     * A single field shared by every login callback; each onStart replaces it with a new dialog.
     */
    private LoadingDialog loadingDialog;
    private boolean loggingIn;
    /**
     * Taken from the launching intent's "source" extra; it may be null and is passed to
     * UserSdk.login unchanged.
     */
    private String source;
    private SpannableString agreementText;
    /**
     * The spans are kept in fields so onDestroy can remove them from the text.
     */
    private ClickableSpan privacySpan;
    private ClickableSpan termsSpan;

    @Override
    public final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.user_login_activity;
    }

    @Override
    protected final boolean shouldRegisterUserSdk() {
        return true;
    }

    @Override
    protected final boolean shouldApplyTheme() {
        return false;
    }

    @Override
    protected final int getThemeRes() {
        return R.style.LoginDialogTheme;
    }

    @Override
    public final View createContentView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any login can start, so every login request carries it.
        source = getIntent().getStringExtra("source");
        // Fills the @BindView fields; the sizing code below uses them, so this call must come
        // before it.
        ButterKnife.bind(this);
        findViewById(R.id.close).setOnClickListener(this);

        // The dialog-style window loses its decor padding and is stretched to match the parent in
        // both directions.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        ViewGroup.LayoutParams topParams = mIvTop.getLayoutParams();
        // The header is set to 288 x 246 dp, converted to pixels, and the bottom layout gets the
        // same 288 dp width so the two line up.
        topParams.width = DeviceUtils.dp2px(this, 288.0F);
        topParams.height = DeviceUtils.dp2px(this, 246.0F);
        mIvTop.setLayoutParams(topParams);


        ViewGroup.LayoutParams buttomParams = mLayoutBottom.getLayoutParams();
        buttomParams.width = DeviceUtils.dp2px(this, 288.0F);
        mLayoutBottom.setLayoutParams(buttomParams);

        privacySpan = new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                // The link action runs only when ClickGuard.isFastClick() returns true.
                if (ClickGuard.isFastClick()) {
                    SettingsManager.getInstance().openPrivacyPolicy(LoginActivity.this);
                }
            }

            @Override
            public final void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.green));
            }
        };

        termsSpan = new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                if (ClickGuard.isFastClick()) {
                    SettingsManager.getInstance().openTermsOfService(LoginActivity.this);
                }
            }

            @Override
            public final void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.green));
            }
        };

        String privacyPolicy = getString(R.string.news_privacy_policy_title);
        String termsOfService = getString(R.string.news_terms_conditions_title);

        String agreementTextString = getString(R.string.news_policy_agree_privacy_use_title);
        agreementText = new SpannableString(agreementTextString);
        if (agreementText.toString() != null && agreementText.toString().contains(privacyPolicy)) {
            agreementText.setSpan(privacySpan, agreementText.toString().indexOf(privacyPolicy), agreementText.toString().indexOf(privacyPolicy) + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (agreementText.toString() != null && agreementText.toString().contains(termsOfService)) {
            agreementText.setSpan(termsSpan, agreementText.toString().indexOf(termsOfService), agreementText.toString().indexOf(termsOfService) + termsOfService.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The transparent highlight hides the tap background, LinkMovementMethod lets the spans
        // receive clicks, and append keeps any text already in the view.
        login_tip.setHighlightColor(Color.TRANSPARENT);
        login_tip.append(agreementText);
        login_tip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // The provider's sign-in answers here; the user SDK hands it to the login in progress.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UserSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed here so it does not outlive the activity window.
        UserSdk.release();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (agreementText != null) {
            // The anonymous spans hold a reference to this activity, so removing them breaks that
            // link from the text.
            agreementText.removeSpan(privacySpan);
            agreementText.removeSpan(termsSpan);
        }

        TextLineCacheCleaner.clearTextLineCache();
    }

    @Override
    public void onClick(View v) {
        // Only the close button is wired to this listener; the login buttons use @OnClick.
        int id = v.getId();
        if (id == R.id.close) {
            finish();
        }
    }

    @OnClick(R.id.layout_fb_login)
    void onFacebookLoginClick() {
        // Returns at once while the shared throttle refuses the tap.
        if (!loginGuard.isClickAllowed()) {
            return;
        }
        loggingIn = true;
        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("source", source);
        // The outcome arrives through these callbacks; onActivityResult must keep forwarding to
        // UserSdk for the provider flow to complete.
        UserSdk.login(AuthType.AUTH_BY_FACEBOOK, bundle, new AuthCallbackAdapter() {

            @Override
            public final void onSuccess() {
                super.onSuccess();
                // The dialog is dismissed only if it is still showing, and the field is cleared so
                // a later start creates a new one.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }

            @Override
            public final void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // An empty error message gives no toast.
                if (!TextCheckUtils.isEmpty(message)) {
                    ToastHelper.showStatus(false, message);
                }
            }

            @Override
            public final void onFailure(String errorCode, String message) {
                super.onFailure(errorCode, message);
                // The failure text replaces ${1} with the provider name. Example: "Login with ${1}
                // failed" becomes "Login with Facebook failed".
                ToastHelper.showStatus(false,
                        LoginActivity.this.getString(R.string.news_login_auth_failed_message).replace("${1}", "Facebook"));
            }

            @Override
            public final void onStart() {
                super.onStart();
                loadingDialog = new LoadingDialog(LoginActivity.this);
                // Cancelable, so the back key can close the dialog while the login continues.
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }

        });
    }

    @OnClick(R.id.layout_tw_login)
    void onTwitterLoginClick() {
        if (!loginGuard.isClickAllowed()) {
            return;
        }
        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("source", source);
        UserSdk.login(AuthType.AUTH_BY_TWITTER, bundle, new AuthCallbackAdapter() {

            @Override
            public final void onSuccess() {
                super.onSuccess();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }

            @Override
            public final void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (!TextCheckUtils.isEmpty(message)) {
                    ToastHelper.showStatus(false, message);
                }
            }

            @Override
            public final void onFailure(String errorCode, String message) {
                super.onFailure(errorCode, message);
                // Same flow as Facebook, with the text taken from the application context and
                // "Twitter" as the provider name.
                ToastHelper.showStatus(false,
                        NewsApplication.getInstance().getString(R.string.news_login_auth_failed_message).replace("${1}", "Twitter"));
            }

            @Override
            public final void onStart() {
                super.onStart();
                loadingDialog = new LoadingDialog(LoginActivity.this);
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }

        });
    }

    @OnClick(R.id.layout_gg_login)
    void onGoogleLoginClick() {
        if (!loginGuard.isClickAllowed()) {
            return;
        }
        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("source", source);
        UserSdk.login(AuthType.AUTH_BY_GOOGLE, bundle, new AuthCallbackAdapter() {

            @Override
            public final void onSuccess() {
                super.onSuccess();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }

            @Override
            public final void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                // Unlike the other providers, the dialog is dismissed here whether or not it is
                // showing.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (!TextCheckUtils.isEmpty(message)) {
                    ToastHelper.showStatus(false, message);
                }
            }

            @Override
            public final void onFailure(String errorCode, String message) {
                super.onFailure(errorCode, message);
                // Failures with code "16" end here with no toast. Other failures toast only when a
                // message is present, and the toast shows the generic provider text rather than
                // that message.
                if ("16".equals(errorCode)) {
                    return;
                }
                if (message != null) {
                    ToastHelper.showStatus(false,
                            NewsApplication.getInstance().getString(R.string.news_login_auth_failed_message).replace("${1}", "Google"));
                }
            }

            @Override
            public final void onStart() {
                super.onStart();
                loadingDialog = new LoadingDialog(LoginActivity.this);
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }

            @Override
            public final void onWaiting() {
                super.onWaiting();
                loadingDialog = new LoadingDialog(LoginActivity.this);
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }

            @Override
            public final void onComplete() {
                super.onComplete();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

    @Override
    public void onChange(final UserChangeEvent event) {
        super.onChange(event);
        // A null event is ignored after the base class handles it. Only a logged-in change closes
        // the screen.
        if (event == null) {
            return;
        }
        if (event.loggedIn) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, whether by button, login or system, uses this hold and fade-out animation.
        overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
    }
}
