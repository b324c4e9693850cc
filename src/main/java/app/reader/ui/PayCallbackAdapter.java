package app.reader.ui;

/**
 * Declares no members of its own.
 */
public class PayCallbackAdapter implements ViewAnimationListener {

}
