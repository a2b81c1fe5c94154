/*
 * Decodes a photo in two passes: the first reads only its bounds, and the second uses the largest
 * power-of-two sample size that keeps the shorter side at least the screen width. It then reads
 * the EXIF orientation and rotates the bitmap by 90, 180 or 270 degrees. Any other orientation
 * returns the decoded bitmap as it is.
 */
package com.ixvavan.photocollagelab.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Decodes a photo, sampled down towards the screen's width, turned upright from its EXIF
 * orientation.
 */
public class EditImage {

	public Bitmap applyOrientation(String path, Context context) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		options.inSampleSize = 1;
		// Worked example: for a 4000x3000 photo on a 1080-pixel-wide screen, 3000/2=1500 is at
		// least 1080 so the sample size becomes 2, then 3000/4=750 stops the loop, leaving a
		// sample size of 2.
		while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= width)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeFile(path, options);

		int degrees;
		switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL)) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			degrees = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			degrees = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			degrees = 270;
			break;
		default:
			return bmp;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
	}
}
