package app.reader.ui;

public class ResultCodes {
    public static int CODE_10 = 10;
    public static int CODE_14 = 14;
    public static int CODE_11 = 11;
    public static int CODE_13 = 13;
    public static int CODE_12 = 12;
    public static int CODE_15 = 15;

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
