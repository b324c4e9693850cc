package com.example.stk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import app.reader.ui.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** M12: PermissionActivity asks for what it is started with and reports grants and denials. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private final List<String> events = new ArrayList<>();

    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onFinished() {
            events.add("finished");
        }

        @Override
        public void onSelected(ArrayList<String> neverAgain, ArrayList<String> canAsk) {
            events.add("never=" + neverAgain + " ask=" + canAsk);
        }
    };

    private PermissionActivity start(String... permissions) {
        PermissionActivity.startPermissionRequest(RuntimeEnvironment.getApplication(), permissions, callback);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
    }

    @Test
    public void grantedPermissionsFinishWithSuccess() {
        PermissionActivity activity = start("android.permission.CAMERA");
        assertEquals(Arrays.asList("android.permission.CAMERA"),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        activity.onRequestPermissionsResult(100, new String[] {"android.permission.CAMERA"},
                new int[] {PackageManager.PERMISSION_GRANTED});

        assertEquals(Arrays.asList("finished"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void denialsAreSplitByWhetherTheUserMayBeAskedAgain() {
        PermissionActivity activity = start("a", "b", "c");

        activity.dispatchPermissionResult(new String[] {"a", "b", "c"},
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED},
                new boolean[] {false, false, true});

        assertEquals(Arrays.asList("never=[a] ask=[c]"), events);
        assertTrue(activity.isFinishing());
    }
}
