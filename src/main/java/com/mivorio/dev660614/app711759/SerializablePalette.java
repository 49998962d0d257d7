package com.mivorio.dev660614.app711759;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable holder for a palette, written and read by the serialized palette encoder and
 * decoder.
 */
final class SerializablePalette implements Serializable {

	android.support.v7.d.b palette;

	public SerializablePalette(android.support.v7.d.b palette) {
		this.palette = palette;
	}

	/**
	 * Maps a text key built from a target's fields back to the shared instance. It covers six
	 * constants of android.support.v7.d.c and the eight PaletteTargets.
	 */
	private static final Map<String, android.support.v7.d.c> swatchByKey = new HashMap<String, android.support.v7.d.c>();

	static {
		swatchByKey.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
		swatchByKey.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
		swatchByKey.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
		swatchByKey.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
		swatchByKey.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
		swatchByKey.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
		swatchByKey.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
		swatchByKey.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
		swatchByKey.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
		swatchByKey.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
		swatchByKey.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
		swatchByKey.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
		swatchByKey.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
		swatchByKey.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
	}

	/**
	 * Joins ten field values with underscores in a fixed order. Targets with equal values get the
	 * same key, and the later put wins. Reordering fields changes every key.
	 */
	private static String swatchKey(android.support.v7.d.c swatch) {
		StringBuilder sb = new StringBuilder();
		sb.append(swatch.j);
		sb.append("_").append(swatch.i[2]);
		sb.append("_").append(swatch.i[1]);
		sb.append("_").append(swatch.h[0]);
		sb.append("_").append(swatch.h[1]);
		sb.append("_").append(swatch.h[2]);
		sb.append("_").append(swatch.i[0]);
		sb.append("_").append(swatch.g[0]);
		sb.append("_").append(swatch.g[1]);
		sb.append("_").append(swatch.g[2]);
		return sb.toString();
	}
}
