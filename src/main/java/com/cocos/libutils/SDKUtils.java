/*
 * Helpers for timestamp-based transaction ids, JPEG encoding of a bitmap under a size limit, and
 * loading a bitmap from a file or from assets.
 */
package com.cocos.libutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SDKUtils {
    @NonNull
    public static String buildTransaction(final String prefix) {
        // Appends the current millisecond time, so prefix img at time 42 gives img42, and a null
        // prefix yields just the digits.
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    @NonNull
    public static byte[] bmpToByteArray(@NonNull Bitmap bitmap, boolean needRecycle, int bmpLimitSize) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int quality = 100;
        byte[] result;
        // Quality drops by 10 per pass and stops at 10, so encodings run 100, 90, ..., 10, at most
        // ten in all, and the result can still exceed bmpLimitSize.
        while (output.toByteArray().length > bmpLimitSize && quality > 10) {
            quality -= 10;
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        if (needRecycle) {
            // Recycling happens after the last compress, so with needRecycle true the caller must
            // not use the bitmap afterwards.
            bitmap.recycle();
        }

        result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Loads a bitmap from an absolute file path or, otherwise, from the app's assets.
     */
    public static Bitmap loadBitmap(Context context, String fileName) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            if (fileName.startsWith("/")) {
                inputStream = new FileInputStream(fileName);
            } else {
                inputStream = context.getAssets().open(fileName);
            }
            // Returns null when the file or asset cannot be opened or decodeStream cannot decode
            // it, and the finally block closes the stream either way.
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
