/*
 * Checks the privacy flow that the game's Unity side drives: the agreement dialog and its
 * follow-up, the coloured links to the terms and policy pages, the age notice, and the two text
 * pages. The helpers ask through BridgeMgr, idle the main looper so posted work runs, and follow
 * the activity started to host each dialog. Agreement answers and stored-agreement queries are
 * read back as the lists recorded for SDKPlatform. The stored agreement survives a fresh
 * AppRun.start within a test.
 */
package com.common.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ZaltaNix.AppRun;
import com.ZaltaNix.BridgeMgr;
import com.ZaltaNix.MyActivity;
import com.example.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    private Application app;
    private MyActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = AppRun.start();
    }

    /** Unity asks for the privacy dialog; returns its host, the PrivacyActivity. */
    private Activity showPrivacyDialog() {
        BridgeMgr.showPrivacyDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog lives in a separately started activity, and following that activity is what
        // brings the dialog up.
        return AppRun.followStarted();
    }

    private List<String> agreed() {
        return AppRun.unity("SDKPlatform", "onCallback_agreToggle");
    }

    private List<String> isAgree() {
        // Each query adds one answer, so the returned list holds every answer given so far in the
        // test.
        BridgeMgr.getIsAgreePrivacy();
        return AppRun.unity("SDKPlatform", "onCallback_IsAgreePrivacy");
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String pageText(Activity page) {
        ViewGroup content = page.findViewById(android.R.id.content);
        // Each page is expected to hold a ScrollView as its first content child, with the TextView
        // as that view's first child; any other layout breaks these casts.
        ScrollView scroll = (ScrollView) content.getChildAt(0);
        return ((TextView) scroll.getChildAt(0)).getText().toString();
    }

    @Test
    public void agreeingIsReportedStoredAndNotAskedAgain() {
        // Nothing is stored at first, so the query answers fail.
        assertEquals(List.of("fail"), isAgree());
        Activity host = showPrivacyDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        click(dialog, R.id.btn_enter);
        assertFalse(dialog.isShowing());
        // Agreeing closes the dialog, finishes its host, and reports success to the toggle
        // callback and to later queries.
        assertTrue(host.isFinishing());
        assertEquals(List.of("success"), agreed());
        assertEquals(List.of("fail", "success"), isAgree());

        showPrivacyDialog();
        // Once agreement is given, asking again opens no new dialog, because the latest one is
        // still the closed dialog, and success is reported again.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(List.of("success", "success"), agreed());

        // a later start reads the stored agreement
        activity = AppRun.start();
        // A new start reads the stored agreement, so the query answers success.
        assertEquals(List.of("fail", "success", "success"), isAgree());
    }

    @Test
    public void bothLinksAreColouredAndOpenTheirPages() {
        showPrivacyDialog();
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        int blue = app.getResources().getColor(R.color.colorBlue);
        Class<?>[] pages = {TermsActivity.class, PrivacyPolicyActivity.class};
        int[] keys = {R.string.privacy_tips_key1, R.string.privacy_tips_key2};
        for (int i = 0; i < keys.length; i++) {
            // The first character of each key phrase carries both a blue colour span and a click
            // span. Clicking starts the terms page for the first key and the policy page for the
            // second.
            int start = text.toString().indexOf(app.getString(keys[i]));
            assertEquals(blue, text.getSpans(start, start + 1, ForegroundColorSpan.class)[0].getForegroundColor());
            text.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(tips);
            assertEquals(pages[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void decliningOpensTheSecondDialogWhoseEnterAgrees() {
        showPrivacyDialog();
        Dialog first = ShadowDialog.getLatestDialog();
        click(first, R.id.btn_exit);
        Dialog second = ShadowDialog.getLatestDialog();
        // Declining replaces the first dialog with a second one that shows the second tips text.
        assertNotSame(first, second);
        assertEquals(app.getString(R.string.privacytwo_tips),
                ((TextView) second.findViewById(R.id.tv_privacy_tips)).getText().toString());

        click(second, R.id.btn_enter);
        assertEquals(List.of("success"), agreed());
        // Agreeing in the second dialog gives the same success answers as agreeing in the first.
        assertEquals(List.of("success"), isAgree());
    }

    @Test
    public void decliningTwiceEndsTheApp() {
        Activity host = showPrivacyDialog();
        click(ShadowDialog.getLatestDialog(), R.id.btn_exit);
        Dialog second = ShadowDialog.getLatestDialog();
        // Declining again ends the app with status 0. This finishes both the dialog's host and the
        // main activity and stores no agreement, so the query still answers fail.
        assertEquals(0, AppRun.exitStatus(() -> click(second, R.id.btn_exit)));
        assertTrue(host.isFinishing());
        assertTrue(activity.isFinishing());
        assertEquals(List.of("fail"), isAgree());
    }

    @Test
    public void ageDialogShowsTheNoticeAndItsButtonClosesIt() {
        BridgeMgr.showAgeDialog();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.age_tips), shadowOf(dialog).getMessage().toString());
        // The positive button dismisses the age notice.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void termsAndPolicyPagesShowTheirTexts() {
        // Each page is its own started activity, and its scrolled text equals its string resource.
        BridgeMgr.showTermsActivity();
        assertEquals(app.getString(R.string.terms_text), pageText(AppRun.followStarted()));
        BridgeMgr.showPrivacyPolicyActivity();
        assertEquals(app.getString(R.string.privacy_policy_text), pageText(AppRun.followStarted()));
    }
}
