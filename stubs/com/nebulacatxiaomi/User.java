/*
 * Stand-in for the channel SDK (a sign-in and billing service; not rebuilt here): login signs in a local guest once init has succeeded, with a uid
 * kept for the process and a fresh token each time; the role report is logged.
 */
package com.nebulacatxiaomi;

import android.app.Activity;
import android.util.Log;

import com.nebulacatxiaomi.entity.GameRoleInfo;
import com.nebulacatxiaomi.entity.UserInfo;

import java.util.UUID;

public class User {

    private static final User INSTANCE = new User();
    private static final String TAG = "User";

    private final String guestUid = "guest_" + UUID.randomUUID().toString().substring(0, 8);

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        Platform.post(() -> {
            if (Sdk.getInstance().initialized) {
                Platform.getInstance().loginNotifier.onSuccess(new UserInfo(guestUid, UUID.randomUUID().toString()));
            } else {
                Platform.getInstance().loginNotifier.onFailed("-1", "sdk is not initialized");
            }
        });
    }

    public void logout(Activity activity) {
        Platform.post(() -> Platform.getInstance().logoutNotifier.onSuccess());
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.i(TAG, "setGameRoleInfo isCreateRole=" + isCreateRole + " " + roleInfo);
    }
}
