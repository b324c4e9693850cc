package app.speak.adapter;

/**
 * Declares no members; it carries meaning only through which types implement it.
 */
public interface Marker {
}
