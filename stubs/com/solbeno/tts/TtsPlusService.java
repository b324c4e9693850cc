// Stand-in for the outside TTS app ("TTS plus") that the reader binds by action
// com.solbeno.tts.openTtsPlusService. The real engine is another app; this plain Service only
// implements the project's ITtsService: it accepts a text, "speaks" it for a time that grows with
// its length (no audio), reports speaking/paused, keeps the voice and volume it is given, and when
// a text is done sends the com.shengcai.hashmisc broadcast (extra "hashmisc" =
// action_code_tts_finished) that TtsController listens for.
package com.solbeno.tts;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import app.reader.service.ITtsService;

public class TtsPlusService extends Service {
    /** Speaking time per character, in ms. */
    public static final long MS_PER_CHAR = 200L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finished = new Runnable() {
        @Override
        public void run() {
            speaking = false;
            paused = false;
            remaining = 0L;
            Intent intent = new Intent("com.shengcai.hashmisc");
            intent.putExtra("hashmisc", "action_code_tts_finished");
            sendBroadcast(intent);
        }
    };

    private boolean speaking;
    private boolean paused;
    private long endTime;
    private long remaining;
    private String voice = "0";
    private int volume = 5;

    private final ITtsService.ServiceStub binder = new ITtsService.ServiceStub() {
        @Override
        public void startSpeaking(String text) {
            handler.removeCallbacks(finished);
            long time = Math.max(1, text == null ? 0 : text.length()) * MS_PER_CHAR;
            speaking = true;
            paused = false;
            endTime = SystemClock.uptimeMillis() + time;
            handler.postDelayed(finished, time);
        }

        @Override
        public void stopSpeaking() {
            handler.removeCallbacks(finished);
            speaking = false;
            paused = false;
            remaining = 0L;
        }

        @Override
        public void pauseSpeaking() {
            if (speaking && !paused) {
                handler.removeCallbacks(finished);
                remaining = Math.max(0L, endTime - SystemClock.uptimeMillis());
                paused = true;
            }
        }

        @Override
        public void resumeSpeaking() {
            if (speaking && paused) {
                paused = false;
                endTime = SystemClock.uptimeMillis() + remaining;
                handler.postDelayed(finished, remaining);
            }
        }

        @Override
        public boolean isSpeaking() {
            // true while a text is in hand, paused or not
            return speaking;
        }

        @Override
        public boolean isPaused() {
            return paused;
        }

        @Override
        public String getVoice() {
            return voice;
        }

        @Override
        public void setVoice(String v) {
            voice = v;
        }

        @Override
        public String getVolume() {
            return String.valueOf(volume);
        }

        @Override
        public void setVolume(int v) {
            volume = v;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(finished);
        super.onDestroy();
    }
}
