/*
 * Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in
 * a method signature, and the SDK 35 jar lacks it, so WallpaperManager could not load in tests.
 */
package android.app.wallpaper;

/**
 * Stays empty: only its name must resolve for the shadow to load.
 */
public final class WallpaperDescription {
}
