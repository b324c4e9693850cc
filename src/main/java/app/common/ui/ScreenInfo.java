package app.common.ui;

/**
 * Widths read before a screenshot log line; the log line is gone, so the values are read and not
 * used.
 */
public class ScreenInfo {
    public static int shotWidth;
    public static int screenWidth;
}
