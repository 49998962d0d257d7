/*
 * Builds a rectangle drawable with a vertical gradient, fully transparent at the top and dark,
 * mostly opaque at the bottom, and caches it. The first call creates the drawable and stores it
 * under one fixed key. Later calls return that same instance from the cache, so every caller
 * shares it.
 */
package com.mivorio.dev660614.app711759;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawables {

	private static final LruCache<Integer, Drawable> drawableCache = new LruCache<Integer, Drawable>(10);
	
	public static Drawable getGradientBackground() {
		// Only the alpha of this colour changes from stop to stop; its RGB is kept in every colour
		// stop.
		int startColor = 0xE5000000;
		int cacheKey = -1526726204;
		
		Drawable drawable = drawableCache.get(cacheKey);
		if (drawable == null) {
		
			final float startX = 0F;
			final float startY = 0F;
			final float endX = 0F;
			final float endY = 1F;
			final int colors[];
			
			// Gives 12 colour stops. The Math.max keeps at least 2, which the division by (l - 1)
			// below needs.
			int gradientSteps = Math.max(12, 2);
			colors = new int[gradientSteps];
			PaintDrawable paintDrawable = new PaintDrawable();
			paintDrawable.setShape(new RectShape());
			
			// create array of interpolated gradient colors
			int startRed = Color.red(startColor);
			int startGreen = Color.green(startColor);
			int startBlue = Color.blue(startColor);
			int startAlpha = Color.alpha(startColor);

			// Alpha follows the cube of the position, so it stays low over most of the height.
			// With 12 stops and a start alpha of 0xE5 (229), stop 0 gets 0, stop 6 gets (int)(229
			// × (6/11)³) = 37, and stop 11 gets 229.
			for (int i = 0, l = colors.length; i < l; i++) {

				// which point on the calculated progression should we use as the current color
				float step = i * 1.0F / (l - 1);
				
				// interpolated alpha
				float alphaStep = (float) Math.max(0, Math.min(1, Math.pow(step, 3)));

				// RGB stays the same, only the alpha changes
				int red = startRed;
				int green = startGreen;
				int blue = startBlue;
				int alpha = (int)(startAlpha * alphaStep);
				
				// create the color based on interpolated values
				int color = Color.argb(alpha, red, green, blue);
				
				colors[i] = color;
			}
			
			// The shader is rebuilt on each resize from the drawable's current size. It runs from
			// the top edge to the bottom edge and clamps beyond them.
			paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
			    @Override
			    public Shader resize(int width, int height) {
			        return new LinearGradient(width * startX, height * startY, width * endX, height * endY, colors, null, Shader.TileMode.CLAMP);
			    }
			});
			drawable = paintDrawable;
			
			drawableCache.put(cacheKey, drawable);
		}
		
		return drawable;
	}
}
