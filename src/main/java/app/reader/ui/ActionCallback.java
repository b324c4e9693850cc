package app.reader.ui;

/**
 * Answer of a two-button dialog.
 */
public interface ActionCallback {
    void onConfirm();

    void onCancel();
}
