/*
 * Stand-in for AndroidX Core's ContextCompat (served only as an AAR): the platform call and no more.
 */
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
