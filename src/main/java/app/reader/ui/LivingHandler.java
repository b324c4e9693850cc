/*
 * Processes living-session messages on the handler's thread. Message 102 carries a JSON string
 * that is parsed into the session's result and delivered to its callback, and message 103 signals
 * finish. A result code of 2 schedules PollTask, which posts 103 back here after ten seconds.
 */
package app.reader.ui;

import android.os.Handler;
import android.os.Message;

import app.reader.online.LivingResultCallback;
import app.net.JsonParser;

import com.tools.bean.LivingResult;

import java.util.Timer;

public class LivingHandler extends Handler {
    public final LivingSession session;

    public LivingHandler(LivingSession livingSession) {
        this.session = livingSession;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 102: {
                String str = (String) msg.obj;
                if (str != null) {
                    this.session.livingResult = JsonParser.parseLiving(str);
                    // active works as a one-shot gate: it is cleared before delivery, so later 102
                    // messages update livingResult without calling back until active is set again.
                    if (this.session.callback != null && this.session.active) {
                        this.session.active = false;
                        LivingResult result = this.session.livingResult;
                        ((LivingResultCallback) this.session.callback).onResult(result);
                        if (this.session.livingResult.resultCode == 2) {
                            // The Timer runs PollTask on its own thread, and PollTask hands
                            // control back by sending a message to this handler.
                            new Timer().schedule(new PollTask(this), 10000L);
                        }
                    }
                } else {
                    // A null payload is delivered as a null result and bypasses the active gate.
                    this.session.livingResult = null;
                    if (this.session.callback != null) {
                        ((LivingResultCallback) this.session.callback).onResult(this.session.livingResult);
                    }
                }
                break;
            }
            case 103: {
                ((LivingResultCallback) this.session.callback).onFinished();
                break;
            }
        }
    }
}
