package com.mivorio.dev660614.app711759;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's own wallpaper picker, for when no app takes the "set as" chooser's intent.
 */
final class WallpaperFallback {

    /**
     * A fixed setting: export the photo and offer the "set as" chooser on every API level.
     */
    static boolean useChooser() {
        return true;
    }

    static boolean isAvailable() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }

    static void launch(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
