/*
 * Runs on the thread started by LivingSession.requestLivingInfo. It fetches live-session info
 * through ExamHelper.fetchBookPage and posts the result to the session's handler as message 102.
 */
package app.reader.ui;

import android.os.Message;

import app.exam.util.ExamHelper;

public class LivingRequestTask implements Runnable {
    public final LivingSession owner;
    public final String userId;
    public final String roomId;
    public final String deviceId;
    public final String signature;

    public LivingRequestTask(LivingSession owner, String userId, String roomId, String deviceId, String signature) {
        this.owner = owner;
        this.userId = userId;
        this.roomId = roomId;
        this.deviceId = deviceId;
        this.signature = signature;
    }

    @Override
    public void run() {
        try {
            String result = ExamHelper.fetchBookPage(owner.activity, userId, roomId, deviceId, signature);
            Message message = owner.handler.obtainMessage(102);
            message.obj = result;
            owner.handler.sendMessage(message);
        } catch (Exception ex) {
            // On failure, message 102 is still sent but with a null obj, so each run sends one
            // message and the handler must treat null as failure.
            Message message = owner.handler.obtainMessage(102);
            message.obj = null;
            owner.handler.sendMessage(message);
        }
    }
}
