// Stand-in for the interpreter's watermarks for the next poll of a trigger.
package com.mulesoft.connectivity.linkweave.api.model.trigger;

import java.io.Serializable;

public class NextPoll {

    private final Serializable greatestWatermark;
    private final Serializable latestWatermark;

    public NextPoll(Serializable greatestWatermark, Serializable latestWatermark) {
        this.greatestWatermark = greatestWatermark;
        this.latestWatermark = latestWatermark;
    }

    public Serializable getGreatestWatermark() {
        return greatestWatermark;
    }

    public Serializable getLatestWatermark() {
        return latestWatermark;
    }
}
