// Stand-in for the connectivity service's trigger item.
package com.mulesoft.connectivity.mule.api.trigger;

import com.mulesoft.connectivity.mule.api.Content;

import java.io.Serializable;

public record TriggerItem(Content content, Serializable watermark, String identity) {
}
