// Stand-in for the connectivity service's data that asks for a trigger's next page.
package com.mulesoft.connectivity.mule.api.trigger;

import java.io.Serializable;
import java.util.Optional;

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

    public Optional<Serializable> getNextPage() {
        return Optional.ofNullable(nextPage);
    }
}
