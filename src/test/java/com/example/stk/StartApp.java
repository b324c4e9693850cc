package com.example.stk;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The start command (README): runs the app as the launcher starts it, beside the stub server, and
 * writes a picture of each screen it reaches to target/screens, one line per screen. Run with
 * mvn -B test -Dtest=StartApp; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int screens;

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        Activity activity = AppHost.launch();
        show(activity);
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            print(AppHost.shot(consent.getWindow().getDecorView(), ++screens + "-consent"), "consent dialog");
            consent.findViewById(com.shengcai.kqyx.R.id.alert_yes).performClick();
        }
        for (Activity next = AppHost.next(15000); next != null; next = AppHost.next(3000)) {
            AppHost.settle(2000);
            show(next);
        }
    }

    private void show(Activity activity) throws Exception {
        AppHost.settle(500);
        print(AppHost.shot(activity.getWindow().getDecorView(), ++screens + "-" + activity.getClass().getSimpleName()),
                activity.getClass().getName());
    }

    private static void print(File file, String what) {
        System.out.println("screen: " + what + " -> " + file.getPath());
    }
}
