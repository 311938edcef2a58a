/*
 * Stand-in for the channel SDK (a sign-in and billing service; not rebuilt here): there is no billing here, so every order answers unpaid. Only a
 * test's own call to setAnswerPaid makes it answer paid.
 */
package com.nebulacatxiaomi;

import android.app.Activity;

import com.nebulacatxiaomi.entity.GameRoleInfo;
import com.nebulacatxiaomi.entity.OrderInfo;

import java.util.UUID;

public class Payment {

    private static final Payment INSTANCE = new Payment();

    private boolean answerPaid;

    public static Payment getInstance() {
        return INSTANCE;
    }

    /** For tests only. */
    public void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public void pay(Activity activity, final OrderInfo orderInfo, GameRoleInfo roleInfo) {
        final boolean paid = answerPaid;
        Platform.post(() -> {
            if (paid) {
                Platform.getInstance().payNotifier.onSuccess("sdk_" + UUID.randomUUID(),
                        orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
            } else {
                Platform.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(), "unpaid",
                        "no billing service");
            }
        });
    }
}
