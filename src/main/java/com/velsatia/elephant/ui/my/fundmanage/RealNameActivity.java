/*
 * Collects an ID number, a real name and one photo of the ID card, then submits them for real-name
 * verification. The photo is picked with PhotoPicker once the camera permission is held.
 * onActivityResult stores the photo's path and a Base64 copy for the request, and shows a preview.
 * Submission goes through setRelaNameRequest; the handler toasts the server message and, on status
 * 0, requests fresh user info, and the reply under code 2147 saves it and closes the screen.
 * doVerify and hasApplication open an external verification page through the alipays scheme when
 * an app handling it is installed.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.PicUtils;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.constains.WebUrl;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

/**
 * 功能：实名认证页面
 */

public class RealNameActivity extends BaseActivity {

  @BindView(R.id.ed_IDCard)
  EditText ed_IDCard;
  @BindView(R.id.ed_realName)
  EditText ed_realName;
  @BindView(R.id.im_show)
  ImageView im_show;
  @BindView(R.id.im_add)
  ImageView im_add;
  @BindView(R.id.tv_im_change)
  TextView tv_im_change;
  private String IDCard = "";
  private String realName = "";
  private boolean isFirstIn = true;
  /**
   * Local path of the chosen photo; imgPath_base64 holds its encoded contents, and an empty value
   * there means no usable photo.
   */
  private String imgPath_start = "";
  private String imgPath_base64 = "";

  @SuppressLint("HandlerLeak")
  private Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // The message is toasted whatever the status; only status 0 goes on to refresh the stored
        // user info.
        case 2146:

          JSONObject object = (JSONObject) msg.obj;
          ToastUtils.toastShort(object.getString("message"));
          if (object.getInteger("status") == 0){
            LxRequest.getUserInfoRequest(RealNameActivity.this,handler,2,false,true);
          }
          break;
        case 2147:
          JSONObject jsonObject = (JSONObject) msg.obj;
          // Stores the refreshed user data so screens that read truename_status, such as the fund
          // screen's withdrawal gate, see the new state, then closes.
          JSONObject data_info = jsonObject.getJSONObject("data");
          LxStorageUtils.saveUserInfo(RealNameActivity.this,data_info);
          finish();
          break;
        default:
          break;
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_real_name);
    setTitle("实名认证");
  }

  public void click(View view) {
    switch (view.getId()) {
      case R.id.btn_sure_realNmae://确定
        IDCard = ed_IDCard.getText().toString().trim();
        realName = ed_realName.getText().toString().trim();
        // Checks run in the order ID number, name, photo, so only the first missing item is
        // reported; both text inputs are trimmed before the checks.
        if (StringUtil.isNull(IDCard)) {
          ToastUtils.toastShort("请输入身份证号");
        } else if (StringUtil.isNull(realName)) {
          ToastUtils.toastShort("请输入真实姓名");
        }else if (StringUtil.isNull(imgPath_base64)){
          ToastUtils.toastShort("请选择身份证正面照");
        } else {
          setRelaNameRequest();
        }
        break;
      case R.id.im_add:
        // Returns early when isFastClick reports a rapid repeat tap.
        if (ClickUtils.isFastClick()) return;
        // Without the camera permission, this tap only requests it with request code 258; the
        // picker opens on a tap made once the permission is held.
        if (ContextCompat.checkSelfPermission(mContext, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions((Activity) mContext, new String[]{"android.permission.CAMERA"}, 258);
        }else {
          PhotoPicker.builder()
              .setPhotoCount(1)
              .setShowCamera(true)
              .setShowGif(false)
              .setPreviewEnabled(false)
              .start(this,0);
        }
        break;
      // Same flow as im_add, used to replace a photo already chosen.
      case R.id.tv_im_change:
        if (ClickUtils.isFastClick()) return;
        if (ContextCompat.checkSelfPermission(mContext, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions((Activity) mContext, new String[]{"android.permission.CAMERA"}, 258);
        }else {
          PhotoPicker.builder()
              .setPhotoCount(1)
              .setShowCamera(true)
              .setShowGif(false)
              .setPreviewEnabled(false)
              .start(this,0);
        }
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result with request code 0, the code passed to the picker, is handled;
    // cancelling leaves any earlier photo in place.
    if (resultCode == Activity.RESULT_OK){
      switch (requestCode){
        case 0:
          if (data != null){
            // The picker was limited to one photo, so the first entry is the selection.
            imgPath_start= data.getStringArrayListExtra("SELECTED_PHOTOS").get(0);
            try {
              // If encoding throws, no photo is kept, so submit asks for one again.
              imgPath_base64 = PicUtils.encodeBase64File(imgPath_start);
            }catch (Exception e){
              imgPath_base64 = "";
              e.printStackTrace();
            }
            // The add image is swapped for the change link once a result arrives.
            im_add.setVisibility(View.GONE);
            tv_im_change.setVisibility(View.VISIBLE);
            // Preview failures are caught and only logged, so they do not affect the stored photo
            // data.
            try {
              Glide.with(this).load(imgPath_start).into(im_show);
            }catch (Exception e){
              e.printStackTrace();
            }
          }
          break;
      }
    }
  }

  /**
   * 实名认证接口
   */
  private void setRelaNameRequest() {
    Map<String, String> map = new HashMap<>();
    map.put("chid", IDCard);
    map.put("truename", realName);
    // The photo is sent as the Base64 string, not as the file path.
    map.put("image",imgPath_base64);
    map.put("type","normal");
    LxRequest.getInstance().request(this, WebUrl.METHOD_BANK_REALNAME, map, handler, 1, true, "", true);
  }

  /**
   * 调用支付宝进行实名认证
   *
   * @param url String
   */
  private void doVerify(String url) {
    if (hasApplication()) {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // The target URL is URL-encoded and carried inside the scheme URI; the screen finishes after
      // handing off.
      intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url="
          + URLEncoder.encode(url)));
      startActivity(intent);
      finish();
    } else {
      ToastUtils.toastShort("您尚未安装支付宝,请下载支付宝完成认证!");
    }
  }

  /**
   * 验证是否存在支付宝
   *
   * @return boolean
   */
  private boolean hasApplication() {
    PackageManager manager = getPackageManager();
    Intent action = new Intent(Intent.ACTION_VIEW);
    action.setData(Uri.parse("alipays://"));
    // True when at least one installed activity can handle an alipays URI.
    List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
    return list != null && list.size() > 0;
  }

}
