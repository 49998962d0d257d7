package com.mivorio.dev660614.app711759;

/*
 * Interface for setting up a callback from the Glide
 * palette-loading methods. The callback method will
 * be invoked once the Palette is ready to be used.
 */
public interface PaletteCallback {
	
	/**
	 * PaletteTarget calls this once a palette is delivered, and only when a callback was given.
	 */
	void onPaletteReady(android.support.v7.graphics.Palette palette);

}
