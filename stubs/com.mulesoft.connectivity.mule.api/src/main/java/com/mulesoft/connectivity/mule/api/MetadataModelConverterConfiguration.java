// Stand-in for the connectivity service's settings of a metadata conversion.
package com.mulesoft.connectivity.mule.api;

public record MetadataModelConverterConfiguration(boolean keepStructuralIdentity, boolean skipUnionsAsEnums, boolean skipLiterals,
                                                  boolean simplifyIntersection, boolean useReferenceTypes) {
}
