package org.robolectric.shadows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test host only. On a device a receiver registered through an activity gets that activity in
 * onReceive, which IFLibsLauncher's receiver casts to Activity; Robolectric hands receivers the
 * sender's context, the ContextImpl its activities share, so broadcasts are sent as
 * {@link #activity} while it is set.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowOuterContextImpl extends ShadowContextImpl {
    /**
     * While null, broadcasts are sent as the real ContextImpl, as plain Robolectric does.
     */
    public static Activity activity;

    @RealObject
    private Context real;

    @Override
    @Implementation
    protected void sendBroadcast(Intent intent) {
        ShadowInstrumentation instrumentation = ReflectionHelpers.callInstanceMethod(ShadowContextImpl.class, this, "getShadowInstrumentation");
        // No permission is required. The last argument is the context that receivers are handed in
        // onReceive.
        instrumentation.sendBroadcastWithPermission(intent, (UserHandle) null, null, activity != null ? activity : real);
    }
}
