package app.reader.ui;

import android.util.Log;

/**
 * Log levels and codes that callers read before a log line; the log lines are gone, so the values
 * are read and not used.
 */
public class AppCodes {
    public static int logLevel = Log.VERBOSE;
    public static int currentLevel = Log.VERBOSE;
    public static int level = Log.VERBOSE;
    public static int LOG_LEVEL = Log.VERBOSE;

    public static int traceLevel = Log.VERBOSE;
    public static int debugLevel = Log.DEBUG;
    public static int debug = Log.DEBUG;
    public static int LEVEL_DEBUG = Log.DEBUG;
    public static int infoLevel = Log.INFO;
    public static int info = Log.INFO;
    public static int LEVEL_INFO = Log.INFO;
    public static int LEVEL_WARN = Log.WARN;
    public static int errorLevel = Log.ERROR;
    public static int LEVEL_ERROR = Log.ERROR;

    public static int primaryCode = ResultCodes.CODE_10;
    public static int secondaryCode = ResultCodes.CODE_11;
    public static int baseCode = ResultCodes.CODE_10;
    public static int reportCode = ResultCodes.CODE_11;
    public static int serviceCode = ResultCodes.CODE_10;
    public static int statusCode = ResultCodes.CODE_11;
}
