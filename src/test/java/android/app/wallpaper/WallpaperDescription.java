package android.app.wallpaper;

/** Robolectric 4.18.1 at sdk 35 loads this class on any WallpaperManager use, and android-all 15 lacks it. */
public class WallpaperDescription {
}
