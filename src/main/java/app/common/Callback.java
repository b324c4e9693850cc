package app.common;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedList;

/**
 * The background task queue: TaskWorker threads (this is their thread group) take TaskStep objects
 * from pending with next() and run them. completed counts the workers that are not running a step,
 * total the workers started; an idle worker above threshold ends when nothing is pending.
 */
public class Callback extends ThreadGroup {
    public final LinkedList<TaskStep> pending = new LinkedList<TaskStep>();

    /** idle workers kept waiting for more steps */
    public int threshold;

    /** most workers at once */
    public int max;

    public volatile int total;

    public volatile int completed;

    /** set by cancel: no step is taken any more and the workers end */
    public volatile boolean paused;

    /** when set, each worker tells it (broadcast com.shengcai.hashmisc) after a step */
    public Context context;

    private int waiting;

    public Callback(int threshold, int max) {
        super("Callback");
        this.threshold = threshold;
        this.max = max;
    }

    /**
     * Queues the step; a new worker starts when no worker waits for it and fewer than max run.
     */
    public void execute(TaskStep step) {
        synchronized (this) {
            if (paused) {
                return;
            }
            pending.add(step);
            if (waiting >= pending.size() || total >= max) {
                notify();
                return;
            }
            total++;
            completed++;
        }
        new TaskWorker(this, total).start();
    }

    /**
     * The next step for a worker, waiting while none is pending. IllegalStateException once the
     * queue is cancelled, or when threshold workers already wait (this one ends, idle);
     * NullPointerException for a null step, which recover drops.
     */
    public synchronized TaskStep next() {
        while (!paused && pending.isEmpty()) {
            if (waiting >= threshold) {
                total--;
                completed--;
                throw new IllegalStateException("idle");
            }
            waiting++;
            try {
                wait();
            } catch (InterruptedException e) {
                total--;
                completed--;
                throw new IllegalStateException(e);
            } finally {
                waiting--;
            }
        }
        if (paused) {
            total--;
            completed--;
            throw new IllegalStateException("cancelled");
        }
        TaskStep step = pending.getFirst();
        if (step == null) {
            throw new NullPointerException("null step");
        }
        return pending.removeFirst();
    }

    /** Drops the null step at the head that made next fail. */
    public synchronized void recover() {
        if (!pending.isEmpty() && pending.getFirst() == null) {
            pending.removeFirst();
        }
    }

    /**
     * Stops the queue: pending steps are dropped and the workers end after their current step
     * (interrupted when mayInterrupt).
     */
    public void cancel(boolean mayInterrupt) {
        synchronized (this) {
            paused = true;
            pending.clear();
            notifyAll();
        }
        if (mayInterrupt) {
            interrupt();
        }
    }

    /** Whether a download of the screen should stop: the queue is cancelled or the screen is finishing. */
    public boolean shouldPause(Context context) {
        return paused || (context instanceof Activity && ((Activity) context).isFinishing());
    }

    /** A token is the hashCode of the queue it was taken from; it is cancelled once that queue is. */
    public boolean isCancelled(int token) {
        return paused || token != hashCode();
    }
}
