/*
 * Sets a loaded bitmap on a PhotoView only while the view is still reachable through its soft
 * reference and its tag still equals expectedTag, ignoring case.
 */
package com.mivorio.dev660614.app711759;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewDrawableCallback implements ImageLoader.ImageCallback {

	private final SoftReference<PhotoView> viewRef;
	private final String expectedTag;

	public PhotoViewDrawableCallback(PhotoView photoView, String expectedTag) {
		this.viewRef = new SoftReference<PhotoView>(photoView);
		this.expectedTag = expectedTag;
	}

	@Override
	public final void onBitmapLoaded(BitmapDrawable bitmap) {
		PhotoView photoView = viewRef.get();
		if (photoView != null) {
			Object tag = photoView.getTag();
			if (tag instanceof String) {
				String tagString = (String) tag;
				if (tagString.equalsIgnoreCase(expectedTag)) {
					photoView.setImageDrawable(bitmap);
					// With the tag cleared, later callbacks for this view fail the String check
					// and change nothing.
					photoView.setTag(null);
				}
			}
		}
	}

}
