package app.exam.paper;

/**
 * The bridge casts every host to PaperBridge before use.
 */
public interface PaperJsHost {
}
