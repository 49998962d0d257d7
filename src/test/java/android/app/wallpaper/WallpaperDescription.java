package android.app.wallpaper;

/**
 * Test-only placeholder. Robolectric 4.18.1's WallpaperManager shadow names this API 36 class in
 * its method signatures, and android-all 15 lacks it, so WallpaperManager cannot load without it.
 */
public final class WallpaperDescription {
}
