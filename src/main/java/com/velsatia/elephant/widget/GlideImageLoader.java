/*
 * Plugs Glide into the banner library's ImageLoader, so each banner image is loaded by Glide into
 * the ImageView the library supplies.
 */
package com.velsatia.elephant.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * glide 加载图片
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        try {
            // Uses the application context, so the request is not tied to the caller's lifecycle.
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
