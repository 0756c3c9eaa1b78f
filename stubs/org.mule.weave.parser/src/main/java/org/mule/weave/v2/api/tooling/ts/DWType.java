// Stand-in for the DataWeave tooling type: any DataWeave type.
package org.mule.weave.v2.api.tooling.ts;

public interface DWType {
}
