// Stand-in for the interpreter's result: a value on success, else an error.
package com.mulesoft.connectivity.linkweave.api.interpreter;

import com.mulesoft.connectivity.linkweave.api.model.operation.ResultError;

public class Result<T> {

    private final T value;
    private final ResultError errorValue;

    public Result(T value, ResultError errorValue) {
        this.value = value;
        this.errorValue = errorValue;
    }

    public boolean isSuccess() {
        return errorValue == null;
    }

    public T getValue() {
        return value;
    }

    public ResultError getErrorValue() {
        return errorValue;
    }
}
