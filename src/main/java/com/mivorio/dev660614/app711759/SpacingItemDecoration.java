package com.mivorio.dev660614.app711759;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

/*
 * ItemDecoration implementation for RecyclerView that
 * creates extra spacing around each item.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

	private int spacing;

	/*
	 * Constructor. Calculates the spacing in pixels
	 * from what is specified in dp, based on the given
	 * DisplayMetrics.
	 */
	public SpacingItemDecoration(Context context) {
		super();
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

		int spacingDp = 2;
		// Rounds to the nearest pixel. 2 dp at density 1.5 gives (int)(3.0 + 0.5) = 3 px.
		spacing = (int)(spacingDp * displayMetrics.density + 0.5);
	}

	@Override
	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// only pad if we haven't done so already, to avoid constantly resetting padding
		if (parent.getPaddingLeft() != spacing) {
			parent.setPadding(spacing, spacing, spacing, spacing);
			parent.setClipToPadding(false);
		}

		// Neighbours end up two spacings apart, matching the edge gap of parent padding plus one
		// offset.
		outRect.top = spacing;
		outRect.bottom = spacing;
		outRect.left = spacing;
		outRect.right = spacing;
	}
}
