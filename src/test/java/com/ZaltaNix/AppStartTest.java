/*
 * Robolectric tests that launch the app as Android would, through AppRun.start. They check that
 * the game activity is wired into the bridges and that BridgeMgr, U3dTools and CommonMgr calls
 * produce the intents, broadcasts, logs, vibration and toasts named by each test. Effects are read
 * back from shadows of the application, the system services and the main looper.
 */
package com.ZaltaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;

import com.common.CommonMgr;
import com.example.myquick.R;
import com.u3d.tools.U3dTools;
import com.unity3d.player.UnityPlayer;
import com.view.ViewMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Application app;
    private MyActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AppRun.start clears MyActivity.inst and CommonMgr._Inst, runs the launcher activity and
        // returns the MyActivity it started, so each test gets a freshly created game activity.
        activity = AppRun.start();
    }

    private Intent nextStarted() {
        // The main looper is drained first so that starts posted to it are recorded; null means
        // nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startShowsTheUnityViewWithTheAdContainerOverIt() {
        assertSame(activity, MyActivity.inst);
        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity, BridgeMgr._activity);
        assertSame(activity, CommonMgr._activity);
        assertSame(app, CommonMgr._MyApplication);
        assertTrue(CommonMgr._LaunchActivity.isFinishing());
        assertSame(ViewMgr.getInst().getExpressContainer(), activity.findViewById(R.id.native_express_container));
        // The express ad container is found by id in the activity and is a direct child of the
        // UnityPlayer, so it sits over the game view.
        assertTrue(ViewMgr.getInst().getExpressContainer().getParent() instanceof UnityPlayer);
    }

    @Test
    public void vibratorVibratesForTheGivenMilliseconds() {
        // The duration arrives as text; "200" must become a 200 ms vibration.
        BridgeMgr.vibrator("200");
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void scanFileBroadcastsTheMediaScanForTheFile() {
        BridgeMgr.scanFile("/sdcard/shot.png");
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The newest broadcast is taken, the one scanFile just sent.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), scan.getData());
    }

    @Test
    public void browsersOpenTheUrlAndBadJsonOpensNothing() {
        BridgeMgr.openBrowser("{\"url\":\"https://example.org\"}");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org"), view.getData());

        // A bare URL is not the expected JSON, so openBrowser must start nothing.
        BridgeMgr.openBrowser("https://example.org");
        assertNull(nextStarted());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing handles. This checks that openBrowser absorbs it and starts nothing. The check
        // is turned off afterwards so that later starts are recorded as usual.
        shadowOf(app).checkActivities(true);
        BridgeMgr.openBrowser("{\"url\":\"nosuchscheme://x\"}");
        assertNull(nextStarted());
        shadowOf(app).checkActivities(false);

        U3dTools.OpenBrowser("https://example.org/u3d");
        view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/u3d"), view.getData());
    }

    @Test
    public void jumpExternalAppStartsTheUriInANewTask() {
        BridgeMgr.jumpExternalApp("market://details?id=com.example.other");
        Intent jump = nextStarted();
        assertEquals(Uri.parse("market://details?id=com.example.other"), jump.getData());
        // Masking tests that one flag alone, whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, jump.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void getPackageStringLogsTheSignatureMd5() throws Exception {
        Signature signature = new Signature("308201a2");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{signature};
        // The expected text is the MD5 of the signature bytes set above, as 32 lowercase hex
        // digits with leading zeros kept; signum 1 makes BigInteger read the digest as unsigned.
        byte[] digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
        String md5 = String.format("%032x", new BigInteger(1, digest));

        BridgeMgr.getPackageString();
        assertEquals(1, AppRun.logs("BridgeMgr", md5).size());
    }

    @Test
    public void openReportingLogsTheUid() {
        BridgeMgr.openReporting("{\"uid\":\"7\"}");
        assertEquals(1, AppRun.logs("uid  =>", "7").size());
    }

    @Test
    public void clipboardGivesBackWhatWasSet() {
        U3dTools.SetClipboard("abc");
        assertEquals("abc", U3dTools.GetClipboard());
    }

    @Test
    public void showToastShowsTheMessage() {
        CommonMgr.showToast("hello");
        // Draining the main looper lets a toast posted to it be shown before the latest toast text
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitFinishesTheActivitiesAndEndsTheProcess() {
        // exitStatus blocks the System.exit call and returns its status; 0 is expected, and the
        // game activity must already be finishing.
        assertEquals(0, AppRun.exitStatus(BridgeMgr::exit));
        assertTrue(activity.isFinishing());
    }
}
