/*
 * newTaskFor wraps each task in a ComparableFuture stamped from one shared counter, so a priority
 * queue can order the futures. ThreadPoolExecutor calls newTaskFor only from submit; execute
 * queues the Runnable as given.
 */
package com.garratia.lib.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A pool whose queued tasks are Comparable, so it can run on a PriorityBlockingQueue: a task
 * that is Comparable itself keeps its own order, the others run first in, first out.
 */
public class LibThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Static, so the stamps come from one sequence for every pool in the process and grow in
     * submission order.
     */
    private static final AtomicLong sSequence = new AtomicLong();

    public LibThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new ComparableFuture<T>(runnable, value);
    }

    private static class ComparableFuture<T> extends FutureTask<T> implements
            Comparable<ComparableFuture<T>> {
        private final Runnable mTask;
        /**
         * Stamped when the future is built, that is at submit time.
         */
        private final long mSequence = sSequence.getAndIncrement();

        ComparableFuture(Runnable task, T value) {
            super(task, value);
            mTask = task;
        }

        @SuppressWarnings({ "unchecked", "rawtypes" })
        @Override
        public int compareTo(ComparableFuture<T> other) {
            // A task's own compareTo is used only when both tasks are of one class, so it is
            // always handed an object of its own type.
            if (mTask instanceof Comparable && mTask.getClass() == other.mTask.getClass()) {
                return ((Comparable) mTask).compareTo(other.mTask);
            }
            // Otherwise the lower stamp comes first: stamps 3 and 7 run 3 first.
            return Long.compare(mSequence, other.mSequence);
        }
    }
}
