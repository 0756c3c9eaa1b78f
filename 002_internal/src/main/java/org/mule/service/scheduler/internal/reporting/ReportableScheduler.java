/*
 * Extends Scheduler with reporting accessors: the executor behind it, its thread type, executor
 * task counts, and rejection and throttle data held in string TimedDataBuffers over time.
 */
package org.mule.service.scheduler.internal.reporting;

import java.util.concurrent.Executor;

import org.mule.runtime.api.alert.TimedDataBuffer;
import org.mule.runtime.api.scheduler.Scheduler;
import org.mule.service.scheduler.ThreadType;

public interface ReportableScheduler extends Scheduler {

  Executor getActualExecutor();

  ThreadType getThreadType();

  // Executor-specific stats
  int getQueuedTasks();

  int getTasksCount();

  // Scheduler-specific stats
  public TimedDataBuffer<String> getRejectionsOverTime();

  public TimedDataBuffer<String> getThrottlesOverTime();

}
