/*
 * Stand-in for me.iwf.photopicker.PhotoPicker (the PhotoPicker library, which no registry here
 * serves). Own code written from its callers (RealNameActivity): only the members it calls.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts {@link PhotoPickerActivity}, which lets the user pick images through the system picker.
 * The result (RESULT_OK) carries the picked files' paths as a string-array-list extra
 * {@link #KEY_SELECTED_PHOTOS}.
 */
public class PhotoPicker {

    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {

        private int photoCount = 1;
        private boolean showGif = true;

        /** The most images the user may pick. */
        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /** Accepted; the system picker decides whether it offers the camera. */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        /** false leaves GIF images out of the picker. */
        public PhotoPickerBuilder setShowGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        /** Accepted; the system picker has its own preview. */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        /** Opens the picker; the result reaches activity.onActivityResult with this requestCode. */
        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            intent.putExtra(EXTRA_SHOW_GIF, showGif);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
