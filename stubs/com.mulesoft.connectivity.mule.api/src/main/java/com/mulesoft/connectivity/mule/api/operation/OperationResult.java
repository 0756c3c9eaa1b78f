// Stand-in for the connectivity service's result: a value on success, else an error.
package com.mulesoft.connectivity.mule.api.operation;

public record OperationResult<T>(T value, ResultError error) {

    public static <T> OperationResult<T> success(T value) {
        return new OperationResult<>(value, null);
    }

    public static <T> OperationResult<T> failure(ResultError error) {
        return new OperationResult<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
