package app.common.pay;

/**
 * Result codes of the Alipay client and their messages.
 */
public enum PayResultStatus {
    FAILED(4000, "系统繁忙，请稍后再试"),
    CANCELED(6001, "用户取消");

    public final int code;
    public final String memo;

    PayResultStatus(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    /** The status with this code; FAILED for an unknown one. */
    public static PayResultStatus fromCode(int code) {
        for (PayResultStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return FAILED;
    }
}
