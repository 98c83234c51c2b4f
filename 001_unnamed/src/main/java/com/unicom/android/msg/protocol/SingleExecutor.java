/*
 * Wraps a single-threaded scheduled executor so that submitted, delayed and repeating tasks all
 * run on one background thread, one at a time, until dispose shuts it down.
 */
package com.unicom.android.msg.protocol;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SingleExecutor {
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public void dispose() {
        if (this.executor != null) {
            // shutdownNow interrupts a running task and discards queued ones; any later schedule
            // or submit on this object is rejected with RejectedExecutionException.
            this.executor.shutdownNow();
        }
    }

    public ScheduledFuture schedule(Callable callable, long delay, TimeUnit unit) {
        return this.executor.schedule(callable, delay, unit);
    }

    public ScheduledFuture scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        // The delay counts from the end of one run to the start of the next, and a run that throws
        // cancels all later runs.
        return this.executor.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }

    public Future submit(Callable task) {
        return this.executor.submit(task);
    }
}
