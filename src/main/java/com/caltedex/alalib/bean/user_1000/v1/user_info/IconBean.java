/*
 * Holds a user avatar as Base64 text in three sizes. Setting the large icon builds the medium and
 * small ones from it. The data goes from Base64 to a decoded Bitmap, then to a fixed square scale,
 * then to JPEG, then back to Base64. The mid and small setters only store their argument, so
 * calling them after setIconLarge replaces the generated versions.
 */
package com.caltedex.alalib.bean.user_1000.v1.user_info;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class IconBean {
    /*用户头像数据：Base64编码*/
    public String iconLarge;
    public String iconMid;//                 (128x128)
    public String iconSmall;//                 (64x64)

    /**
     * Any exception from Base64 decoding is caught and printed, and null is returned.
     * BitmapFactory also returns null for bytes that are not an image.
     */
    private Bitmap iconLarge2Bitmap() {
        Bitmap bitmap = null;
        try {
            byte[] decode = Base64.decode(iconLarge, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The target is a fixed width and height, so a non-square image is stretched. Passing false
     * turns off filtering during scaling.
     */
    private Bitmap sizeBitmap(Bitmap bm, int newWidth, int newHeight) {
        if (bm == null) {
            return null;
        }

        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);
    }

    private String bitmap2String(Bitmap bitmap) {
        // the large icon may be missing or not decodable
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting. The result is JPEG whatever the source format
        // was.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    public String getIconLarge() {
        return iconLarge;
    }

    public String getIconMid() {
        return iconMid;
    }

    public String getIconSmall() {
        return iconSmall;
    }

    /**
     * iconLarge must be assigned first, because the helpers read the field. A large icon that
     * cannot be decoded leaves the mid and small icons null.
     */
    public void setIconLarge(String iconLarge) {
        this.iconLarge = iconLarge;
        this.iconMid = bitmap2String(size128(iconLarge2Bitmap()));
        this.iconSmall = bitmap2String(size64(iconLarge2Bitmap()));
    }

    public void setIconMid(String iconMid) {
        this.iconMid = iconMid;
    }

    public void setIconSmall(String iconSmall) {
        this.iconSmall = iconSmall;
    }

    public Bitmap size128(Bitmap bitmap) {
        return sizeBitmap(bitmap, 128, 128);
    }

    public Bitmap size64(Bitmap bitmap) {
        return sizeBitmap(bitmap, 64, 64);
    }

}
