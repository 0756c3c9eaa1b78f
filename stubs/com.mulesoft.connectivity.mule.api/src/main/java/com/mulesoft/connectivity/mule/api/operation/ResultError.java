// Stand-in for the connectivity service's error, with the error that caused it.
package com.mulesoft.connectivity.mule.api.operation;

import com.mulesoft.connectivity.mule.api.Content;

import java.util.List;
import java.util.Map;

public record ResultError(String description, Object value, Content content, ResultError cause, String kind,
                          List<String> categories, Map<String, Object> properties) {

    public static ResultError error(String description, Object value, Content content, ResultError cause, String kind,
                                    List<String> categories, Map<String, Object> properties) {
        return new ResultError(description, value, content, cause, kind, categories, properties);
    }
}
