// Stand-in for the runtime's metadata type: the name of the converted type and the settings that converted it.
package org.mule.metadata.api.model;

public record MetadataType(String typeName, Object settings) {
}
