/*
 * Timer task that sends message 103 to a LivingHandler, moving the finish signal from the Timer
 * thread onto the handler's thread.
 */
package app.reader.ui;

public class PollTask extends java.util.TimerTask {
    public final LivingHandler handler;

    public PollTask(LivingHandler livingHandler) {
        this.handler = livingHandler;
    }

    @Override
    public void run() {
        this.handler.sendMessage(this.handler.obtainMessage(103));
    }
}
