package utils;

/**
 * The screen's size in pixels, set by BaseApplication at start.
 */
public final class ScreenInfo {
    public static int screenWidth;
    public static int screenHeight;
}
