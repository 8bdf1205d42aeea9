package com.velsatia.elephant.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Base64 of image files for upload.
 */
public class PicUtils {

    public static String encodeBase64File(String path) throws Exception {
        return encodeBase64File(new File(path));
    }

    /** The Base64 of the whole file, on one line. */
    public static String encodeBase64File(File file) throws Exception {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtil.copy(in, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }
}
