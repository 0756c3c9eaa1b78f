// Stand-in for the interpreter's page of trigger items.
package com.mulesoft.connectivity.linkweave.api.model.trigger;

import java.util.List;
import java.util.Optional;

/**
 * Holds items and poll watermarks; a null next page yields empty.
 */
public class TriggerPage {

    private final List<TriggerItem> items;
    private final NextPoll nextPoll;
    private final Object nextPage;

    public TriggerPage(List<TriggerItem> items, NextPoll nextPoll, Object nextPage) {
        this.items = items;
        this.nextPoll = nextPoll;
        this.nextPage = nextPage;
    }

    public List<TriggerItem> getItems() {
        return items;
    }

    public NextPoll getNextPoll() {
        return nextPoll;
    }

    public Optional<Object> getNextPage() {
        return Optional.ofNullable(nextPage);
    }
}
