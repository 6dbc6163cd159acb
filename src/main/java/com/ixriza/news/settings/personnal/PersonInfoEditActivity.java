package com.ixriza.news.settings.personnal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixriza.news.R;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.base.ui.widget.misc.FrescoRoundImageView;

/**
 * The signed-in user's profile: avatar and nickname. Tapping the avatar offers the camera or the
 * album through PickPictureDialog, and the picked picture is shown in its place.
 */
public class PersonInfoEditActivity extends BaseDividerActivity {

    private FrescoRoundImageView avatarView;
    private PickPictureDialog pickDialog;

    public static void start(Context context, String avatarUrl, String nickname) {
        Intent intent = new Intent(context, PersonInfoEditActivity.class);
        intent.putExtra("avatarUrl", avatarUrl);
        intent.putExtra("nickname", nickname);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "personInfo";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.setting_person_info_edit_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DefaultHeader header = getHeader();
        if (header != null) {
            header.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        avatarView = (FrescoRoundImageView) findViewById(R.id.avartar_view);
        String avatarUrl = getIntent().getStringExtra("avatarUrl");
        if (avatarUrl != null) {
            avatarView.setImageURI(avatarUrl);
        }
        ((TextView) findViewById(R.id.tv_username)).setText(getIntent().getStringExtra("nickname"));

        pickDialog = new PickPictureDialog(this);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.show();
            }
        });
    }

    /**
     * Codes 3 (camera) and 4 (album) are the ones PickPictureDialog asks permissions with; the
     * picker opens once every permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 3 && requestCode != 4) return;
        // An interrupted request delivers empty results, which grant nothing.
        if (grantResults.length == 0) return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        pickDialog.launchPicker();
    }

    /**
     * Code 1 is the camera, which wrote into the dialog's photoFile; code 4 the album, whose pick
     * comes back as the result's data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        Uri picked = null;
        if (requestCode == 1 && pickDialog.photoFile != null) {
            picked = Uri.fromFile(pickDialog.photoFile);
        } else if (requestCode == 4 && data != null) {
            picked = data.getData();
        }
        if (picked != null) {
            avatarView.setImageURI(picked);
        }
    }
}
