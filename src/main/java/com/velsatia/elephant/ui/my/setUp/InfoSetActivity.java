/*
 * Shows and edits the signed-in user's profile. Each onStart requests the profile, and the handler
 * fills the avatar, the text rows and the real-name verification block from the returned JSON,
 * then stores that JSON locally. Row clicks open an editor screen for one field or show a toast. A
 * new avatar passes through a chain of activity results: camera or gallery first, then
 * ClipImageActivity for cropping, then Base64 encoding of the cropped file and an upload. The
 * handler, created on the main thread, receives network replies and also the camera and gallery
 * launches for the photo popup.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.dialog.PopupSelectPhoto;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.my.fundmanage.RealNameActivity;
import com.velsatia.elephant.utils.ClickUtils;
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

public class InfoSetActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to send a
     * capture or a pick on to the crop step, and the crop result on to the upload.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    private Uri outputUri;
    /**
     * Set only by gotoCamera just before the capture starts, and read back when REQUEST_CAPTURE
     * returns. It is null until a capture has been started.
     */
    private File tempFile;
    private String imagePath;
    private String nickname;
    private String mobile;
    private String qq;
    private String signature;
    private String head_pic;
    /**
     * Base64 text of the cropped image. It becomes an empty string when encoding fails, so
     * upload_picture shows a retry toast instead of sending.
     */
    private String strBase64;
    private String account_name;
    /**
     * Any non-zero value locks the nickname row: the edit arrow is hidden, and a click on the row
     * only shows a toast.
     */
    private int is_nickname_modified;
    private File file;
    @BindView(R.id.im_head)
    ImageView im_head;
    //用户名
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    //昵称
    @BindView(R.id.tv_nickName)
    TextView tv_nickName;
    //手机号
    @BindView(R.id.tv_phoenNumber)
    TextView tv_phoenNumber;
    //qq
    @BindView(R.id.tv_QQ)
    TextView tv_QQ;
    //签名
    @BindView(R.id.tv_signature)
    TextView tv_signature;

    @BindView(R.id.tv_fail_reason)
    TextView tv_fail_reason;
    @BindView(R.id.tv_real_status)
    TextView tv_real_status;
    @BindView(R.id.tv_real_name)
    TextView tv_real_name;
    @BindView(R.id.tv_real_card)
    TextView tv_real_card;
    @BindView(R.id.toright3)
    ImageView im_nickName_right;
    @BindView(R.id.ll_real_name_id)
    LinearLayout ll_real_name_id;
    @BindView(R.id.ll_fail_reason)
    LinearLayout ll_fail_reason;
    /**
     * These start as empty strings, not null, so the equals checks in click can run before the
     * profile arrives; an empty status matches none of those branches.
     */
    private String real_status = "";
    private String realName = "";
    private String id_card = "";
    private String fail_reason = "";
    /**
     * Request codes sent with the storage permission requests made by the buttons in
     * uploadHeadImage.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;

    /**
     * The last profile object received from the server, which is also passed to
     * LxStorageUtils.saveUserInfo.
     */
    private JSONObject data_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_set);
        setTitle("我的资料");
        // The camera may outlast this screen; its file comes back with the saved state.
        if (savedInstanceState != null) tempFile = (File) savedInstanceState.getSerializable("tempFile");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tempFile", tempFile);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetching on every onStart lets edits made in the screens opened from click appear when
        // the user comes back, without passing any result back.
        LxRequest.getUserInfoRequest(InfoSetActivity.this, handler, 1, true, true);

    }


    /**
     * Copies profile fields into member state and then into the views. The casts are unchecked: a
     * missing is_nickname_modified or a value of another type throws here. The handler catches
     * that, so any views updated before the throw keep the new values and the rest keep the old
     * ones.
     */
    private void setInfo(JSONObject jso_data) {
        account_name = (String) jso_data.get("account_name");
        nickname = (String) jso_data.get("nickname"); //昵称
        mobile = (String) jso_data.get("mobile");
        head_pic = (String) jso_data.get("head_pic");
        qq = (String) jso_data.get("qq");
        signature = (String) jso_data.get("signature");
        is_nickname_modified = (int) jso_data.get("is_nickname_modified"); //0可以修改昵称，1不可修改

        /*实名认证部分*/
        real_status = (String) jso_data.get("truename_status");
        realName = (String) jso_data.get("truename");
        id_card = (String) jso_data.get("chid_no");
        fail_reason = (String) jso_data.get("truename_note");

        // Runs before the avatar and text rows are filled, so a status with no matching branch
        // still ends in the not-verified display.
        setRealName(real_status);

        // Glide loads the avatar URL asynchronously and shows the default avatar image if the load
        // fails.
        Glide.with(InfoSetActivity.this)
                .load(head_pic)
                .error(R.mipmap.ic_un_login)
                .into(im_head);
        tv_userName.setText(account_name);
        if (StringUtil.isNotNull(signature)) {
            tv_nickName.setText(nickname);
        } else {
            tv_nickName.setText("未设置");
        }
        tv_nickName.setText(nickname);
        tv_phoenNumber.setText(mobile);
        tv_QQ.setText(qq);
        // When StringUtil.isNotNull rejects the signature, the row shows the placeholder text
        // instead of staying blank.
        if (StringUtil.isNotNull(signature)) {
            tv_signature.setText(signature);
        } else {
            tv_signature.setText("未设置");
        }
        // INVISIBLE rather than GONE hides the edit arrow while keeping the row layout unchanged.
        if (is_nickname_modified != 0) {
            im_nickName_right.setVisibility(View.INVISIBLE);
        } else {
            im_nickName_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the server status to the sub-rows that show: the name and ID only for passed, the
     * reason only for failed, and neither for wait. Any other value, including none, is displayed
     * as not verified.
     */
    private void setRealName(String real_status) {
        if (real_status.equals("passed")) {
            ll_real_name_id.setVisibility(View.VISIBLE);
            ll_fail_reason.setVisibility(View.GONE);
            tv_real_status.setText("已通过");
            tv_real_name.setText(realName);
            tv_real_card.setText(id_card);
        } else if (real_status.equals("wait")) {
            ll_real_name_id.setVisibility(View.GONE);
            ll_fail_reason.setVisibility(View.GONE);
            tv_real_status.setText("审核中");
        } else if (real_status.equals("failed")) {
            ll_real_name_id.setVisibility(View.GONE);
            ll_fail_reason.setVisibility(View.VISIBLE);
            tv_real_status.setText("失败");
            tv_fail_reason.setText(fail_reason);
        } else {
            ll_real_name_id.setVisibility(View.GONE);
            ll_fail_reason.setVisibility(View.GONE);
            tv_real_status.setText("未认证");
        }
    }

    /**
     * Case 2146 unwraps data, fills the views and caches the object. Case 2147 shows the server
     * message and, when status is 0, requests the profile again so the screen reflects the change.
     * Cases 2149 and 2150 start the camera and the gallery.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    JSONObject jsoInfo = (JSONObject) msg.obj;
                    data_info = jsoInfo.getJSONObject("data");
                    try {
                        setInfo(data_info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LxStorageUtils.saveUserInfo(InfoSetActivity.this, data_info);
                    break;
                case 2147:
                    JSONObject jso = (JSONObject) msg.obj;
                    ToastUtils.toastShort(jso.getString("message"));
                    if (jso.getInteger("status") == 0) {
                        LxRequest.getUserInfoRequest(InfoSetActivity.this, handler, 1, true, true);

                    }
                    break;
                case 2149:
                    gotoCamera();
                    break;
                case 2150:
                    gotoPhoto();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each branch first checks ClickUtils.isFastClick and ignores the tap when it returns true, so
     * a double tap does not open a screen or popup twice.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_headimg:
                if (!ClickUtils.isFastClick()) {
                    // The popup receives the handler, whose cases 2149 and 2150 start the camera
                    // and the gallery.
                    PopupSelectPhoto popupSelectPhoto = new PopupSelectPhoto(InfoSetActivity.this, handler);
                    popupSelectPhoto.show();
                }
                break;
            case R.id.rl_userName://用户名
                if (!ClickUtils.isFastClick()) {
                    ToastUtils.toastShort("用户名不可修改");
                }
                break;
            case R.id.rl_nackName://昵称
                if (!ClickUtils.isFastClick()) {
                    if (is_nickname_modified == 0) {
                        // The current nickname goes under the key nickname, which
                        // NicknameSetActivity reads to prefill its field.
                        startActivity(NicknameSetActivity.class, "nickname", nickname);
                    } else {
                        ToastUtils.toastShort("昵称只能修改一次");
                    }

                }
                break;
            case R.id.rl_phoneNumber://手机号
                if (!ClickUtils.isFastClick()) {
                    // When LxUtils.isPermission returns false for mobile, nothing is started.
                    if (LxUtils.isPermission(InfoSetActivity.this, "mobile", true)) {
                        startActivity(UnBindMobileActivity.class);
                    }
                }
                break;
            case R.id.rl_QQ:
                if (!ClickUtils.isFastClick()) {
                    startActivity(QQSetActivity.class, "qq", qq);
                }

                break;
            case R.id.rl_signature:
                if (!ClickUtils.isFastClick()) {
                    startActivity(SignatureSetActivity.class, "singnature", signature);
                }
                break;

            case R.id.ll_realName_status:
                if (!ClickUtils.isFastClick()) {
                    // "none" and "failed" may submit again, "wait" is pending and "passed" gets the
                    // passed message; before the profile loads nothing happens.
                    if (real_status.equals("none") || real_status.equals("failed")) {
                        startActivity(RealNameActivity.class);
                    } else if (real_status.equals("wait")) {
                        ToastUtils.toastShort("实名认证审核中,请耐心等待");
                    } else if (real_status.equals("passed")) {
                        ToastUtils.toastShort("实名认证已通过");
                    }
                }
                break;
        }
    }

    /**
     * Builds a bottom popup with camera, gallery and cancel buttons, and dims the window to half
     * opacity while it is open. The camera needs write-storage permission and the gallery needs
     * read-storage permission; if the permission is missing, it is requested and the popup closes
     * without launching anything.
     */
    private void uploadHeadImage() {

        View view = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        TextView btnCarema = (TextView) view.findViewById(R.id.btn_camera);
        TextView btnPhoto = (TextView) view.findViewById(R.id.btn_photo);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        final PopupWindow popupWindow = new PopupWindow(view,
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        View rootview = LayoutInflater.from(InfoSetActivity.this).inflate(R.layout.activity_main, null);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

        //popupWindow在弹窗的时候背景半透明
        final WindowManager.LayoutParams params = InfoSetActivity.this.getWindow().getAttributes();
        params.alpha = 0.5f;
        InfoSetActivity.this.getWindow().setAttributes(params);
        //popupWindow隐藏时恢复屏幕正常透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                InfoSetActivity.this.getWindow().setAttributes(params);
            }
        });
        btnCarema.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(InfoSetActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(InfoSetActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoCamera();
                }
                // Dismissing after either branch also runs the dismiss listener, which restores
                // full window opacity.
                popupWindow.dismiss();

            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(InfoSetActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(InfoSetActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoPhoto();
                }
                popupWindow.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Opens a chooser over ACTION_PICK on external images. The picked content Uri comes back in
     * onActivityResult under REQUEST_PICK and goes straight to cropping.
     */
    private void gotoPhoto() {
        Log.d("tag", "*****************打开图库********************");
        startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                "请选择图片"), REQUEST_PICK);
    }

    private void gotoCamera() {
        // 调用相机
        Log.d("tag", "*****************打开相机********************");
        // Names the output by the current time in milliseconds, as in <millis>.jpg, inside the
        // directory FileUtil.checkDirPath returns for Constants.LX_PATH.
        tempFile = new File(FileUtil.checkDirPath(Constants.LX_PATH), System.currentTimeMillis() + ".jpg");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(InfoSetActivity.this, "com.velsatia.elephant.fileProvider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        // The camera writes the photo to EXTRA_OUTPUT rather than returning it in the result, so
        // onActivityResult rebuilds the Uri from tempFile.
        startActivityForResult(intent, REQUEST_CAPTURE);

    }

    /**
     * 跳转到ClipImageActivity
     *
     * @param outputUri : 原图大图路径
     */
    public void gotoClipActivity(Uri outputUri) {
        // A null Uri ends the avatar flow without any message.
        if (outputUri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", 2);
        intent.setData(outputUri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, for example backing out of the camera or the gallery,
        // ends here, so nothing is cropped or uploaded.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        switch (requestCode) {
            case REQUEST_CAPTURE: // 如果是调用相机
                if (resultCode == RESULT_OK) {
                    Uri uri = Uri.fromFile(tempFile);
                    gotoClipActivity(uri);
                }
                break;
            case REQUEST_PICK: // 直接从相册获取
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    gotoClipActivity(uri);
                }
                break;
            case REQUEST_CROP_PHOTO://剪切图片返回

                if (resultCode == RESULT_OK) {
                    // The crop screen returns the cropped image as the data Uri of the result
                    // Intent. That Uri is resolved to a file path, and the whole file is encoded.
                    final Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    // If no path comes back, new File throws NullPointerException. The catch below
                    // then leaves strBase64 empty, and upload_picture shows the retry toast.
                    String cropImagePath = FileUtil.getRealFilePathFromUri(getApplicationContext(), uri);
                    //将图片编码为Base64
                    try {
                        strBase64 = PicUtils.encodeBase64File(new File(cropImagePath));
                    } catch (Exception e) {
                        strBase64 = "";
                        e.printStackTrace();
                    }

                    //base64上传
                    upload_picture();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the image as the form fields image and type=base64 to METHOD_HEAD_PIC, passing the
     * handler and a progress text. An empty strBase64 stops it before any request is made.
     */
    private void upload_picture() {
        if (StringUtil.isNull(strBase64)) {
            ToastUtils.toastShort("图片选择失败,请重新选择");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("image", strBase64);
            map.put("type", "base64");
            LxRequest.getInstance().request(InfoSetActivity.this, WebUrl.METHOD_HEAD_PIC, map, handler, 2, true, "上传中", false);
        }
    }

    /**
     * Builds a crop Intent for the platform camera app that asks for a square 250 by 250 JPEG. The
     * JPEG is written to a file under Constants.LX_PATH named by the current time, and the Intent
     * is started with request code 1316.
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri uritempFile = Uri.parse("file:///" + Constants.LX_PATH + "/" + System.currentTimeMillis() + ".jpg");
        intent.putExtra("output", uritempFile);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);

        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        intent.putExtra("return-data", true);
        // 开启一个带有返回值的Activity
        startActivityForResult(intent, 1316);
    }
}
