// Stand-in for the connectivity service's page of trigger items.
package com.mulesoft.connectivity.mule.api.trigger;

import java.io.Serializable;
import java.util.List;

public record TriggerPage(List<TriggerItem> items, Serializable nextPage, NextPoll nextPoll) {
}
