/*
 * Lets a caller ask whether a page exists before or after the current one.
 */
package app.pageflip;

public interface Navigator {

    boolean hasPrevious();

    boolean hasNext();
}
