package com.common.android;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowOuterContextImpl;

/**
 * Starts the launcher activity as the system would, its receivers getting the activity.
 */
public class Launch {
    public static ActivityController<AppActivity> start() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        ShadowOuterContextImpl.activity = controller.get();
        return controller.setup();
    }
}
