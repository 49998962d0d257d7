package com.mivorio.dev660614.app711759;

import android.graphics.drawable.Drawable;

/*
 * Glide target implementation for Palette loading.
 */
public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget<android.support.v7.graphics.Palette> {
	
	/*
	 * Callback that will be given the Palette once it is ready.
	 */
	PaletteCallback callback;
	
	/*
	 * Width and height markers so that it loads at the
	 * original resolution.
	 */
    private final int width = Integer.MIN_VALUE;
    private final int height = Integer.MIN_VALUE;

	/*
	 * Constructor that keeps a reference to the given Callback.
	 */
	public PaletteTarget(PaletteCallback callback) {
		super();
		// The callback may be null, and then loaded palettes are ignored.
		this.callback = callback;
	}
	
	@Override
	public final void onLoadCleared(Drawable drawable) {
		super.onLoadCleared(drawable);
	}
	
	@Override
    public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        // The size comes straight from the fixed fields, without measuring any view.
        if (!com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor"
                    + " or call override()");
        }
        cb.onSizeReady(width, height);
	}
	
	@Override
	public final void onLoadFailed(Exception e, Drawable errorDrawable) {
		super.onLoadFailed(e, errorDrawable);
	}
	
	@Override
	public final void onResourceReady(android.support.v7.graphics.Palette palette, com.bumptech.glide.request.animation.GlideAnimation transition) {
		//hand the loaded Palette to the callback
		if (callback != null) {
			// Only the palette is passed on. The transition argument is not used.
			callback.onPaletteReady(palette);
		}
	}
}
