/*
 * Base for image holders that keep encoded image bytes in data, which @Keep preserves through
 * shrinking, and decode them to a Bitmap on demand.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Keep;

import java.io.ByteArrayOutputStream;

public abstract class DocReaderBitmap {
    @Keep
    protected byte[] data;

    public Bitmap bitmap;

    /**
     * Decodes data only on a call that finds bitmap unset, then caches the result. When data is
     * null or empty, or BitmapFactory cannot decode it, the result stays null and the next call
     * tries again.
     */
    public final Bitmap getBitmap() {
        if (this.bitmap == null) {
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            Bitmap bitmap2 = this.bitmap;
            if (bitmap2 != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                this.bitmap.compress(compressFormat, 100, baos);
                byte[] byteArray = baos.toByteArray();
                bitmap2 = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            } else {
                byte[] bArr = this.data;
                if (bArr != null && bArr.length > 0) {
                    bitmap2 = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
                }
            }
            this.bitmap = bitmap2;
        }
        return this.bitmap;
    }
}
