package com.mivorio.dev660614.app711759;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SampledBitmapDecoder {

	static int maxWidth;
	static int maxHeight;

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// A limit of zero or below means unset and falls back to 1024.
		int maxWidth = (SampledBitmapDecoder.maxWidth > 0 ? SampledBitmapDecoder.maxWidth : 1024);
		int maxHeight = (SampledBitmapDecoder.maxHeight > 0 ? SampledBitmapDecoder.maxHeight : 1024);
		// Only limits under 1024 tighten the request. Larger limits leave the requested size as
		// passed.
		if (1024 > maxWidth) {
			reqWidth = maxWidth;
		}
		if (1024 > maxHeight) {
			reqHeight = maxHeight;
		}

		// Double inSampleSize until both sampled dimensions fit the requested size.
		while ((height / inSampleSize) > reqHeight
				|| (width / inSampleSize) > reqWidth) {
			// For example, 3000x2000 against 1024x1024 goes 1, 2, 4, stopping at 750x500.
			inSampleSize *= 2;
		}

		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(InputStream inputStream) {
		// Find the correct scale value. It should be the power of 2.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		// Marks the start so the full decode can rewind to it; a stream that cannot be rewound,
		// such as a plain file, is buffered first.
		if (!inputStream.markSupported()) {
			inputStream = new BufferedInputStream(inputStream);
		}
		inputStream.mark(Integer.MAX_VALUE);
		BitmapFactory.decodeStream(inputStream, null, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, 1024, 1024);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		try {
			// Rewinds to the mark so the full decode reads from the start.
			inputStream.reset();
		} catch (IOException e) {
			// ignore
		}
		return BitmapFactory.decodeStream(inputStream, null, options);
	}

}
