// Stand-in for the connectivity service's page of items, with the data that asks for the next page.
package com.mulesoft.connectivity.mule.api;

import java.io.Serializable;
import java.util.List;

public record Page<T>(List<T> items, Serializable nextPage) {
}
