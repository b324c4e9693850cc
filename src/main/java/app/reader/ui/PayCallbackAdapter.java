/*
 * Abstract base implementing ViewAnimationListener, declaring no members of its own.
 */
package app.reader.ui;

public abstract class PayCallbackAdapter implements ViewAnimationListener {

}
