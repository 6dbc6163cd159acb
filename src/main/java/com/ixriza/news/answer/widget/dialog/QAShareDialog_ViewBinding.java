/*
 * Binds QAShareDialog's tvInviteCode field and connects six clickable views to its copy, WhatsApp,
 * Facebook, Twitter, copy-link and cancel handlers. Each click goes through a debouncing listener,
 * and each view is stored so unbind can detach it. Any missing view makes the constructor fail,
 * and unbind clears everything once, throwing if called again.
 */
package com.ixriza.news.answer.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.answer.R;

public class QAShareDialog_ViewBinding<T extends QAShareDialog> implements Unbinder {

    protected T target;

    private View copyInviteView;
    private View whatsappView;
    private View facebookView;
    private View twitterView;
    private View copyLinkView;
    private View cancelShareView;

    public QAShareDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when tv_invite_code is missing or is not a TextView, which
        // the copy handler relies on.
        target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);

        View view;
        // The copy-code button goes to setTvCopyInviteCode, which reads tvInviteCode, so the field
        // binding above must come first.
        view = Utils.findRequiredView(source, R.id.tv_copy_invite_code, "method 'setTvCopyInviteCode'");
        copyInviteView = view;
        // Debouncing filters rapid repeated taps so a double tap does not copy or share twice
        // before the dialog closes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTvCopyInviteCode();
            }
        });
        // Each of the four share buttons maps to the handler for its own channel, and every
        // handler dismisses the dialog after starting the share.
        view = Utils.findRequiredView(source, R.id.tv_share_whatsapp, "method 'setTvShareWhatsapp'");
        whatsappView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTvShareWhatsapp();
            }
        });
        // The Facebook button maps to setTvShareFacebook.
        view = Utils.findRequiredView(source, R.id.tv_share_facebook, "method 'setTvShareFacebook'");
        facebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTvShareFacebook();
            }
        });
        // The Twitter button maps to setTvShareTwitter.
        view = Utils.findRequiredView(source, R.id.tv_share_twitter, "method 'setTvShareTwitter'");
        twitterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTvShareTwitter();
            }
        });
        // The copy-link button maps to setTvShareCopyLink, a ShareManager channel that is separate
        // from copying the invite code.
        view = Utils.findRequiredView(source, R.id.tv_share_copy_link, "method 'setTvShareCopyLink'");
        copyLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTvShareCopyLink();
            }
        });
        // The cancel button maps to setTvShareCancel, which only dismisses.
        view = Utils.findRequiredView(source, R.id.tv_share_cancel, "method 'setTvShareCancel'");
        cancelShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTvShareCancel();
            }
        });
    }

    @Override
    public void unbind() {
        final T target = this.target;
        // A repeated unbind fails here because target is nulled at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // After this the dialog's click handlers must not run, since setTvCopyInviteCode
        // dereferences tvInviteCode.
        target.tvInviteCode = null;

        // Each listener is removed before its field is cleared so no view still references the
        // dialog.
        copyInviteView.setOnClickListener(null);
        copyInviteView = null;
        whatsappView.setOnClickListener(null);
        whatsappView = null;
        facebookView.setOnClickListener(null);
        facebookView = null;
        twitterView.setOnClickListener(null);
        twitterView = null;
        copyLinkView.setOnClickListener(null);
        copyLinkView = null;
        cancelShareView.setOnClickListener(null);
        cancelShareView = null;


        this.target = null;
    }
}
