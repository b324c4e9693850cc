package app.common.config;

/**
 * Alipay client settings.
 */
public class PayConfig {
    /** Alipay's production mobile gateway. */
    public static String gatewayUrl = "https://mobilegw.alipay.com/mgw.htm";
}
