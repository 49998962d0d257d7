/*
 * Glide encoder that writes a single 0 byte and then the palette from the wrapped encoder.
 * PaletteBitmapDecoder reads that byte to tell an encoded palette from image data.
 */
package com.mivorio.dev660614.app711759;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {

	private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder;

	public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder) {
		this.encoder = encoder;
	}

	private boolean encodePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
		boolean success = false;
		try {
			// If writing the marker throws IOException, the wrapped encoder is not called and
			// false is returned.
			os.write(0);
			success = encoder.encode(data, os);
		} catch (IOException e) {
			//ignore
		}
		return success;
	}

	@Override
	public final boolean encode(Object data, OutputStream os) {
		return encodePalette((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>)data, os);
	}

	@Override
	public final String getId() {
		return PaletteEncoder.class.getSimpleName();
	}
}
