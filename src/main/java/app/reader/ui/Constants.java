package app.reader.ui;

/**
 * Shared constants of the question bank and the network code.
 */
public class Constants {
    /** Socket buffer size, in bytes, for the HTTP client. */
    public static int bufferSize = 8192;

    /**
     * True for the question types the app marks right or wrong by itself: single and multiple
     * choice (also their "eva_" forms) and true/false.
     */
    public static boolean isObjectiveType(String type) {
        return "single".equals(type) || "multi".equals(type) || "judge".equals(type)
                || "eva_single".equals(type) || "eva_multi".equals(type);
    }
}
