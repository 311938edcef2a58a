/*
 * Checks the tips dialogs that CommonMgr shows in a separately started activity. The
 * limit-personal form has a title, a message and a negative button. The general form hides the
 * negative button and can also be dismissed by closeTipsDialog. Button presses idle the main
 * looper before dialog state is read, and each reported choice is collected in choices.
 */
package com.common.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.ZaltaNix.AppRun;
import com.common.CommonMgr;
import com.example.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    private Application app;
    private final List<Boolean> choices = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppRun.start();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling after the click lets the posted dismissal and callback run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void limitPersonalShowsTitleTextAndTwoButtonsAndReportsTheChoice() {
        CommonMgr.showTipsIsLimitPersonal(choices::add);
        Activity host = AppRun.followStarted();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.tips_ad_personal_title), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.tips_ad_personal), shadowOf(dialog).getMessage().toString());
        // The limit-personal form shows the negative button. Pressing it reports false and
        // finishes the host.
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertTrue(host.isFinishing());
        assertEquals(List.of(false), choices);
    }

    @Test
    public void otherTypesShowOneButtonAndCloseTipsDialogClosesIt() {
        // This call, with type TipsDialog, gives the one-button form: the negative button is gone,
        // and the positive one reports true.
        CommonMgr.showTipsDialog("网络已断开", "提示", "TipsDialog", choices::add);
        AppRun.followStarted();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络已断开", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of(true), choices);

        CommonMgr.showTipsDialog("网络已断开", "提示", "TipsDialog", choices::add);
        Activity host = AppRun.followStarted();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // closeTipsDialog dismisses the open dialog and finishes its host without calling the
        // callback, so choices still holds only the earlier true.
        CommonMgr.closeTipsDialog();
        assertFalse(dialog.isShowing());
        assertTrue(host.isFinishing());
        assertEquals(List.of(true), choices);
    }
}
