package app.reader.ui;

import android.util.Log;

/**
 * Level in force and the levels of the upload result log lines.
 */
public class LogSettings {
    public static int level = Log.VERBOSE;
    public static int successLevel = Log.INFO;
    public static int errorLevel = Log.ERROR;
}
