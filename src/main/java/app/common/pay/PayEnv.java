package app.common.pay;

/**
 * Which Alipay environment the app talks to.
 */
public class PayEnv {
    /** The app uses the production gateway, never Alipay's sandbox. */
    public static boolean isSandbox() {
        return false;
    }
}
