package app.reader.ui;

/**
 * Told the key of a setting that changed.
 */
public interface OnEventListener {
    void onEvent(String key);
}
