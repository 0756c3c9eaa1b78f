// Stand-in for the interpreter's page: its items, its raw items where it has them, and the next-page data.
package com.mulesoft.connectivity.linkweave.api.interpreter;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

public class Page<T> {

    private final List<T> items;
    private final List<Content> rawItems;
    private final Object nextPage;

    public Page(List<T> items, List<Content> rawItems, Object nextPage) {
        this.items = items;
        this.rawItems = rawItems;
        this.nextPage = nextPage;
    }

    public List<T> getItems() {
        return items;
    }

    public Optional<Iterator<Content>> getRawItems() {
        return Optional.ofNullable(rawItems).map(List::iterator);
    }

    public Optional<Object> getNextPage() {
        return Optional.ofNullable(nextPage);
    }
}
