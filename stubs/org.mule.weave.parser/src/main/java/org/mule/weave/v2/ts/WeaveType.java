// Stand-in for the DataWeave type: a type with a name.
package org.mule.weave.v2.ts;

import org.mule.weave.v2.api.tooling.ts.DWType;

public class WeaveType implements DWType {

    private final String name;

    public WeaveType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
