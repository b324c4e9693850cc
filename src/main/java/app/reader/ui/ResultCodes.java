/*
 * Shared static int codes for the reader UI package, covering download and question states and
 * codes read before logging. The fields are not final, so an assignment anywhere changes what
 * every reader sees. Several names share a value, so a comparison by value cannot tell them apart.
 * For example, 2 matches CANCELED, FAILURE, failure and level, while 3 matches SUCCESS, success
 * and DEBUG. Each static method reads a pair of these codes inside a try block.
 */
package app.reader.ui;

public class ResultCodes {
    public static int CODE_10 = 10;
    public static int CODE_14 = 14;
    public static int CODE_11 = 11;
    public static int CODE_13 = 13;
    public static int CODE_12 = 12;
    public static int CODE_15 = 15;

    /** Download states of a question bank (OffLineTikuBean.downloadState): 2 stopped, 3 done, 4 waiting to unzip, 5 moving files. */
    public static int CANCELED = 2;
    /**
     * FAILURE has the same value as CANCELED, so a downloadState check cannot tell a stopped
     * download from a failed one.
     */
    public static int FAILURE = 2;
    public static int SUCCESS = 3;
    public static int WAITTING = 4;
    public static int MOVING = 5;
    /** questionState, kept in step with downloadState. */
    public static int SOME_CORRECT = 5;


    /** Codes and log levels read before a log line; the log lines are gone, so the values are read and not used. */
    public static int CODE = 10;
    public static int CODE_SWITCH = 11;
    public static int firstCode = 10;
    public static int secondCode = 11;
    public static int primary = 10;
    public static int secondary = 11;
    public static int baseCode = 10;
    public static int currentCode = 10;
    public static int expectedCode = 11;
    public static int debugCode = 11;
    public static int statusCode = 11;
    public static int payCode = 11;
    /**
     * success and failure have the same values as SUCCESS and FAILURE.
     */
    public static int success = 3;
    public static int failure = 2;
    public static int loadCount = 0;
    public static int failCount = 0;
    public static int startIndex = 0;
    public static int stopIndex = 0;
    public static int current = 2;
    public static int level = 2;
    public static int currentLevel = 2;
    public static int statusLevel = 2;
    public static int traceLevel = 2;
    public static int DEBUG = 3;
    public static int debugLevel = 3;
    public static int infoLevel = 4;

    public static void report() {
        try {
            int code10 = CODE_10;
            int code11 = CODE_11;
        } catch (Exception ex) {
        }
    }

    public static void update() {
        try {
            int code10 = CODE_10;
            int code11 = CODE_11;
        } catch (Exception ex) {
        }
    }

    public static void probeCode10And14() {
        try {
            int code10 = CODE_10;
            int code14 = CODE_14;
        } catch (Exception ex) {
        }
    }
    public static void probeCode10And11() {
        try {
            int code10 = CODE_10;
            int code11 = CODE_11;
        } catch (Exception ex) {
        }
    }
    public static void probeCode10And13() {
        try {
            int code10 = CODE_10;
            int code13 = CODE_13;
        } catch (Exception ex) {
        }
    }
}
