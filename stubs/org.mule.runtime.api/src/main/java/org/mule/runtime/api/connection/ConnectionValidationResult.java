// Stand-in for the runtime's result of a connection test.
package org.mule.runtime.api.connection;

/**
 * Built only via success() or failure(); success carries no message or exception.
 */
public class ConnectionValidationResult {

    private final boolean valid;
    private final String message;
    private final Exception exception;

    private ConnectionValidationResult(boolean valid, String message, Exception exception) {
        this.valid = valid;
        this.message = message;
        this.exception = exception;
    }

    public static ConnectionValidationResult success() {
        return new ConnectionValidationResult(true, null, null);
    }

    public static ConnectionValidationResult failure(String message, Exception exception) {
        return new ConnectionValidationResult(false, message, exception);
    }

    public boolean isValid() {
        return valid;
    }

    public String getMessage() {
        return message;
    }

    public Exception getException() {
        return exception;
    }
}
