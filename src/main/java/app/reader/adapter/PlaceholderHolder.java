/*
 * Empty class with no members.
 */
package app.reader.adapter;

public class PlaceholderHolder {
}
