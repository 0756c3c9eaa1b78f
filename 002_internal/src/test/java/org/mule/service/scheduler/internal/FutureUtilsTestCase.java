/*
 * Tests that FutureUtils passes each call on to the given Future. An unfinished and a finished
 * FutureTask check the done flag and the timed get. A failing task and a cancelled
 * CompletableFuture check errors and cancellation.
 */
package org.mule.service.scheduler.internal;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeoutException;

import org.junit.jupiter.api.Test;

class FutureUtilsTestCase {

  @Test
  void delegatesToTheFuture() throws Exception {
    FutureTask<String> task = new FutureTask<>(() -> "done");
    assertFalse(FutureUtils.isDone(task));
    // The task has not run, so it cannot complete, and the 10 ms wait must time out.
    assertThrows(TimeoutException.class, () -> FutureUtils.get(task, 10, MILLISECONDS));

    task.run();
    assertTrue(FutureUtils.isDone(task));
    assertFalse(FutureUtils.isCancelled(task));
    assertEquals("done", FutureUtils.get(task));
    assertEquals("done", FutureUtils.get(task, 10, MILLISECONDS));
  }

  @Test
  void passesOnFailuresAndCancellation() {
    IllegalStateException failure = new IllegalStateException("failed");
    FutureTask<String> task = new FutureTask<>(() -> {
      throw failure;
    });
    task.run();
    // get wraps the task's exception in an ExecutionException, and the very same instance is
    // expected as its cause.
    assertSame(failure, assertThrows(ExecutionException.class, () -> FutureUtils.get(task)).getCause());

    CompletableFuture<String> cancelled = new CompletableFuture<>();
    cancelled.cancel(false);
    assertTrue(FutureUtils.isCancelled(cancelled));
  }

}
