package com.mivorio.dev660614.app711759;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Accepts either a stream starting with a zero byte, as PaletteEncoder writes, or an image from
 * which a palette is built.
 */
public class PaletteBitmapDecoder implements com.bumptech.glide.load.e {

	private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
	private final com.bumptech.glide.load.e<InputStream,Bitmap> bitmapDecoder;

	public PaletteBitmapDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder, com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
		this.paletteDecoder = paletteDecoder;
		this.bitmapDecoder = bitmapDecoder;
	}

	private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream source, int width, int height) throws IOException {
		// Wrapping adds mark and reset support so the first byte can be peeked.
		if (!source.markSupported()) {
			source = new BufferedInputStream(source);
		}

		//check if the source contains an encoded Palette
		if (!source.markSupported()) {
			throw new IllegalArgumentException("Cannot peek");
		}

		boolean paletteEncoded;
		// Peeks one byte without consuming it. A zero marks an encoded palette.
		source.mark(1);
		paletteEncoded = source.read() == 0;
		source.reset();

		if (paletteEncoded) {
			// Consumes the marker so paletteDecoder reads only the bytes after it.
			if (source.read() != 0) {
				throw new IOException("Cannot read palette magic.");
			}

			//decode a previously encoded palette
			return paletteDecoder.a(source, width, height);
		} else {
			//load bitmap and generate palette from it
			com.bumptech.glide.load.b.l<Bitmap> bitmapRef = bitmapDecoder.a(source, width, height);
			// bitmapRef.c() runs in the finally block, whether or not building the palette throws.
			try {
				// The eight PaletteTargets are also keyed by SerializablePalette, so both lists
				// must change together.
				android.support.v7.d.b palette = new android.support.v7.d.b.a(bitmapRef.a())
						.a()
						.a(PaletteTargets.FIRST)
						.a(PaletteTargets.SECOND)
						.a(PaletteTargets.THIRD)
						.a(PaletteTargets.FOURTH)
						.a(PaletteTargets.FIFTH)
						.a(PaletteTargets.SIXTH)
						.a(PaletteTargets.SEVENTH)
						.a(PaletteTargets.EIGHTH)
						.b();

				if (Collections.unmodifiableList(palette.a).isEmpty()) {
					//nothing found: build again with the builder's list cleared
					android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bitmapRef.a())
							.a()
							.a(PaletteTargets.FIRST)
							.a(PaletteTargets.SECOND)
							.a(PaletteTargets.THIRD)
							.a(PaletteTargets.FOURTH)
							.a(PaletteTargets.FIFTH)
							.a(PaletteTargets.SIXTH)
							.a(PaletteTargets.SEVENTH)
							.a(PaletteTargets.EIGHTH);
					builder.a.clear();
					palette = builder.b();
				}

				return new c_2<>(palette);
			} finally {
				bitmapRef.c();
			}
		}
	}

	@Override
	public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
		// The source must be an InputStream, or a ClassCastException is thrown.
		return decodePalette((InputStream) source, width, height);
	}

	@Override
	public final String a() {
		return PaletteBitmapDecoder.class.getSimpleName();
	}
}
