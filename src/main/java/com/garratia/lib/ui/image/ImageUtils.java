package com.garratia.lib.ui.image;

import android.graphics.Bitmap;

/**
 * 图片工具
 */
public class ImageUtils {

	/**
	 * 裁剪出图片中间的正方形
	 *
	 * @return the centred square, or null for a null bitmap
	 */
	public static Bitmap ImageCrop(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int side = Math.min(w, h);
		return Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
	}
}
