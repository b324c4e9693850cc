package app.common.log;

/**
 * Lock object of the pending log: taking it out for upload and recording into it do not overlap.
 */
public final class LogLock {
    private LogLock() {
    }
}
