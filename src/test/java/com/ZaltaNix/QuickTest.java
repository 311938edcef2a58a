/*
 * Drives the static MyQuickMgr calls and checks the JSON answers sent to the Unity object
 * QuickMgr, which AppRun.unity reads back from the log. Each answer carries a code, and some carry
 * a data field that is itself a JSON string. setUp launches the app afresh, and tearDown resets
 * the Payment and Extend settings that tests change.
 */
package com.ZaltaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nebulacatxiaomi.Extend;
import com.nebulacatxiaomi.Payment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickTest {

    /**
     * A role as JSON text; tests rename one of its keys to make it incomplete.
     */
    private static final String ROLE = "{\"serverID\":\"1\",\"serverName\":\"s1\",\"roleName\":\"cat\",\"roleID\":\"r9\","
            + "\"balance\":\"0\",\"vipLevel\":\"1\",\"userLevel\":\"3\",\"partyName\":\"\",\"roleCreateTime\":\"1700000000\","
            + "\"partyId\":\"0\",\"roleGender\":\"0\",\"rolePower\":\"10\",\"partyRoleId\":\"0\",\"partyRoleName\":\"\","
            + "\"professionId\":\"0\",\"profession\":\"\"}";
    /**
     * An order as JSON text whose cpOrderID and extrasParams must come back in a paid answer.
     */
    private static final String ORDER = "{\"cpOrderID\":\"cp42\",\"goodsName\":\"gems\",\"count\":6,\"amount\":6,"
            + "\"goodsID\":\"g1\",\"goodsdesc\":\"6 gems\",\"price\":1,\"extrasParams\":\"x1\",\"callbackUrl\":\"\"}";

    @Before
    public void setUp() {
        AppRun.start();
    }

    @After
    public void tearDown() {
        // Both are reset after each test so that a paid answer or a channel extra set by one test
        // does not reach the next.
        Payment.getInstance().setAnswerPaid(false);
        Extend.getInstance().setExtrasConfig("channel", null);
    }

    /** The last message QuickMgr got on method, after the SDK's answer. */
    private JSONObject last(String method) throws Exception {
        // Answers are drained from the main looper first, and then the newest message for method
        // is parsed; if no answer exists, the test fails with IndexOutOfBoundsException.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = AppRun.unity("QuickMgr", method);
        return new JSONObject(messages.get(messages.size() - 1));
    }

    private JSONObject data(JSONObject message) throws Exception {
        // data holds a JSON object encoded as a string, so it is parsed a second time.
        return new JSONObject(message.getString("data"));
    }

    private void init() throws Exception {
        MyQuickMgr.init("{\"productCode\":\"p\",\"productKey\":\"k\"}");
        assertEquals(200, last("jtc_onInit").getInt("code"));
    }

    @Test
    public void initAndLoginNeedTheProductCodeAndKey() throws Exception {
        // Malformed config: init answers 100000, and login before a good init answers 100000 too.
        MyQuickMgr.init("{productCode");
        assertEquals(100000, last("jtc_onInit").getInt("code"));
        MyQuickMgr.login();
        assertEquals(100000, last("jtc_onLogin").getInt("code"));

        init();
        MyQuickMgr.login();
        JSONObject login = last("jtc_onLogin");
        assertEquals(200, login.getInt("code"));
        JSONObject user = data(login);
        assertEquals("p", user.getString("Appid"));
        assertFalse(user.getString("Uid").isEmpty());
        assertFalse(user.getString("token").isEmpty());
        // channelCode must match the channel type that Extend reports.
        assertEquals(Extend.getInstance().getChannelType(), user.getInt("channelCode"));
    }

    @Test
    public void logoutAnswersSuccess() throws Exception {
        init();
        MyQuickMgr.logout();
        assertEquals(200, last("jtc_onLogout").getInt("code"));
    }

    @Test
    public void rolesAreHandedToTheSdkAsCreationOrUpdate() {
        MyQuickMgr.createGameRoleInfo(ROLE);
        MyQuickMgr.upGameRoleInfo(ROLE);
        // Renaming profession makes the role incomplete, so only two of the three calls reach
        // setGameRoleInfo: one as a creation, one as an update.
        MyQuickMgr.upGameRoleInfo(ROLE.replace("\"profession\"", "\"job\""));
        List<String> reports = AppRun.logs("User", "setGameRoleInfo");
        assertEquals(2, reports.size());
        assertTrue(reports.get(0).startsWith("setGameRoleInfo isCreateRole=true GameRoleInfo{serverID=1, serverName=s1, gameRoleName=cat, gameRoleID=r9"));
        assertTrue(reports.get(1).startsWith("setGameRoleInfo isCreateRole=false GameRoleInfo{serverID=1"));
    }

    @Test
    public void payAnswersUnpaidUnlessTheTestMadeTheStandInPay() throws Exception {
        init();
        String pay = new JSONObject().put("orderStr", ORDER).put("roleStr", ROLE).toString();
        MyQuickMgr.pay(pay);
        // Until setAnswerPaid(true) is called, the answer is 100001.
        assertEquals(100001, last("jtc_onPay").getInt("code"));

        Payment.getInstance().setAnswerPaid(true);
        MyQuickMgr.pay(pay);
        JSONObject paid = last("jtc_onPay");
        assertEquals(200, paid.getInt("code"));
        assertEquals("cp42", data(paid).getString("cpOrderID"));
        assertEquals("x1", data(paid).getString("extrasParams"));
        // sdkOrderID comes from the SDK, so only its presence is checked.
        assertFalse(data(paid).getString("sdkOrderID").isEmpty());

        // a role or an order that lacks a key pays nothing
        MyQuickMgr.pay(new JSONObject().put("orderStr", ORDER).put("roleStr", ROLE.replace("\"roleID\"", "\"id\"")).toString());
        MyQuickMgr.pay(new JSONObject().put("orderStr", ORDER.replace("\"price\"", "\"cost\"")).put("roleStr", ROLE).toString());
        shadowOf(Looper.getMainLooper()).idle();
        // The two incomplete requests send no answer at all, which leaves the two earlier answers
        // as the only jtc_onPay messages.
        assertEquals(2, AppRun.unity("QuickMgr", "jtc_onPay").size());
    }

    @Test
    public void parametersGiveTheExtrasValueWhereOneIsSet() throws Exception {
        MyQuickMgr.getParameters("channel");
        // With no extra set, data is the literal text "{}" rather than an object holding parame.
        assertEquals("{}", last("jtc_onParame").getString("data"));
        Extend.getInstance().setExtrasConfig("channel", "xiaomi");
        MyQuickMgr.getParameters("channel");
        assertEquals("xiaomi", data(last("jtc_onParame")).getString("parame"));
    }

    @Test
    public void exitAnswersThatTheChannelHasNoExitDialog() throws Exception {
        MyQuickMgr.exit();
        // exit is expected to answer code 100002.
        assertEquals(100002, last("jtc_onExit").getInt("code"));
    }

    @Test
    public void configChannelIsReplacedOnlyByANonEmptyExtrasChannel() {
        // An empty extras channel leaves the config's channel in place, while a non-empty one
        // replaces it; so the two getChannel calls report the configured channel first, then the
        // extra.
        Extend.getInstance().setExtrasConfig("channel", "");
        BridgeMgr.setConfig("{\"channel\":\"official\"}");
        BridgeMgr.getChannel();
        Extend.getInstance().setExtrasConfig("channel", "xiaomi");
        BridgeMgr.setConfig("{\"channel\":\"official\"}");
        BridgeMgr.getChannel();
        assertEquals(List.of("official", "xiaomi"), AppRun.unity("SDKPlatform", "onCallback_GetChannel"));
    }
}
