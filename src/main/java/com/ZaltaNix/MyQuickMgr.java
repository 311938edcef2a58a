/*
 * Turns JSON strings into calls on the SDK's User, Payment, Sdk and Platform singletons and on
 * MyQuick. Role and order JSON are parsed into GameRoleInfo and OrderInfo objects. A parse failure
 * yields null, and the caller then logs the problem and skips the SDK call. Login, logout, role
 * upload, payment and the SDK exit all pass MyActivity.inst, so that activity must already exist.
 * initParameters writes the shared BridgeMgr._channel.
 */
package com.ZaltaNix;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ZaltaNix.Quick.MyQuick;
import com.nebulacatxiaomi.Extend;
import com.nebulacatxiaomi.Payment;
import com.nebulacatxiaomi.Platform;
import com.nebulacatxiaomi.Sdk;
import com.nebulacatxiaomi.User;
import com.nebulacatxiaomi.entity.GameRoleInfo;
import com.nebulacatxiaomi.entity.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MyQuickMgr {
    private static MyQuickMgr _inst;
    private static String TAG = "MyQuickMgr";

    public static MyQuickMgr getInst() {
        if (_inst == null)
            _inst = new MyQuickMgr();

        return _inst;
    }

    /**
     * Main-looper handler; only init(String) uses it, so the SDK init runs on the UI thread.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());


    /**
     * The instance init only logs; the SDK is initialized by the static init(String).
     */
    public void init() {
        showLoge("MyQuickMgr init");
    }

    public void initParameters() {
        String channelVal = Extend.getInstance().getExtrasConfig("channel");
        // Only a non-null, non-empty extras value overrides the channel, so an absent value keeps
        // whatever setConfig stored.
        if (channelVal != null && channelVal.length() > 0) {
            BridgeMgr._channel = channelVal;
        }
    }

    /**
     * Expects {"productCode":..,"productKey":..}. If parsing stops early, any field not yet read
     * stays "", and MyQuick init is still posted with those values.
     */
    public static void init(String info) {
        showLoge("init");

        String productCode = "";
        String productKey = "";
        try {
            JSONObject jsonObject = new JSONObject(info);
            productCode = jsonObject.getString("productCode");
            productKey = jsonObject.getString("productKey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Copied into effectively final locals so the anonymous Runnable can capture them.
        String finalProductCode = productCode;
        String finalProductKey = productKey;
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MyQuick.getInst().init(finalProductCode, finalProductKey);
            }
        });

    }

    public static void getParameters(String channel) {
        MyQuick.getInst().getParameters(channel);
    }

    public static void login() {
        User.getInstance().login(MyActivity.inst);
    }

    //创建角色
    public static void createGameRoleInfo(String roleStr) {
        showLoge("创建角色:" + roleStr);
        // true marks role creation; upGameRoleInfo sends the same data with false for a level-up.
        MyQuickMgr.getInst().sendGameRoleInfo(getGameRoleInfo(roleStr), true);
    }

    //角色升级
    public static void upGameRoleInfo(String roleStr) {
        showLoge("角色升级:" + roleStr);
        MyQuickMgr.getInst().sendGameRoleInfo(getGameRoleInfo(roleStr), false);
    }

    public void sendGameRoleInfo(GameRoleInfo gameRoleInfo, boolean isCreateRole) {
        if (gameRoleInfo != null) {
            User.getInstance().setGameRoleInfo(MyActivity.inst, gameRoleInfo, isCreateRole);
        } else {
            showLoge("上传角色信息对象 = null");
        }
    }

    /**
     * orderStr holds two nested JSON strings, e.g. {"orderStr":"{...}","roleStr":"{...}"}, and
     * each is parsed separately. Payment starts only when both parse; a bad outer object or a
     * missing key lands in the catch.
     */
    public static void pay(String orderStr) {
        showLoge("pay ==>" + orderStr);
        try {
            JSONObject jsonObject = new JSONObject(orderStr);
            String orderInfoString = jsonObject.getString("orderStr");
            String roleInfoString = jsonObject.getString("roleStr");

            OrderInfo orderInfo = getOrderInfo(orderInfoString);
            GameRoleInfo gameRoleInfo = getGameRoleInfo(roleInfoString);
            if (orderInfo != null && gameRoleInfo != null) {
                Payment.getInstance().pay(MyActivity.inst, orderInfo, gameRoleInfo);
            } else {
                showLoge(" 定额支付错误");
                showLoge(" 定额支付 = orderInfo" + orderInfo);
                showLoge(" 定额支付 = roleInfo" + gameRoleInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            showLoge("解析 定额支付");
        }
    }

    public static void logout() {
        User.getInstance().logout(MyActivity.inst);
    }

    public static void exit() {
        // When the platform provides its own exit dialog, exit is handed to Sdk; otherwise
        // MyQuick.noChanelExit handles it.
        if (Platform.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(MyActivity.inst);
        } else {
            MyQuick.getInst().noChanelExit();
        }
    }

    //上传角色信息
    public static GameRoleInfo getGameRoleInfo(String roleStr) {
        // All sixteen keys are required; one missing key throws, so the whole role is discarded.
        GameRoleInfo gameRoleInfo = null;

        try {
            gameRoleInfo = new GameRoleInfo();
            JSONObject jsonObject = new JSONObject(roleStr);
            gameRoleInfo.setServerID(jsonObject.getString("serverID"));
            gameRoleInfo.setServerName(jsonObject.getString("serverName"));
            gameRoleInfo.setGameRoleName(jsonObject.getString("roleName"));
            gameRoleInfo.setGameRoleID(jsonObject.getString("roleID"));
            gameRoleInfo.setGameBalance(jsonObject.getString("balance"));
            gameRoleInfo.setVipLevel(jsonObject.getString("vipLevel"));
            gameRoleInfo.setGameUserLevel(jsonObject.getString("userLevel"));
            gameRoleInfo.setPartyName(jsonObject.getString("partyName"));
            gameRoleInfo.setRoleCreateTime(jsonObject.getString("roleCreateTime"));

            gameRoleInfo.setPartyId(jsonObject.getString("partyId"));
            gameRoleInfo.setGameRoleGender(jsonObject.getString("roleGender"));
            gameRoleInfo.setGameRolePower(jsonObject.getString("rolePower"));
            gameRoleInfo.setPartyRoleId(jsonObject.getString("partyRoleId"));
            gameRoleInfo.setPartyRoleName(jsonObject.getString("partyRoleName"));
            gameRoleInfo.setProfessionId(jsonObject.getString("professionId"));
            gameRoleInfo.setProfession(jsonObject.getString("profession"));
            // The friend list is always a fixed literal, never taken from the JSON.
            gameRoleInfo.setFriendlist("无");
            showLoge("==========上传角色信息 JSON 解析============");
            showLoge(gameRoleInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            showLoge("上传角色信息 JSON 解析错误");
            gameRoleInfo = null;
        }
        return gameRoleInfo;
    }

    //订单数据
    public static OrderInfo getOrderInfo(String orderString) {
        // count is read with getInt, while amount and price are read with getDouble; the
        // description key is lowercase "goodsdesc". Any missing or non-numeric field returns null.
        OrderInfo orderInfo = null;
        try {
            orderInfo = new OrderInfo();
            JSONObject jsonObject = new JSONObject(orderString);
            orderInfo.setCpOrderID(jsonObject.getString("cpOrderID"));
            orderInfo.setGoodsName(jsonObject.getString("goodsName"));
            orderInfo.setCount(jsonObject.getInt("count"));
            orderInfo.setAmount(jsonObject.getDouble("amount"));
            orderInfo.setGoodsID(jsonObject.getString("goodsID"));
            orderInfo.setGoodsDesc(jsonObject.getString("goodsdesc"));
            orderInfo.setPrice(jsonObject.getDouble("price"));
            orderInfo.setExtrasParams(jsonObject.getString("extrasParams"));
            orderInfo.setCallbackUrl(jsonObject.getString("callbackUrl"));
            showLoge("==========订单信息 JSON 解析============");
            showLoge(orderInfo.toString());
            showLoge("充值回调地址 =》" + jsonObject.getString("callbackUrl"));
        } catch (JSONException e) {
            e.printStackTrace();
            showLoge("订单信息 JSON 解析错误");
            orderInfo = null;
        }
        return orderInfo;
    }

    /**
     * Every message is logged at error level with the "Quick " prefix under this class's tag.
     */
    public static void showLoge(String log) {
        Log.e(TAG, "Quick " + log);
    }

}
