// Stand-in for the DataWeave Null type.
package org.mule.weave.v2.ts;

public class NullType extends WeaveType {

    public NullType() {
        super("Null");
    }
}
