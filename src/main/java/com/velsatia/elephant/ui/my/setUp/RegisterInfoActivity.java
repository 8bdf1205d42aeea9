/*
 * Collects an avatar and a nickname. Tapping the avatar shows PopupSelectPhoto, which is given the
 * same handler that later receives the upload reply. That handler's 2150 and 2149 branches open
 * the gallery or the camera, and either result goes to ClipImageActivity for cropping.
 * onActivityResult shows the cropped file in im_head and keeps it as Base64 text. The confirm
 * click uploads it with the nickname, and on status 0 the screen stores "Y" under
 * is_register_info.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.dialog.PopupSelectPhoto;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.FileUtil;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.PicUtils;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.photo.ClipImageActivity;
import com.velsatia.elephant.constains.WebUrl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RegisterInfoActivity extends BaseActivity {
    /**
     * 截取
     */
    private static final int REQUEST_CROP_PHOTO = 102;

    /**
     * 拍照
     */
    private static final int REQUEST_CAPTURE = 100;
    /**
     * 相册
     */
    private static final int REQUEST_PICK = 101;

    /**
     * Set by gotoCamera to the file the camera writes into. It is read back when REQUEST_CAPTURE
     * returns, so it must still hold that path then.
     */
    private File tempFile;
    /**
     * Unset until a crop succeeds, and reset to "" when encoding fails. upload_picture refuses to
     * send while it is empty, so a failed crop blocks the upload.
     */
    private String strBase64;
    private String nickname;

    @BindView(R.id.ed_nickname)
    EditText ed_nickname;
    @BindView(R.id.im_head)
    ImageView im_head;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_register);
        setTitle("注册资料");
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure://确认上传头像和昵称
                // The nickname is read at click time, but the image must already have been
                // cropped; upload_picture checks both.
                nickname = ed_nickname.getText().toString().trim();
                upload_picture();
                break;
            case R.id.im_head:
                PopupSelectPhoto popupSelectPhoto = new PopupSelectPhoto(this, handler);
                popupSelectPhoto.show();
                break;
        }
    }

    /**
     * 打开图库
     */
    private void gotoPhoto() {
        Log.d("tag", "*****************打开图库********************");
        // The chooser lets the user pick a gallery app, and the chosen image's Uri comes back in
        // data under REQUEST_PICK.
        startActivityForResult(
                Intent.createChooser(
                        new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        "请选择图片"), REQUEST_PICK);
    }

    /**
     * 打开相机
     */
    private void gotoCamera() {
        Log.d("tag", "*****************打开相机********************");
        // A millisecond timestamp names the file, so each shot gets its own path in the directory
        // returned by FileUtil.checkDirPath.
        tempFile = new File(FileUtil.checkDirPath(Constants.LX_PATH),
                System.currentTimeMillis() + ".jpg");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, "com.velsatia.elephant.fileProvider", tempFile);//通过FileProvider创建一个content类型的Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }

        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * 打开截图界面
     */
    public void gotoClipActivity(Uri uri) {
        // A pick result without a Uri is ignored, and nothing is cropped.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", 2);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //结果码不为成功时不处理
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CAPTURE: //调用相机后返回
                if (resultCode == RESULT_OK) {
                    // With EXTRA_OUTPUT set, the camera's result intent need not carry the image,
                    // so the Uri is rebuilt from tempFile.
                    Uri uri = Uri.fromFile(tempFile);
                    gotoClipActivity(uri);
                }
                break;
            case REQUEST_PICK:  //调用图库后返回
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    gotoClipActivity(uri);

                }
                break;
            case REQUEST_CROP_PHOTO:  //调用截图后返回
                if (resultCode == RESULT_OK) {
                    // The crop screen returns the cropped image's Uri. FileUtil turns it into a
                    // file path that is used both for display and for Base64 encoding.
                    final Uri uri = data.getData();
                    if (uri != null) {
                        String cropImagePath = FileUtil.getRealFilePathFromUri(getApplicationContext(), uri);
                        LxUtils.setImage(this, cropImagePath, im_head);
                        try {
                            strBase64 = PicUtils.encodeBase64File(new File(cropImagePath));
                        } catch (Exception e) {
                            strBase64 = "";
                            e.printStackTrace();
                        }

                    }

                }
                break;
        }
    }

    /**
     * 上传头像和昵称
     */
    private void upload_picture() {
        // Both values must be non-empty; if either is missing, only the toast appears and nothing
        // is sent.
        if (StringUtil.isNull(strBase64) || StringUtil.isNull(nickname)) {
            ToastUtils.toastShort("请上传头像并输入昵称");
        } else {
            Map<String, String> map = new HashMap<>();

            // The image is sent inline as Base64 text, labelled with type "base64".
            map.put("image", strBase64);
            map.put("type", "base64");
            map.put("nickname", nickname);

            LxRequest.getInstance().request(this,
                    WebUrl.METHOD_REGISTER_INFO,
                    map,
                    handler,
                    2,
                    true,
                    "上传中", false);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2147:
                    JSONObject object = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object.getString("message"));
                    if (object.getInteger("status") == 0) {
                        // Stores "Y" under is_register_info before closing. Any other status only
                        // shows the server message.
                        LxStorageUtils.setUserInfo(RegisterInfoActivity.this, "is_register_info", "Y");
                        finish();
                    }
                    break;
                case 2150:
                    gotoPhoto();
                    break;
                case 2149:
                    gotoCamera();
                    break;
            }
        }
    };

}
