// Stand-in for the DataWeave metadata converter's settings.
package org.mule.weave.v2.metadata.api;

import scala.Option;

public record MetadataModelConverterConfig(boolean keepStructuralIdentity, boolean skipUnionsAsEnums, boolean skipLiterals,
                                           boolean simplifyIntersection, boolean useReferenceTypes, Option<?> option) {

    public static MetadataModelConverterConfig apply(boolean keepStructuralIdentity, boolean skipUnionsAsEnums, boolean skipLiterals,
                                                     boolean simplifyIntersection, boolean useReferenceTypes, Option<?> option) {
        return new MetadataModelConverterConfig(keepStructuralIdentity, skipUnionsAsEnums, skipLiterals, simplifyIntersection,
                useReferenceTypes, option);
    }
}
