package app.reader.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as text in a given pattern and back.
 */
public class DateUtil {
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** Milliseconds of text read with pattern; the current time when it cannot be read. */
    public static long parseDateMillis(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
    }
}
