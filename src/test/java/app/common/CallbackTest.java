package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The background task queue: workers run every step, no more than max at once, and end when idle. */
public class CallbackTest {

    static class Step implements TaskStep {
        final CountDownLatch done;
        final AtomicInteger running;
        final AtomicInteger most;

        Step(CountDownLatch done, AtomicInteger running, AtomicInteger most) {
            this.done = done;
            this.running = running;
            this.most = most;
        }

        @Override
        public void execute() {
            int now = running.incrementAndGet();
            most.accumulateAndGet(now, Math::max);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            running.decrementAndGet();
            done.countDown();
        }

        @Override
        public void onProgress(int pct) {
        }
    }

    @Test
    public void runsEveryStepWithAtMostMaxWorkersAndEndsThemWhenIdle() throws Exception {
        Callback queue = new Callback(0, 2);
        CountDownLatch done = new CountDownLatch(30);
        AtomicInteger running = new AtomicInteger();
        AtomicInteger most = new AtomicInteger();
        for (int i = 0; i < 30; i++) {
            queue.execute(new Step(done, running, most));
        }
        assertTrue("steps left undone", done.await(10, TimeUnit.SECONDS));
        assertTrue("more workers than max: " + most.get(), most.get() <= 2);
        long end = System.currentTimeMillis() + 5000;
        while (queue.total > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals("idle workers above the threshold end", 0, queue.total);
    }

    @Test
    public void keepsThresholdWorkersWaitingAndReusesThem() throws Exception {
        Callback queue = new Callback(1, 4);
        CountDownLatch first = new CountDownLatch(1);
        AtomicInteger running = new AtomicInteger();
        queue.execute(new Step(first, running, new AtomicInteger()));
        assertTrue(first.await(5, TimeUnit.SECONDS));
        Thread.sleep(50);
        assertEquals(1, queue.total);
        CountDownLatch second = new CountDownLatch(1);
        queue.execute(new Step(second, running, new AtomicInteger()));
        assertTrue(second.await(5, TimeUnit.SECONDS));
        assertEquals("the waiting worker takes the step", 1, queue.total);
        queue.cancel(false);
    }

    @Test
    public void skipsANullStep() throws Exception {
        Callback queue = new Callback(0, 1);
        CountDownLatch done = new CountDownLatch(1);
        queue.execute(null);
        queue.execute(new Step(done, new AtomicInteger(), new AtomicInteger()));
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void cancelDropsPendingStepsAndTokens() throws Exception {
        Callback queue = new Callback(0, 1);
        int token = queue.hashCode();
        assertFalse(queue.isCancelled(token));
        assertTrue("a token of another queue", queue.isCancelled(new Callback(0, 1).hashCode()));
        queue.cancel(false);
        assertTrue(queue.isCancelled(token));
        CountDownLatch done = new CountDownLatch(1);
        queue.execute(new Step(done, new AtomicInteger(), new AtomicInteger()));
        assertFalse("a cancelled queue runs nothing", done.await(200, TimeUnit.MILLISECONDS));
        assertTrue(queue.pending.isEmpty());
    }
}
