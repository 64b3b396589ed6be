/*
 * Tests the static helpers of SDKUtils: transaction names, JPEG bytes capped by size, and bitmap
 * loading by path. The bitmaps are built inside the test, so results can be compared with a direct
 * compress of the same image.
 */
package com.cocos.libutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SDKUtilsTest {

    /**
     * Seeded random pixels give the same 64 by 64 image on every run. Noise compresses poorly, so
     * the JPEG size changes clearly with quality.
     */
    private static Bitmap noise() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        java.util.Random random = new java.util.Random(1);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        return bitmap;
    }

    private static byte[] jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    @Test
    public void buildTransactionAppendsTheTime() {
        // The prefix must be followed by digits only; a null prefix leaves just the digits.
        assertTrue(SDKUtils.buildTransaction("img").matches("img\\d+"));
        assertTrue(SDKUtils.buildTransaction(null).matches("\\d+"));
    }

    @Test
    public void bmpToByteArrayLowersQualityUntilItFitsOrReachesTen() {
        Bitmap bitmap = noise();
        int full = jpeg(bitmap, 100).length;

        // A limit one byte under the quality-100 size forces at least one step down in quality.
        // The bytes FF D8 are the JPEG start-of-image marker.
        byte[] fitted = SDKUtils.bmpToByteArray(bitmap, false, full - 1);
        assertTrue(fitted.length < full);
        assertEquals((byte) 0xFF, fitted[0]);
        assertEquals((byte) 0xD8, fitted[1]);

        // A 1-byte limit can never be met, so quality is expected to stop at 10 and the output to
        // equal a plain quality-10 compress. Passing true is expected to recycle the bitmap.
        assertArrayEquals(jpeg(bitmap, 10), SDKUtils.bmpToByteArray(bitmap, true, 1));
        assertTrue(bitmap.isRecycled());
    }

    @Test
    public void loadBitmapReadsAFileAndGivesNullForWhatIsMissing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            noise().compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Bitmap loaded = SDKUtils.loadBitmap(context, file.getAbsolutePath());
        assertEquals(64, loaded.getWidth());
        assertNull(SDKUtils.loadBitmap(context, file.getAbsolutePath() + ".missing"));
        // Both a missing absolute file and a bare relative name are expected to give null rather
        // than throw.
        assertNull(SDKUtils.loadBitmap(context, "missing.png"));
    }
}
