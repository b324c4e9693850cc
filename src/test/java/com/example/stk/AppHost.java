package com.example.stk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.reader.ui.PrefsStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The host's part, for the tests and the start command: Robolectric stands in for the device.
 * It starts the stub server, launches the activity the manifest names as the launcher, creates
 * each activity the app starts (as Android would), and lets the main looper run while real time
 * passes for the network.
 */
final class AppHost {
    private AppHost() {
    }

    static void startServer() throws Exception {
        server.StubServer.start();
    }

    /** The LAUNCHER activity of the manifest, created and resumed. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app, launcher.activityInfo.name);
        return create(main);
    }

    /** Waits up to timeoutMs for the app to start an activity, then creates it; null if none. */
    static Activity next(long timeoutMs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (long waited = 0; waited <= timeoutMs; waited += 50) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return create(started);
            }
            settle(50);
        }
        return null;
    }

    /** Runs the main looper for ms of real and scheduled time. */
    static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Stores what LoginResponseListener stores for the seed user 13800000001 (id 5001). */
    static void logIn() {
        Activity any = Robolectric.buildActivity(Activity.class).get();
        PrefsStore.saveTourist(any, false);
        PrefsStore.saveUserName(any, "13800000001");
        PrefsStore.saveUserKeyFlag(any, "k5001");
        PrefsStore.saveUserId(any, "5001");
        PrefsStore.saveTkUserId(any, "5001");
        PrefsStore.saveNickname(any, "考生一");
        PrefsStore.saveFriendId(any, "5001");
    }

    /** A user's tap: on a view shown in its laid-out window, with a size (and a word, on a text). */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(view + " is not on screen");
        }
        if (view instanceof TextView && ((TextView) view).length() == 0) {
            throw new AssertionError(view + " has no word");
        }
        view.performClick();
    }

    @SuppressWarnings("unchecked")
    private static Activity create(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Draws a window's views into target/screens/NAME.png. */
    static File shot(View root, String name) throws IOException {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            int width = root.getResources().getDisplayMetrics().widthPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, width, root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
