package org.mule.service.scheduler;

/**
 * The kind of threads a scheduler runs its tasks on.
 */
public enum ThreadType {
}
