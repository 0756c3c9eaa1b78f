// Stand-in for the DataWeave metadata converter: the result holds the type's name and the settings used.
package org.mule.weave.v2.metadata.api;

import org.mule.metadata.api.model.MetadataType;
import org.mule.weave.v2.ts.WeaveType;

public class MetadataModelConverter {

    private final MetadataModelConverterConfig config;

    public MetadataModelConverter(MetadataModelConverterConfig config) {
        this.config = config;
    }

    public MetadataType toMuleType(WeaveType weaveType) {
        return new MetadataType(weaveType.getName(), config);
    }
}
