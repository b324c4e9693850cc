/*
 * Timer task that asks the living session to request fresh living info, running on the Timer's
 * thread.
 */
package app.reader.ui;

public class RefreshTask extends java.util.TimerTask {
    public final LivingSession session;

    public RefreshTask(LivingSession livingSession) {
        this.session = livingSession;
    }

    @Override
    public void run() {
        this.session.requestLivingInfo();
    }
}
