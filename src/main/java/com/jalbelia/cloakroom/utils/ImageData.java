package com.jalbelia.cloakroom.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The pixels of a bitmap as an RGB buffer that filters change in place; getBitmap gives the
 * result.
 */
public class ImageData {
	private final int width;
	private final int height;
	private final int[] pixels;

	public ImageData(Bitmap bmp) {
		width = bmp.getWidth();
		height = bmp.getHeight();
		pixels = new int[width * height];
		bmp.getPixels(pixels, 0, width, 0, 0, width, height);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getRComponent(int x, int y) {
		return Color.red(pixels[y * width + x]);
	}

	public int getGComponent(int x, int y) {
		return Color.green(pixels[y * width + x]);
	}

	public int getBComponent(int x, int y) {
		return Color.blue(pixels[y * width + x]);
	}

	/**
	 * Keeps the pixel's alpha.
	 */
	public void setPixelColor(int x, int y, int r, int g, int b) {
		int i = y * width + x;
		pixels[i] = Color.argb(Color.alpha(pixels[i]), r, g, b);
	}

	public Bitmap getBitmap() {
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}
