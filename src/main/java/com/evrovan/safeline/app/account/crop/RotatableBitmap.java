/*
 * Pairs a bitmap with a rotation in degrees and derives from them the rotated width and height and
 * a matrix that draws the bitmap turned about its center into that rotated box.
 */
package com.evrovan.safeline.app.account.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A rotatable bitmap.
 */
class RotatableBitmap {

    private Bitmap bitmap;
    private int rotation;

    public RotatableBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // Reduced modulo 360, so 450 becomes 90; setRotation stores its value without reducing it.
        this.rotation = rotation % 360;
    }

    public void setRotation(int rotate) {
        rotation = rotate;
    }

    public int getRotation() {
        return rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap img) {
        bitmap = img;
    }

    /**
     * Moves the bitmap's center to the origin, rotates, then moves it to the center of the rotated
     * box; a 200x100 bitmap at 90 degrees ends with a shift of (50, 100). The matrix stays
     * identity when there is no bitmap or no rotation.
     */
    public Matrix getMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap != null && rotation != 0) {
            int cX = bitmap.getWidth() / 2;
            int cY = bitmap.getHeight() / 2;
            matrix.preTranslate(-cX, -cY);
            matrix.postRotate(rotation);
            matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
        }
        return matrix;
    }

    public boolean isSwapped() {
        // True for odd quarter turns: 90 and 270 give true, 180 gives false, -90 also gives true
        // since -1 % 2 is -1, and 45 gives false.
        return rotation / 90 % 2 != 0;
    }

    public int getRotatedHeight() {
        if (bitmap == null) return 0;
        return isSwapped() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public int getRotatedWidth() {
        if (bitmap == null) return 0;
        return isSwapped() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
