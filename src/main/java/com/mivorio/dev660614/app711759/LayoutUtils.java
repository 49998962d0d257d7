package com.mivorio.dev660614.app711759;

import android.content.Context;

final class LayoutUtils {

    static boolean useAdaptiveColumns(Context context) {
        return context.getResources().getBoolean(R.bool.adaptive_columns);
    }

    /**
     * The width in pixels at which a grid shows the column count it was given.
     */
    static int getReferenceWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.reference_width);
    }
}
