/*
 * A ContentObserver that passes its stored key to the listener whenever the observed content
 * changes, skipping a null listener; callbacks arrive on the Handler given to the constructor.
 */
package app.reader.ui;

import android.database.ContentObserver;
import android.os.Handler;

public class SettingObserver extends ContentObserver {
    public final String key;
    public final OnEventListener listener;

    public SettingObserver(String key, OnEventListener listener, Handler handler) {
        super(handler);
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (this.listener != null) {
            this.listener.onEvent(key);
        }
    }
}
