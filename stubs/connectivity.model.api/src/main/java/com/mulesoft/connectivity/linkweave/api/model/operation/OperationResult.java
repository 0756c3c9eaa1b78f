// Stand-in for the interpreter's result of an operation.
package com.mulesoft.connectivity.linkweave.api.model.operation;

import com.mulesoft.connectivity.linkweave.api.interpreter.Result;

public class OperationResult<T> extends Result<T> {

    public OperationResult(T value, ResultError errorValue) {
        super(value, errorValue);
    }
}
