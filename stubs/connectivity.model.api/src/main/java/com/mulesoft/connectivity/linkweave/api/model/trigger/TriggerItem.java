// Stand-in for the interpreter's trigger item: a watermark, an identity and, where there is one, a content.
package com.mulesoft.connectivity.linkweave.api.model.trigger;

import com.mulesoft.connectivity.linkweave.api.interpreter.Content;

import java.io.Serializable;
import java.util.Optional;

public class TriggerItem {

    private final Content content;
    private final Serializable watermark;
    private final String identity;

    public TriggerItem(Content content, Serializable watermark, String identity) {
        this.content = content;
        this.watermark = watermark;
        this.identity = identity;
    }

    public Optional<Content> getContent() {
        return Optional.ofNullable(content);
    }

    public Serializable getWatermark() {
        return watermark;
    }

    public String getIdentity() {
        return identity;
    }
}
