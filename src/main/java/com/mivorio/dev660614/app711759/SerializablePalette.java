/*
 * Makes a Palette Java-serializable by writing its data by hand. writeObject stores the swatch
 * count, each swatch's RGB and population, then the target count and one text key per target.
 * readObject reads the same sequence back and rebuilds the swatches. It then maps each key to a
 * known target through swatchByKey and regenerates the palette. The field order in the two methods
 * must therefore stay the same.
 */
package com.mivorio.dev660614.app711759;

import android.support.v7.graphics.Palette;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {

	/**
	 * Transient so default serialization skips it; writeObject and readObject write and restore it
	 * instead.
	 */
	transient android.support.v7.graphics.Palette palette;

	public SerializablePalette(android.support.v7.graphics.Palette palette) {
		this.palette = palette;
	}

	/**
	 * Maps a text key built from a target's fields back to the shared instance. It covers six
	 * constants of android.support.v7.graphics.Target and the eight PaletteTargets.
	 */
	private static final Map<String, android.support.v7.graphics.Target> swatchByKey = new HashMap<String, android.support.v7.graphics.Target>();

	static {
		// Targets are registered by value, not identity. Two targets with equal fields would share
		// one key, and the later put would win.
		swatchByKey.put(swatchKey(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
		swatchByKey.put(swatchKey(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
		swatchByKey.put(swatchKey(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
		swatchByKey.put(swatchKey(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
		swatchByKey.put(swatchKey(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
		swatchByKey.put(swatchKey(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);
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
	 * Joins the exclusive flag and the nine weights and lightness and saturation bounds with
	 * underscores, in a fixed order. For an exclusive target the key starts with "true_" followed
	 * by the population weight. Changing the order changes every key, so keys written before the
	 * change no longer match any target.
	 */
	private static String swatchKey(android.support.v7.graphics.Target swatch) {
		StringBuilder sb = new StringBuilder();
		sb.append(swatch.isExclusive());
		sb.append("_").append(swatch.getPopulationWeight());
		sb.append("_").append(swatch.getLightnessWeight());
		sb.append("_").append(swatch.getMinimumLightness());
		sb.append("_").append(swatch.getTargetLightness());
		sb.append("_").append(swatch.getMaximumLightness());
		sb.append("_").append(swatch.getSaturationWeight());
		sb.append("_").append(swatch.getMinimumSaturation());
		sb.append("_").append(swatch.getTargetSaturation());
		sb.append("_").append(swatch.getMaximumSaturation());
		return sb.toString();
	}

	/**
	 * Writes each swatch as colour and population, then each target by its key.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		List<Palette.Swatch> swatches = palette.getSwatches();
		out.writeInt(swatches.size());
		for (Palette.Swatch swatch : swatches) {
			out.writeInt(swatch.getRgb());
			out.writeInt(swatch.getPopulation());
		}
		List<android.support.v7.graphics.Target> targets = palette.getTargets();
		out.writeInt(targets.size());
		for (android.support.v7.graphics.Target target : targets) {
			// Targets are written as keys, not objects, so the reading side resolves them against
			// its own shared instances.
			out.writeUTF(swatchKey(target));
		}
	}

	/**
	 * Rebuilds the palette from the written swatches, so each known target picks the same swatch
	 * again. A key that names no known target is skipped.
	 */
	private void readObject(ObjectInputStream in) throws IOException {
		List<Palette.Swatch> swatches = new ArrayList<Palette.Swatch>();
		// A count of zero or less adds no swatches.
		for (int count = in.readInt(); count > 0; count--) {
			// Java evaluates arguments left to right, so the first int read is the RGB and the
			// second the population, matching the write order.
			swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
		}
		// clearTargets removes the builder's defaults so only the targets read back are matched.
		Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
		for (int count = in.readInt(); count > 0; count--) {
			android.support.v7.graphics.Target target = swatchByKey.get(in.readUTF());
			if (target != null) {
				builder.addTarget(target);
			}
		}
		palette = builder.generate();
	}
}
