/*
 * Bitmap helpers for avatars and backgrounds. Two of them crop a bitmap to a rounded shape in its
 * top-left square, one blurs it with RenderScript, and one scales it into a circle of a given
 * size. Each returns a new ARGB_8888 bitmap, except blur on old platforms, which returns its
 * input.
 */
package com.evrovan.safeline.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.evrovan.safeline.base.app.AppContextHolder;

public class BitmapUtils {

	/**
	 * 如果放进来的不是正方则取其左上角正方
	 */
	public static Bitmap cropRoundRectWithInset(Bitmap bitmap, int inset) {
		if (bitmap == null) {
			return null;
		}

		// A negative inset is treated as zero.
		if (inset < 0) {
			inset = 0;
		}

		int height = bitmap.getHeight();
		int width = bitmap.getWidth();

		// The result has the full source size; only the top-left square area is painted and the
		// rest stays transparent.
		Bitmap modBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		final int size = Math.min(height, width);

		Canvas canvas = new Canvas(modBitmap);
		Paint paint = new Paint();
		// Source and destination rects are equal, so pixels are copied in place. For a 100x80
		// bitmap with inset 10, size is 80 and the kept area is 10..70 on both axes.
		final Rect srcRect = new Rect(inset, inset, size - inset, size - inset);
		final RectF rect = new RectF(srcRect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// A corner radius equal to size is larger than half the rect, so the drawn mask becomes a
		// circle or oval inside the rect.
		canvas.drawRoundRect(rect, size, size, paint);
		// SRC_IN keeps the bitmap's pixels only where the round mask was drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, srcRect, srcRect, paint);

		return modBitmap;
	}

	/**
	 * 如果放进来的不是正方则取其左上角正方
	 */
	public static Bitmap cropRoundRect(Bitmap bitmap) {
		return cropRoundRectWithInset(bitmap, 0);
	}

	/**
	 * android 4.2之后才有，低版本直接返回原图。
	 */
	public static Bitmap blur(Bitmap bitmap) {
		// RenderScript's intrinsic blur needs API 17 or higher, which is what greater than 16
		// checks.
		if (Build.VERSION.SDK_INT > 16) {
			Bitmap bmpRet = Bitmap.createBitmap(bitmap.getWidth(), bitmap
					.getHeight(), Bitmap.Config.ARGB_8888);
			RenderScript rs = RenderScript.create(AppContextHolder.getAppContext()
					.getContext());
			ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs,
					Element.U8_4(rs));
			Allocation blurInput = Allocation.createFromBitmap(rs, bitmap);
			// The output allocation is backed by a fresh bitmap of the same size, so the input is
			// not changed.
			Allocation blurOutput = Allocation.createFromBitmap(rs, bmpRet);
			blurScript.setRadius(5);
			blurScript.setInput(blurInput);
			blurScript.forEach(blurOutput);
			blurOutput.copyTo(bmpRet);
			// Destroying the context frees its native resources; a new one is created on every
			// call.
			rs.destroy();
			return bmpRet;
		} else {
			return bitmap;
		}
	}

	public static Bitmap cropCircle(Bitmap bitmap, int width, int height) {
		Bitmap modBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(modBitmap);
		Path path = new Path();

		// For 100x60 the circle is centered at (49.5, 29.5) with radius 30, so a non-square target
		// gets transparent side areas.
		path.addCircle((width - 1) / 2.0f, (height - 1) / 2.0f, Math.min(
				width, height) / 2.0f, Path.Direction.CCW);
		canvas.clipPath(path);
		// The whole source is scaled into width x height before clipping, so a differing aspect
		// ratio stretches the image.
		canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				new Rect(0, 0, width, height), null);

		return modBitmap;
	}
}
