/*
 * Empty interface with no members, so implementing it adds no behaviour.
 */
package swipe.adapter;

public interface SwipeMarker {
}
