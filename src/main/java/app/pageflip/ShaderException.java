/*
 * Checked exception for shader compile failures and for a GL program that cannot be created or
 * linked.
 */
package app.pageflip;

public class ShaderException extends Exception {

    public ShaderException(String message) {
        super(message);
    }

    public ShaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
