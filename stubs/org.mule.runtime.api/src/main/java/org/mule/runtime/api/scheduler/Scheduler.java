// Stand-in for the runtime's scheduler type; nothing here calls a member of it.
package org.mule.runtime.api.scheduler;

/**
 * Empty here, unlike the runtime's Scheduler, which extends ScheduledExecutorService.
 */
public interface Scheduler {
}
