/*
 * Holds the live-session state for one activity, user and room. The constructor starts a Timer
 * that runs a RefreshTask after 5 seconds and then every 60 seconds. The timer cancels itself once
 * the activity is finishing. requestLivingInfo computes a token and starts a LivingRequestTask
 * thread, and the task's reply goes to the LivingHandler built on this session. getLivingStatus
 * and openLivingActivity read the livingResult field.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.example.stk.LivingActivity;
import com.tools.bean.LivingResult;

import java.util.Timer;
import java.util.TimerTask;

public class LivingSession {
    public Activity activity = null;
    public String userId = null;
    public String roomId = null;
    public boolean active = true;
    public LivingResult livingResult = null;
    public LivingCallback callback = null;
    public Timer timer = null;
    public Handler handler = new LivingHandler(this);

    public interface LivingCallback {
    }

    public LivingSession(Activity activity, String userId, String roomId) {
        this.activity = activity;
        this.userId = userId;
        this.roomId = roomId;
        if (this.timer != null) {
            this.timer.cancel();
        }
        final TimerTask refresh = new RefreshTask(this);
        final Timer refreshTimer = new Timer();
        this.timer = refreshTimer;
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Activity owner = LivingSession.this.activity;
                // A null activity does not stop the timer; only a non-null activity that is
                // finishing cancels it.
                if (owner != null && owner.isFinishing()) {
                    refreshTimer.cancel();
                    return;
                }
                refresh.run();
            }
        }, 5000L, 60000L);
    }

    public void openLivingActivity() {
        Intent intent = new Intent(this.activity, LivingActivity.class);
        intent.putExtra("living_status", this.livingResult);
        this.activity.startActivity(intent);
    }

    public final void requestLivingInfo() {
        // Missing ids get defaults before hashing. For example, a null userId and a null roomId
        // give a token that is the MD5 hex of "00000_1".
        String safeUserId = this.userId == null ? "00000" : this.userId;
        String safeRoomId = this.roomId == null ? "1" : this.roomId;
        String token = Md5Utils.md5Hex(safeUserId + "_" + safeRoomId);
        String friendId = PrefsStore.getFriendId(this.activity);
        new Thread(new LivingRequestTask(this, safeUserId, safeRoomId, friendId, token)).start();
    }

    public int getLivingStatus() {
        // -2 means no result has been stored yet; otherwise the stored result code is returned.
        return this.livingResult == null ? -2 : this.livingResult.resultCode;
    }
}
