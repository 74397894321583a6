package com.ixlevan.uniplugin.enterprisewechat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Helpers for turning an image source string into a Bitmap.
 */
public class ImageUtils {

    /**
     * Downloads an http(s) URL, or reads a local file path, and decodes it. Returns null for a
     * null or empty source and on any failure.
     */
    public static Bitmap getBitmap(String source) {
        if (source == null || source.length() == 0) {
            return null;
        }
        try {
            if (source.startsWith("http://") || source.startsWith("https://")) {
                // The stream is closed even when decoding throws.
                try (InputStream in = new URL(source).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            return BitmapFactory.decodeFile(source);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
