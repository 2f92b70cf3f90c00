/*
 * Adjusts the brightness and then the contrast of every pixel of an ImageData, writing the results
 * back into that same ImageData and returning it; a Bitmap given to the constructor is first
 * wrapped in a new ImageData.
 */
package com.jalbelia.cloakroom.utils;

import android.graphics.Bitmap;

public class BrightContrastFilter{

	private ImageData image = null;

	/**
	 * Fraction of 255 added to each channel. The default 0.25 gives (int)(0.25*255) = 63, so a red
	 * of 200 becomes 263 and is clamped to 255.
	 */
	public float BrightnessFactor = 0.25f;
	public float ContrastFactor = 0.0f;

	public BrightContrastFilter(Bitmap bmp){
		image = new ImageData(bmp);
	}
	public BrightContrastFilter(ImageData image){
		this.image = image;
	}

	public ImageData imageProcess() {

		int iWidth = image.getWidth();
		int iHeight = image.getHeight();
		int x, y, r, g, b;
		int iContrast, iBrightfactor;
		float fContrast;

		int ri, gi, bi;

		iBrightfactor = ( int ) ( BrightnessFactor * 255 );
		fContrast = 1 + ContrastFactor;
		// Square of 1+ContrastFactor in 1/32768 fixed point, plus one. A factor of 0 gives exactly
		// 32769, which the check below treats as no change, while 0.5 gives 2.25*32768+1 = 73729.
		iContrast = ( int ) ( ( fContrast * fContrast ) * 32768 ) + 1;
		for ( x = 0; x < iWidth; x++ ) {
			for ( y = 0; y < iHeight; y++ ) {
				r = image.getRComponent( x, y );
				g = image.getGComponent( x, y );
				b = image.getBComponent( x, y );
				if ( iBrightfactor != 0 ) {
					ri = r + iBrightfactor;
					gi = g + iBrightfactor;
					bi = b + iBrightfactor;
					if ( ri > 255 ) {
						r = 255;
					} else if ( ri < 0 ) {
						r = 0;
					} else {
						r = ri;
					}
					if ( gi > 255 ) {
						g = 255;
					} else if ( gi < 0 ) {
						g = 0;
					} else {
						g = gi;
					}
					if ( bi > 255 ) {
						b = 255;
					} else if ( bi < 0 ) {
						b = 0;
					} else {
						b = bi;
					}
				}
				if ( iContrast != 32769 ) {
					ri = r - 128;
					gi = g - 128;
					bi = b - 128;
					// Scales the distance from mid-grey 128 and shifts right by 15 bits, which
					// rounds down. With 73729, a value of 200 gives 72*73729>>15 = 162, then 290,
					// which is clamped to 255.
					ri = ( ri * iContrast ) >> 15;
					gi = ( gi * iContrast ) >> 15;
					bi = ( bi * iContrast ) >> 15;
					ri = ri + 128;
					gi = gi + 128;
					bi = bi + 128;
					if ( ri > 255 ) {
						r = 255;
					} else if ( ri < 0 ) {
						r = 0;
					} else {
						r = ri;
					}
					if ( gi > 255 ) {
						g = 255;
					} else if ( gi < 0 ) {
						g = 0;
					} else {
						g = gi;
					}
					if ( bi > 255 ) {
						b = 255;
					} else if ( bi < 0 ) {
						b = 0;
					} else {
						b = bi;
					}
				}
				image.setPixelColor( x, y, r, g, b );
			}

		}

		return image;
	}
}
