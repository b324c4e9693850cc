/*
 * Has no state, only a public no-argument constructor.
 */
package app.download;

public class EmptyHolder {
    public EmptyHolder() {
    }
}
