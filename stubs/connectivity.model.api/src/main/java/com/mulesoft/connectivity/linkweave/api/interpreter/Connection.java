// Stand-in for the interpreter's connection: a connection provider model and its connection info.
package com.mulesoft.connectivity.linkweave.api.interpreter;

import com.mulesoft.connectivity.linkweave.api.model.connection.BaseConnectionProviderModel;

public record Connection(BaseConnectionProviderModel model, Object connectionInfo) {

    public static Connection of(BaseConnectionProviderModel model, Object connectionInfo) {
        return new Connection(model, connectionInfo);
    }
}
