// Stand-in for the interpreter's result of a connection test.
package com.mulesoft.connectivity.linkweave.api.model.connection;

import java.util.Optional;

/**
 * Null message or details are returned as empty Optionals.
 */
public class ConnectionValidationResult {

    private final boolean valid;
    private final String errorMessage;
    private final String errorDetails;

    public ConnectionValidationResult(boolean valid, String errorMessage, String errorDetails) {
        this.valid = valid;
        this.errorMessage = errorMessage;
        this.errorDetails = errorDetails;
    }

    public boolean isValid() {
        return valid;
    }

    public Optional<String> getErrorMessage() {
        return Optional.ofNullable(errorMessage);
    }

    public Optional<String> getErrorDetails() {
        return Optional.ofNullable(errorDetails);
    }
}
