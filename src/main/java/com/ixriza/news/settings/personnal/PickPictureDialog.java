/*
 * Shows a bottom-anchored dialog offering camera, album or cancel. A click stores the choice in
 * sourceType, then checkPermissionsAndLaunch either calls launchPicker straight away or asks for
 * runtime permissions. It asks with request code 3 for camera and 4 for album. launchPicker starts
 * a capture intent (request code 1) that writes into a new file kept in photoFile, or a gallery
 * pick intent (request code 4). The hosting activity receives both results.
 */
package com.ixriza.news.settings.personnal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixriza.news.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pick picture dialog
 */
public final class PickPictureDialog extends Dialog {
    /**
     * 1 means camera and 2 means album. Both checkPermissionsAndLaunch and launchPicker branch on
     * it, and launchPicker treats any value other than 1 as album.
     */
    private int         sourceType;

    // 拍照保存的文件
    File       photoFile;

    /**
     * Set only when the constructor receives an Activity. launchPicker does nothing while it is
     * null, but the permission calls pass it unchecked.
     */
    private Activity activity;

    public PickPictureDialog(Context context) {
        super(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public final void show() {
        // The layout is inflated and the listeners are attached anew on every show call.
        setContentView(R.layout.setting_pick_picture_dialog);
        TextView tv_camera = (TextView) this.findViewById(R.id.tv_camera);
        TextView tv_album = (TextView) this.findViewById(R.id.tv_album);
        TextView cancel = (TextView) this.findViewById(R.id.cancel);

        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before checkPermissionsAndLaunch, since both the permission set and
                // the launched intent depend on it.
                sourceType = 1;
                checkPermissionsAndLaunch();
                // Dismisses whether a picker was launched or only a permission prompt was shown.
                dismiss();
            }
        });
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sourceType = 2;
                checkPermissionsAndLaunch();
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        super.show();

        // Window attributes are applied after super.show(). The width is 355dp converted by
        // density; for example, density 3.0 gives 1065 px.
        Window window = getWindow();
        if (window != null) {
            Resources resources = getContext().getResources();
            window.setBackgroundDrawable(resources.getDrawable(R.color.transparent));
            window.setGravity(Gravity.BOTTOM);
            int width =
                (int) (resources.getDisplayMetrics().density * 355.0f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    // 权限齐全时直接打开，否则先申请权限
    private void checkPermissionsAndLaunch() {
        // Camera needs CAMERA plus both storage permissions, while album needs only the two
        // storage permissions.
        String[] cameraPermissions = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // The two checks are separate ifs, so a sourceType other than 1 or 2 launches nothing.
        if (sourceType==1) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest .permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                launchPicker();
            }else {
                // The request is asynchronous and nothing here calls launchPicker afterwards, so
                // on this path picking starts only from the activity's permission result.
                ActivityCompat.requestPermissions(activity,cameraPermissions, 3);
            }
        }
        if (sourceType==2) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                launchPicker();
            }else {
                ActivityCompat.requestPermissions(activity,storagePermissions, 4);
            }
        }
    }


    /**
     * Public entry point that relies on sourceType from the last click. It only launches when
     * activity is non-null.
     */
    public final void launchPicker(){
        if (sourceType == 1) {
            if (activity != null) {
                Intent captureInent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
                File saveFile = null;
                try {
                    //原图
                    String outImagePath = "HomePic_" + new SimpleDateFormat(
                        "yyyyMMdd_HHmmss").format(new Date());
                    // The photo goes into an "OriPicture" folder under the app's external pictures
                    // directory, created if missing.
                    File dirfile = new File(
                        activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() +"/" + "OriPicture");
                    if (!dirfile.exists()) {
                        dirfile.mkdirs();
                    }
                    saveFile = File.createTempFile(outImagePath, ".jpg", dirfile);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If file creation threw, no intent is started and photoFile keeps its previous
                // value.
                if(null != saveFile) {
                    Uri imageUri;
                    // Below Android N a plain file Uri is passed. From N on, a content Uri comes
                    // from FileProvider, whose authority (package name plus ".provider") must
                    // match a declared provider or getUriForFile throws.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        imageUri = Uri.fromFile(saveFile);
                    } else {
                        imageUri = FileProvider.getUriForFile(activity,getContext().getPackageName() + ".provider", saveFile);
                    }
                    photoFile = saveFile;
                    // 将拍照结果保存至photoFile的Uri中
                    captureInent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // The camera result arrives with request code 1, and the image is in photoFile
                    // rather than in the result data.
                    activity.startActivityForResult(captureInent, 1);
                }
            }
        } else {
            if (activity != null) {
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/jpeg;image/png;image/bmp;image/jpg");
                // The album result uses request code 4, the same number as the storage permission
                // request.
                activity.startActivityForResult(pickIntent, 4);
            }
        }
    }
}
