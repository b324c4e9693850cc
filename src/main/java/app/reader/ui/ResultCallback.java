/*
 * A callback for completion and for a selection given as two lists of strings.
 */
package app.reader.ui;

import java.util.ArrayList;

public interface ResultCallback {
    void onFinished();

    void onSelected(ArrayList<String> keys, ArrayList<String> values);
}
