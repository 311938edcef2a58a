/*
 * Stand-in for AndroidX AppCompat's activity (served only as an AAR that needs the whole AndroidX
 * resource merge): an Activity with the one member the app calls, doing the platform call.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    public boolean supportRequestWindowFeature(int featureId) {
        return requestWindowFeature(featureId);
    }
}
