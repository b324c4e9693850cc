package app.reader.ui;

import android.util.Log;

/**
 * Level in force and the levels of the reader's and the book helpers' log lines.
 */
public class LogConfig {
    public static int level = Log.VERBOSE;
    public static int mode = Log.VERBOSE;
    public static int flags = Log.ERROR;
    public static int debugLevel = Log.DEBUG;
    public static int minLevel = Log.VERBOSE;
}
