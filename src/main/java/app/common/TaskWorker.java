/*
 * Runs queued steps on a worker thread and keeps the shared counters of the Callback queue in
 * step. Each pass takes the next TaskStep from the queue, runs it, and sends a refresh broadcast
 * when a context is set. The thread then exits or loops, depending on the pause flag, the counters
 * and the pending list. Every counter update is made while holding the queue's monitor, because
 * several workers can share one queue.
 */
package app.common;

import android.content.Intent;

/**
 * One thread per worker; the constructor names it with n in decimal, so worker 3 is called "3".
 */
public class TaskWorker extends Thread {
    /**
     * Shared with any other worker built on the same Callback; it supplies steps, counters, the
     * pause flag and the broadcast context.
     */
    public Callback queue;

    /**
     * Step being run; it stays set after the step finishes, until the next step is fetched.
     */
    public TaskStep current;

    public TaskWorker(Callback queue, int n) {
        super(queue, "" + n);
        this.queue = queue;
    }

    @Override
    public void run() {
        while (true) {
            try {
                // IllegalStateException from next() ends the thread. NullPointerException makes
                // the worker call recover() and fetch again without touching the counters.
                current = queue.next();
            } catch (IllegalStateException e) {
                break;
            } catch (NullPointerException e) {
                queue.recover();
                continue;
            }
            // completed goes down by one while a step runs and back up afterwards, so during
            // execute() the count leaves out in-flight steps.
            synchronized (queue) {
                queue.completed--;
            }

            current.execute();

            // the worker stops unless the queue is running and may keep it
            int fix = 1;

            synchronized (queue) {
                queue.completed++;
            }
            // A "min" flush is broadcast after every step, whatever happens next, but only when
            // the queue holds a context.
            if (queue.context != null) {
                Intent intent = new Intent("com.shengcai.hashmisc");
                intent.putExtra("hashmisc", "action_code_paging_flush_min");
                intent.putExtra("hashmisc_data", "从任务导航来的刷新.");
                queue.context.sendBroadcast(intent);
            }

            // While paused, fix stays 1 and the worker exits after this step.
            if (!queue.paused) {
                synchronized (queue) {
                    // Example: threshold 2, completed 3, pending empty: completed drops to 2,
                    // total drops by one, a full flush is broadcast and the thread exits. If
                    // completed were 2, fix becomes 0 and the loop fetches another step.
                    if (queue.completed > queue.threshold && queue.pending.size() == 0) {
                        queue.completed--;
                        queue.total--;
                        if (queue.context != null) {
                            Intent intent = new Intent("com.shengcai.hashmisc");
                            intent.putExtra("hashmisc", "action_code_paging_flush");
                            intent.putExtra("hashmisc_data", "从任务导航来的刷新.");
                            queue.context.sendBroadcast(intent);
                        }
                    } else {
                        fix = 0;
                    }
                }
            }
            if (fix == 1)
                break;
        }
    }
}
