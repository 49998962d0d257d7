/*
 * Puts a loaded bitmap into an ImageView only while the view is still reachable and its tag still
 * equals the tag given at construction, ignoring case.
 */
package com.mivorio.dev660614.app711759;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewDrawableCallback implements ImageLoader.ImageCallback {

	private final SoftReference<ImageView> viewRef;
	private final String expectedTag;

	public ImageViewDrawableCallback(ImageView imageView, String expectedTag) {
		this.viewRef = new SoftReference<ImageView>(imageView);
		this.expectedTag = expectedTag;
	}

	@Override
	public final void onBitmapLoaded(BitmapDrawable bitmap) {
		ImageView imageView = viewRef.get();
		if (imageView != null) {
			Object tag = imageView.getTag();
			if (tag instanceof String) {
				String tagString = (String) tag;
				if (tagString.equalsIgnoreCase(expectedTag)) {
					imageView.setImageDrawable(bitmap);
					// With the tag cleared, any later callback for this view finds no String tag
					// and leaves the image alone.
					imageView.setTag(null);
				}
			}
		}
	}

}
