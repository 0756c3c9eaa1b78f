// Stand-in for the interpreter's error, with the error that caused it.
package com.mulesoft.connectivity.linkweave.api.model.operation;

import com.mulesoft.connectivity.linkweave.api.interpreter.Content;

import java.util.List;
import java.util.Optional;

/**
 * Description, content and cause come back as Optionals; value, kind and categories are returned
 * as stored, possibly null.
 */
public class ResultError {

    private final String description;
    private final Object value;
    private final Content content;
    private final ResultError cause;
    private final String kind;
    private final List<String> categories;

    public ResultError(String description, Object value, Content content, ResultError cause, String kind, List<String> categories) {
        this.description = description;
        this.value = value;
        this.content = content;
        this.cause = cause;
        this.kind = kind;
        this.categories = categories;
    }

    public Optional<String> getDescription() {
        return Optional.ofNullable(description);
    }

    public Object getValue() {
        return value;
    }

    public Optional<Content> asContent() {
        return Optional.ofNullable(content);
    }

    public Optional<ResultError> getCause() {
        return Optional.ofNullable(cause);
    }

    public String getKind() {
        return kind;
    }

    public List<String> getCategories() {
        return categories;
    }
}
