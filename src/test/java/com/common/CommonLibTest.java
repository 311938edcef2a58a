/*
 * Checks the common helpers that the game's Unity side calls: permission requests, the permission
 * dialog, channel config, device info, advertising and device ids, asset reading, bitmap saving
 * and small system queries. Each test starts the main activity through AppRun, calls a BridgeMgr,
 * CommonMgr or systemMgr entry, then drives Robolectric through the main looper, shadow
 * permissions and started activities. It reads back the answers recorded for a Unity object and
 * method; within a test these lists accumulate, so later asserts include earlier answers. Where an
 * answer is posted rather than given at once, the looper is idled before checking.
 */
package com.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import com.ZaltaNix.AppRun;
import com.ZaltaNix.BridgeMgr;
import com.ZaltaNix.MyActivity;
import com.common.utils.OaidMgr;
import com.common.utils.systemMgr;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonLibTest {

    private Application app;
    private MyActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test gets a freshly started activity, and the permission answers below are given on
        // it.
        activity = AppRun.start();
    }

    @Test
    public void jurisdictionAsksForThePhoneStateAndAnswersWhenTheRequestCloses() {
        BridgeMgr.jurisdiction();
        // No answer comes before the permission request is answered, so the list is still empty
        // here.
        assertTrue(AppRun.unity("SDKPlatform", "onCallback_jurisdiction").isEmpty());
        // The request names only READ_PHONE_STATE. Denying it still yields success, as the next
        // assert expects.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, AppRun.answerPermissions(activity, false));
        assertEquals(List.of("success"), AppRun.unity("SDKPlatform", "onCallback_jurisdiction"));

        // once held, nothing is asked and the answer comes at once
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        BridgeMgr.jurisdiction();
        assertEquals(List.of("success", "success"), AppRun.unity("SDKPlatform", "onCallback_jurisdiction"));
        // The second call started no activity, which shows that no prompt appeared once the
        // permission was held.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void oneJurisdictionAnswersByTheGrant() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // CAMERA is already granted, so success is recorded without idling the looper.
        BridgeMgr.oneJurisdiction(Manifest.permission.CAMERA);
        assertEquals(List.of("success"), AppRun.unity("SDKPlatform", "onCallback_onAuthorize"));

        BridgeMgr.oneJurisdiction(Manifest.permission.RECORD_AUDIO);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs the posted request, but the count stays at 1 because RECORD_AUDIO has not
        // been answered yet.
        assertEquals(1, AppRun.unity("SDKPlatform", "onCallback_onAuthorize").size());
        AppRun.answerPermissions(activity, true);

        BridgeMgr.oneJurisdiction(Manifest.permission.READ_CONTACTS);
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.answerPermissions(activity, false);
        // Answers are appended in call order: a grant gives success and a denial gives fail.
        assertEquals(List.of("success", "success", "fail"), AppRun.unity("SDKPlatform", "onCallback_onAuthorize"));
    }

    @Test
    public void showJurisdictionDialogShowsTheMessageAndReportsTheButton() {
        List<Boolean> choices = new ArrayList<>();
        // The same flow runs for the positive button and then the negative one, and the callback
        // receives true and then false.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            CommonMgr.showJurisdictionDialog("需要存储权限来保存截图", choices::add);
            // The dialog is shown by a separately started activity, which has to be brought up
            // before the dialog can be found.
            Activity host = AppRun.followStarted();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("需要存储权限来保存截图", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            // Either button closes the dialog and also finishes its host activity.
            assertTrue(host.isFinishing());
        }
        assertEquals(List.of(true, false), choices);
    }

    @Test
    public void configGivesTheChannelAndABadConfigGivesNone() {
        BridgeMgr.setConfig("{\"channel\":\"xiaomi\"}");
        BridgeMgr.getChannel();
        BridgeMgr.setConfig("{channel");
        BridgeMgr.getChannel();
        // A config that fails to parse makes getChannel answer an empty string instead of the
        // earlier value.
        assertEquals(List.of("xiaomi", ""), AppRun.unity("SDKPlatform", "onCallback_GetChannel"));
    }

    @Test
    public void phoneInfoSendsTheDevicesValues() throws Exception {
        BridgeMgr.setConfig("{\"channel\":\"xiaomi\"}");
        BridgeMgr.getIPhoneInfo();
        JSONObject info = new JSONObject(AppRun.unity("SDKPlatform", "onCallback_getIPhoneInfo").get(0));
        assertEquals("xiaomi", info.getString("channel"));
        // deviceWidth comes from the system display metrics in pixels, not from the activity's
        // window.
        assertEquals(Resources.getSystem().getDisplayMetrics().widthPixels, info.getInt("deviceWidth"));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(Build.VERSION.RELEASE, info.getString("os_version"));

        // The second info call answers on its own callback, with OS, language and network fields.
        BridgeMgr.getTAIPhoneInfo();
        JSONObject ta = new JSONObject(AppRun.unity("SDKPlatform", "onCallback_onGetTAIPhoneInfoCallback").get(0));
        assertEquals("ANDROID", ta.getString("os"));
        assertEquals(app.getResources().getConfiguration().locale.getLanguage(), ta.getString("system_language"));
        assertEquals(systemMgr.getNetworkType(activity), ta.getString("network_type"));
    }

    @Test
    public void googleIdStaysEmptyWithoutPlayServices() throws Exception {
        CommonMgr.initGoogleID();
        // Without the Play services package the lookup finishes later, so the test waits for its
        // single log line naming the package and then finds the id still empty.
        AppRun.await(() -> AppRun.logs("CommonMgr", "initGoogleID ====> com.google.android.gms").size() == 1);
        assertEquals("", CommonMgr.getGoogleID());
    }

    @Test
    public void googleIdIsReadThroughTheBoundService() throws Exception {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Installing package info under that name makes the package present, so initGoogleID goes
        // on to bind the advertising-id service.
        shadowOf(app.getPackageManager()).installPackage(gms);
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage(gms.packageName);
        // The binder mimics the advertising-id interface. It checks the interface token, writes no
        // exception, and returns the fixed id for transaction code 1 and a question mark for any
        // other code.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                reply.writeString(code == 1 ? "38400000-8cf0-11bd-b23e-10b96e40000d" : "?");
                return true;
            }
        };
        // Binding an intent with that action and package yields this binder, so the id is read
        // through onTransact.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(gms.packageName, "AdvertisingIdService"), service);

        CommonMgr.initGoogleID();
        AppRun.await(() -> !CommonMgr.getGoogleID().isEmpty());
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", CommonMgr.getGoogleID());
        // One unbound connection shows that the service is released after the id is read.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void oaidCallsBackAndKeepsWhatTheSupplierDelivered() {
        // Non-empty old values show that the empty results below come from the supplier's answer,
        // not from defaults.
        OaidMgr.OAID = "old";
        OaidMgr.VAID = "old";
        List<Boolean> calls = new ArrayList<>();
        CommonMgr.initOaidMgr(calls::add);
        // One callback comes at once. The second arrives only when the main looper runs the
        // supplier's posted answer.
        assertEquals(1, calls.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls.size());
        // The supplier answered with empty ids, and these replaced the old values.
        assertEquals("", CommonMgr.getOAID());
        assertEquals("", CommonMgr.getVAID());

        // below Android 10 no ids are asked for, and the caller still goes on
        int sdk = Build.VERSION.SDK_INT;
        // SDK 28 is below Android 10 (API 29). The finally block restores the real level so that
        // later code sees it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            CommonMgr.initOaidMgr(calls::add);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // At API 28 the callback is called once, synchronously, without idling the looper.
        assertEquals(3, calls.size());
    }

    @Test
    public void getJsonGivesTheAssetTextOrNothing() {
        // The asset text comes back whole, trailing newline included, while a missing asset gives
        // an empty string.
        assertEquals("{\"level\":3,\"name\":\"公寓\"}\n", CommonMgr.getJson("game_config.json", activity));
        assertEquals("", CommonMgr.getJson("missing.json", activity));
    }

    @Test
    public void saveBitmapAsksForStorageThenWritesTheJpeg() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        File dir = new File(Environment.getExternalStorageDirectory(), "BarcodeBitmap");

        systemMgr.getInst().saveBitmap(activity, bitmap);
        // The first save only requests WRITE_EXTERNAL_STORAGE. Granting it writes nothing, so the
        // directory does not exist yet and list returns null.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, AppRun.answerPermissions(activity, true));
        assertNull(dir.list());

        // With the permission held, the second save writes exactly one non-empty .jpg file into
        // BarcodeBitmap.
        systemMgr.getInst().saveBitmap(activity, bitmap);
        String[] files = dir.list();
        assertEquals(1, files.length);
        assertTrue(files[0].endsWith(".jpg"));
        assertTrue(new File(dir, files[0]).length() > 0);
    }

    @Test
    public void systemHelpersAnswerAsTheirCodeSays() throws Exception {
        assertTrue(systemMgr.checkAppInstalled(app, app.getPackageName()));
        assertFalse(systemMgr.checkAppInstalled(app, "com.example.absent"));
        // An empty package name counts as not installed.
        assertFalse(systemMgr.checkAppInstalled(app, ""));
        assertEquals("1.0", systemMgr.getAppVersionName(activity));
        // Robolectric's default network state counts as available.
        assertTrue(systemMgr.existAvailableNetwork(app));

        File file = File.createTempFile("shot", ".png");
        assertEquals(Uri.fromFile(file), systemMgr.getInst().getUriFromFile(file));
        // A file URI comes back only for an existing file; both a directory and a missing file
        // give null.
        assertNull(systemMgr.getInst().getUriFromFile(file.getParentFile()));
        assertNull(systemMgr.getInst().getUriFromFile(new File(file.getParentFile(), "absent.png")));
    }
}
