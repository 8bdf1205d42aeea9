/*
 * Shows the first-launch guide layout. Its start button opens MainActivity and finishes the guide,
 * so pressing Back on the main screen does not return here.
 */
package com.velsatia.elephant.ui;

import android.os.Bundle;
import android.view.View;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;

/**
 * 引导页: shown on the first launch; its start button opens MainActivity.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_guide_start:
                startActivity(MainActivity.class);
                finish();
                break;
        }
    }
}
