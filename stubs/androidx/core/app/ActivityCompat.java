/*
 * Stand-in for AndroidX Core's ActivityCompat (served only as an AAR): the platform call and no more.
 */
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
