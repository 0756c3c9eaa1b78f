// Stand-in for the interpreter's data that asks for a trigger's next page.
package com.mulesoft.connectivity.linkweave.api.model.trigger;

import java.io.Serializable;

public class NextData {

    private final NextPoll nextPoll;
    private final Serializable nextPage;

    public NextData(NextPoll nextPoll, Serializable nextPage) {
        this.nextPoll = nextPoll;
        this.nextPage = nextPage;
    }

    public NextPoll getNextPoll() {
        return nextPoll;
    }

    public Serializable getNextPage() {
        return nextPage;
    }
}
