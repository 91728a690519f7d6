/*
 * Checks that the manifest routes the instance ID event to MyFirebaseInstanceIdService and that
 * handling the event logs the current token.
 */
package com.quavilix.livepty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIdServiceTest {
    @Test
    public void tokenRefreshEventLogsTheToken() {
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage("com.quavilix.livepty");
        // Resolving the action within this package tests the manifest's intent filter, not just
        // the class.
        ResolveInfo service = RuntimeEnvironment.getApplication().getPackageManager().resolveService(event, 0);
        assertEquals(MyFirebaseInstanceIdService.class.getName(), service.serviceInfo.name);

        Robolectric.buildService(MyFirebaseInstanceIdService.class, event).create().startCommand(0, 1);
        // The expected message uses the same token getter, so the test does not depend on the
        // token's value.
        assertEquals("Refreshed token: " + FirebaseInstanceId.getInstance().getToken(),
                ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }
}
