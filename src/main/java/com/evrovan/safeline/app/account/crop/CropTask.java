/*
 * Runs off the main thread: copies the whole picked image into memory, decodes it, cuts and scales
 * the square, and writes it to the output file. The Boolean result becomes onSuccess or onFailure
 * for the listener; onStart fires in the constructor and onProgress once, after the cut.
 */
package com.evrovan.safeline.app.account.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.evrovan.safeline.base.task.AsyncTask;
import com.evrovan.safeline.base.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪头像：取图片中间的正方形，缩放到指定边长，保存为JPEG文件。
 */
public class CropTask extends AsyncTask {

    private final Context context;
    private final Uri source;
    private final File output;
    private final int size;
    private final CropListener listener;

    public CropTask(Context context, Uri source, File output, int size, CropListener listener) {
        this.context = context;
        this.source = source;
        this.output = output;
        this.size = size;
        this.listener = listener;
        // onStart runs on the thread that builds the task, before it is submitted.
        listener.onStart(this);
    }

    public File getOutput() {
        return output;
    }

    @Override
    protected Object doInBackground() {
        Bitmap bitmap = BitmapFactory.decodeStream(FileUtil.toInputStream(readSource()));
        if (bitmap == null) {
            // A source that cannot be decoded yields false, which onComplete reports as a failure.
            return false;
        }
        RotatableBitmap image = new RotatableBitmap(bitmap, 0);
        // The square's side is the shorter edge: for a 400x300 image side is 300, and the cut
        // starts at x=(400-300)/2=50, y=(300-300)/2=0.
        int side = Math.min(image.getRotatedWidth(), image.getRotatedHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2,
                side, side, image.getMatrix(), true);
        // Reports step 1 of 2 after the cut; the listener only learns that progress happened, not
        // how far.
        publishProgress(null, 2, 1);
        Bitmap scaled = Bitmap.createScaledBitmap(square, size, size, true);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(output);
            // compress returns whether the write succeeded, and that Boolean becomes the task's
            // result.
            return scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            FileUtil.closeQuietly(out);
            // Runs whether writing succeeded or failed, after the stream has been closed.
            image.recycle();
        }
    }

    private byte[] readSource() {
        try {
            return FileUtil.readAllBytes(context.getContentResolver().openInputStream(source));
        } catch (Exception e) {
            e.printStackTrace();
            // Open or read errors are logged and turned into a null return instead of an
            // exception.
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Object progress, int total, int current) {
        listener.onProgress(this);
    }

    @Override
    protected void onComplete(Object value, Throwable e, boolean cancelled) {
        // Only an exact Boolean TRUE counts as success; false, null or any other value goes to
        // onFailure.
        if (Boolean.TRUE.equals(value)) {
            listener.onSuccess(this);
        } else {
            listener.onFailure(this);
        }
    }
}
