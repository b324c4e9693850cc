/*
 * Interface that declares no methods, so implementing it requires nothing.
 */
package app.reader.ui;

public interface ReaderCallback {
}
