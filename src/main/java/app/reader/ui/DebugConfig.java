package app.reader.ui;

import android.util.Log;

/**
 * Level in force and the levels of the paper page's JavaScript bridge log lines.
 */
public class DebugConfig {
    public static int level = Log.VERBOSE;
    public static int testLevel = Log.DEBUG;
    public static int toastLevel = Log.INFO;
}
