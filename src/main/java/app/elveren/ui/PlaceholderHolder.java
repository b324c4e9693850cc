/*
 * Empty class with no fields or methods.
 */
package app.elveren.ui;

public class PlaceholderHolder {
}
