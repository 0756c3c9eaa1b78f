package org.mule.service.scheduler.internal;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Utility functions to interact with {@link Future futures}.
 * <p>
 * Each method delegates to the equivalent method of the given {@link Future}.
 *
 * @see #isDone(Future)
 * @see #isCancelled(Future)
 * @see #get(Future)
 * @see #get(Future, long, TimeUnit)
 */
public final class FutureUtils {

  /**
   * Private constructor: the class holds only static helpers and is never instantiated.
   */
  private FutureUtils() {}

  /**
   * Equivalent to {@link Future#isDone()}.
   * 
   * @param f the {@link Future} to query.
   * @return the result of the method call.
   */
  public static boolean isDone(Future<?> f) {
    // A null future throws NullPointerException here, as in every method of this class, since
    // nothing checks for null.
    return f.isDone();
  }
  
  /**
   * Equivalent to {@link Future#isCancelled()}.
   * 
   * @param f the {@link Future} to query.
   * @return the result of the method call.
   */
  public static boolean isCancelled(Future<?> f) {
    return f.isCancelled();
  }

  /**
   * Equivalent to {@link Future#get()}.
   * 
   * @param future the {@link Future} to query.
   * @param <V> the type of data the {@link Future} returns.
   * @return the result of the method call.
   * @throws InterruptedException if the thread is interrupted while waiting for the result.
   * @throws ExecutionException if the task threw an exception when running.
   */
  public static <V> V get(Future<V> future) throws InterruptedException, ExecutionException {
    // Blocks with no time limit until the future completes. A cancelled future throws
    // CancellationException, which is unchecked and so not declared.
    return future.get();
  }

  /**
   * Equivalent to {@link Future#get(long, TimeUnit)}.
   * 
   * @param future the {@link Future} to query.
   * @param timeout the time to wait for the operation to complete.
   * @param unit the unit of the timeout to wait.
   * @param <V> the type of data the {@link Future} returns.
   * @return the result of the method call.
   * @throws InterruptedException if the thread is interrupted while waiting for the result.
   * @throws ExecutionException if the task threw an exception when running.
   * @throws TimeoutException if the operation timed out before it could be completed.
   */
  public static <V> V get(Future<V> future, long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    // The timeout is passed through unchanged, so the given future decides how zero or negative
    // values behave.
    return future.get(timeout, unit);
  }

}
