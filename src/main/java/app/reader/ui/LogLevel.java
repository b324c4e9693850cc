package app.reader.ui;

import android.util.Log;

/**
 * Level in force and the levels of the camera screen's log lines.
 */
public class LogLevel {
    public static int current = Log.VERBOSE;
    public static int debug = Log.DEBUG;
    public static int info = Log.INFO;
}
