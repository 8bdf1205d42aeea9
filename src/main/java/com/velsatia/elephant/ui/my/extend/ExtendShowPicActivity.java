/*
 * Shows a single promotional image whose address comes from the launching intent's "img_url"
 * extra, and lets the user save it. onCreate sets the layout and calls initView, which reads the
 * address into url and loads it into im_show; the click handler later passes the same url to the
 * download helper.
 */
package com.velsatia.elephant.ui.my.extend;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.utils.ImgDonwload;
import com.velsatia.elephant.utils.LxUtils;

public class ExtendShowPicActivity extends BaseActivity {
    @BindView(R.id.im_show)
    ImageView im_show;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_show_pic);
        setTitle("推广素材");
        initView();
    }

    private void initView() {
        try {
            url = getIntent().getStringExtra("img_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try, so a load is still attempted when reading the extra fails and url
        // stays null.
        LxUtils.setImage(this, url, im_show);
    }

    public void click(View view) {
        // Only the download button id is handled; any other id falls through without effect.
        switch (view.getId()) {
            case R.id.im_download:
                ImgDonwload.donwloadImg(ExtendShowPicActivity.this, url);
                break;
        }
    }

}
