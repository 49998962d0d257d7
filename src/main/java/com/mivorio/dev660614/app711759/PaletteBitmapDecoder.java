/*
 * Glide decoder that turns an InputStream into a Palette resource by peeking at the first byte. A
 * 0 marks a palette written by PaletteEncoder; the marker is consumed and the rest goes to
 * paletteDecoder. Any other byte, or an empty stream, means raw image data. That data is decoded
 * by bitmapDecoder, and a Palette is generated from the bitmap with the eight PaletteTargets.
 */
package com.mivorio.dev660614.app711759;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class PaletteBitmapDecoder implements com.bumptech.glide.load.ResourceDecoder {

	private final com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder;
	private final com.bumptech.glide.load.ResourceDecoder<InputStream,Bitmap> bitmapDecoder;

	public PaletteBitmapDecoder(com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder, com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
		this.paletteDecoder = paletteDecoder;
		this.bitmapDecoder = bitmapDecoder;
	}

	private com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decodePalette(InputStream source, int width, int height) throws IOException {
		// Peeking needs mark and reset, so a stream without them is wrapped in a
		// BufferedInputStream.
		if (!source.markSupported()) {
			source = new BufferedInputStream(source);
		}

		//check if the source contains an encoded Palette
		if (!source.markSupported()) {
			throw new IllegalArgumentException("Cannot peek");
		}

		boolean paletteEncoded;
		// mark(1) is enough because only one byte is read before reset. An empty stream reads -1
		// here and takes the bitmap path.
		source.mark(1);
		paletteEncoded = source.read() == 0;
		source.reset();

		if (paletteEncoded) {
			// Consumes the marker byte so paletteDecoder starts at the encoded palette itself.
			if (source.read() != 0) {
				throw new IOException("Cannot read palette magic.");
			}

			//decode a previously encoded palette
			return paletteDecoder.decode(source, width, height);
		} else {
			//load bitmap and generate palette from it
			com.bumptech.glide.load.engine.Resource<Bitmap> bitmapRef = bitmapDecoder.decode(source, width, height);
			// bitmapRef.recycle() runs in the finally block, whether or not building the palette throws.
			try {
				// clearTargets drops the builder's default targets, so only the eight
				// PaletteTargets are matched.
				android.support.v7.graphics.Palette palette = new android.support.v7.graphics.Palette.Builder(bitmapRef.get())
						.clearTargets()
						.addTarget(PaletteTargets.FIRST)
						.addTarget(PaletteTargets.SECOND)
						.addTarget(PaletteTargets.THIRD)
						.addTarget(PaletteTargets.FOURTH)
						.addTarget(PaletteTargets.FIFTH)
						.addTarget(PaletteTargets.SIXTH)
						.addTarget(PaletteTargets.SEVENTH)
						.addTarget(PaletteTargets.EIGHTH)
						.generate();

				if (palette.getSwatches().isEmpty()) {
					//nothing found: build again with the builder's list cleared
					android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(bitmapRef.get())
							.clearTargets()
							.addTarget(PaletteTargets.FIRST)
							.addTarget(PaletteTargets.SECOND)
							.addTarget(PaletteTargets.THIRD)
							.addTarget(PaletteTargets.FOURTH)
							.addTarget(PaletteTargets.FIFTH)
							.addTarget(PaletteTargets.SIXTH)
							.addTarget(PaletteTargets.SEVENTH)
							.addTarget(PaletteTargets.EIGHTH);
					// Clearing the filters lets colours that the builder's default filter rejects
					// form swatches. This helps when every colour in the image was filtered out on
					// the first pass.
					builder.clearFilters();
					palette = builder.generate();
				}

				return new SimpleResource<>(palette);
			} finally {
				bitmapRef.recycle();
			}
		}
	}

	@Override
	public final com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
		// The source must be an InputStream; anything else fails the cast with a
		// ClassCastException.
		return decodePalette((InputStream) source, width, height);
	}

	@Override
	public final String getId() {
		return PaletteBitmapDecoder.class.getSimpleName();
	}
}
