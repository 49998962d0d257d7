/*
 * Tints a menu item's icon in place. A null item, or an item without an icon, is left unchanged.
 */
package com.mivorio.dev660614.app711759;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuIconTinter {
	
	public static void tintMenuIcon(MenuItem menuItem, int color) {
		if (menuItem != null) {
			Drawable drawable = menuItem.getIcon();
			if (drawable != null) {
				drawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable);
				// mutate keeps the tint from spreading to other drawables that share this icon's
				// state.
				android.support.v4.graphics.drawable.DrawableCompat.setTint(drawable.mutate(), color);
				menuItem.setIcon(drawable);
			}
		}
	}
}
