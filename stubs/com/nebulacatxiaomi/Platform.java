/*
 * Stand-in for the channel SDK (a sign-in and billing service; not rebuilt here): holds the notifiers the game registers. There is no channel exit
 * dialog here. Every answer of the stand-in reaches its notifier later, through the main looper.
 */
package com.nebulacatxiaomi;

import android.os.Handler;
import android.os.Looper;

import com.nebulacatxiaomi.notifier.ExitNotifier;
import com.nebulacatxiaomi.notifier.InitNotifier;
import com.nebulacatxiaomi.notifier.LoginNotifier;
import com.nebulacatxiaomi.notifier.LogoutNotifier;
import com.nebulacatxiaomi.notifier.PayNotifier;
import com.nebulacatxiaomi.notifier.SwitchAccountNotifier;

public class Platform {

    private static final Platform INSTANCE = new Platform();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;

    public static Platform getInstance() {
        return INSTANCE;
    }

    static void post(Runnable answer) {
        HANDLER.post(answer);
    }

    public void setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
    }

    public void setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
    }

    public void setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
    }

    public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
    }

    public void setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
    }

    public void setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
    }

    public boolean isShowExitDialog() {
        return false;
    }
}
