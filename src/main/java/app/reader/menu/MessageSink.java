/*
 * Callbacks reporting a saved, deleted or failed note, each with a string value.
 */
package app.reader.menu;

public interface MessageSink {

	void onNoteSaved(String value);

	void onNoteDeleted(String value);

	void onNoteError(String value);

}
