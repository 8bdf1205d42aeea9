/*
 * Stand-in for com.youth.banner.loader.ImageLoader (the Banner library, which no registry here
 * serves). Own code written from its callers: widget.GlideImageLoader extends it, Banner uses it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads one banner image (path is an element of the list given to Banner.setImages) into a view. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
