/*
 * Decodes a picked image at reduced size and shows it in a frame as tall as the screen is wide. On
 * confirm it cuts the centred square, shrinks it to at most 480 pixels a side and saves it as a
 * JPEG in the cache directory. decode runs once in onCreate and keeps its bitmap in source, which
 * writeSquare later crops when click sees the confirm button.
 */
package com.velsatia.elephant.widget.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the image at getData() (file:// or content://) in a square frame. "确定" keeps the centred
 * square, writes it as a JPEG into the cache folder and returns RESULT_OK with the file's Uri as
 * the result data. Back returns RESULT_CANCELED.
 */
public class ClipImageActivity extends BaseActivity {

    /** Longest side the source is decoded at. */
    private static final int MAX_SOURCE_SIDE = 1280;
    /** Side of the written square. */
    private static final int OUTPUT_SIDE = 480;

    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        setTitle("裁剪图片");
        // This is set first so that back, or the finish after a read failure, reports
        // cancellation. Only a saved file replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);

        ImageView iv_clip_image = (ImageView) findViewById(R.id.iv_clip_image);
        // Making the height equal to the screen width gives a square frame.
        iv_clip_image.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        source = decode(getIntent().getData());
        if (source == null) {
            ToastUtils.toastShort("图片读取失败");
            finish();
            return;
        }
        iv_clip_image.setImageBitmap(source);
    }

    public void click(View view) {
        if (view.getId() == R.id.btn_clip_sure) {
            File file = writeSquare();
            if (file == null) {
                ToastUtils.toastShort("图片保存失败");
                return;
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        }
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // The first pass read only the size. The sample size doubles while one more halving
            // still leaves the longest side at least 1280. For 4000x3000, 4000/2=2000 passes and
            // 4000/4=1000 stops, so the sample size is 2 and the decode is about 2000x1500.
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SOURCE_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private File writeSquare() {
        int side = Math.min(source.getWidth(), source.getHeight());
        // This is a centred crop: for 2000x1500 the side is 1500 and the square starts at (250,
        // 0).
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        // Squares of 480 or smaller keep their own size and are never enlarged.
        if (side > OUTPUT_SIDE) {
            square = Bitmap.createScaledBitmap(square, OUTPUT_SIDE, OUTPUT_SIDE, true);
        }
        File dir = getExternalCacheDir();
        // External cache is null when shared storage is unavailable, so the internal cache is used
        // instead.
        if (dir == null) {
            dir = getCacheDir();
        }
        // The millisecond timestamp makes the file name differ between crops.
        File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
