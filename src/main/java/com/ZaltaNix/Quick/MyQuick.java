/*
 * Forwards the results of an SDK's init, login, logout, account-switch, payment and exit callbacks
 * to Unity as JSON strings, sent to one Unity object by method name. Calling init registers the
 * six notifier objects on Platform, stores the product code and key in static fields, and then
 * starts Sdk init with MyActivity.inst. Each message goes through getData, which wraps a status
 * code and a payload string into {"code", "data"}. The data value is itself JSON text, so Unity
 * has to parse it a second time. Login success also reads the product code that init stored.
 */
package com.ZaltaNix.Quick;

import android.util.Log;

import com.ZaltaNix.MyActivity;
import com.nebulacatxiaomi.Extend;
import com.nebulacatxiaomi.Platform;
import com.nebulacatxiaomi.Sdk;
import com.nebulacatxiaomi.entity.UserInfo;
import com.nebulacatxiaomi.notifier.ExitNotifier;
import com.nebulacatxiaomi.notifier.InitNotifier;
import com.nebulacatxiaomi.notifier.LoginNotifier;
import com.nebulacatxiaomi.notifier.LogoutNotifier;
import com.nebulacatxiaomi.notifier.PayNotifier;
import com.nebulacatxiaomi.notifier.SwitchAccountNotifier;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class MyQuick{
    private  static MyQuick _inst;
    //通信方法
    public static String _toInit = "jtc_onInit";
    public static String _toLogin = "jtc_onLogin";
    public static String _toLoginout = "jtc_onLogout";
    public static String _toSwitch = "jtc_onSwitch";
    public static String _toPay = "jtc_onPay";
    public static String _toExit = "jtc_onExit";

    /**
     * Method on the Unity object that receives the result of getParameters.
     */
    public static String _toParame = "jtc_onParame";

    /**
     * Name of the Unity object that receives every message; each jtc_ name above is a method on
     * it, and a mismatch on the Unity side means the message is not delivered.
     */
    public static String _toClass = "QuickMgr";
    //当前信息参数
    private static String _productCode = "";
    /**
     * Both product fields stay empty until init stores them; _productCode is echoed back to Unity
     * as Appid on login success.
     */
    private static String _productKey = "";

    private static String TAG = "MyQuick";

    /**
     * Values for the code field of each payload built by getData: 200 success, 100000 failure,
     * 100001 cancel.
     */
    private int CODE_SUCCESS = 200;
    private int CODE_ERROR = 100000;
    private int CODE_CANCEL = 100001;
    /**
     * Only noChanelExit sends this code, to tell Unity the channel shows no exit dialog of its
     * own.
     */
    private int CODE_EXIT_1 = 100002;




    /**
     * Lazily creates the single instance; the notifier fields belong to it, so the callbacks
     * registered in init are the ones on this object.
     */
    public static MyQuick getInst(){
        if(_inst == null) _inst = new MyQuick();
        return _inst;
    }
    //LoggerUtil
    public static void showLoge(String log){
        Log.e(TAG,"Quick "+log);
    }

    //给unity发送消息
    public static void UnitySendMessage(String method,String val){
        // Always targets the _toClass object; method selects the handler and val is the getData
        // JSON text.
        UnityPlayer.UnitySendMessage(_toClass, method, val);
    }
    //初始化回调
    private InitNotifier initNotifier = new InitNotifier() {
        // Init success reads the channel from the extras config and reports {"channel": value}
        // with code 200.
        @Override
        public void onSuccess() {
            MyQuick.showLoge("初始化成功");
            String channel = Extend.getInstance().getExtrasConfig("channel");
            String downloadUrl = Extend.getInstance().getExtrasConfig("downloadUrl");
            JSONObject obj = new JSONObject();
            try {
                obj.put("channel", channel);
                showLoge("Quick channel=>"+channel);
                // With channel "abc" Unity receives {"code":200,"data":"{\"channel\":\"abc\"}"}.
                UnitySendMessage(_toInit,MyQuick.this.getData(CODE_SUCCESS,
                        obj.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String s, String s1) {
            MyQuick.showLoge("初始化失败");
            // The SDK's two failure strings are not passed on; Unity gets a fixed msg with code
            // 100000.
            UnitySendMessage(_toInit,MyQuick.this.getData(CODE_ERROR,MyQuick.this.getMsgJsonStr("初始化失败")));
        }
    };
    //登录回调
    private LoginNotifier loginNotifier = new LoginNotifier() {
        // Login success sends Appid, Uid, token, channelCode and channel, so Unity receives the
        // product code stored by init along with the user's identity.
        @Override
        public void onSuccess(UserInfo userInfo) {
            MyQuick.showLoge("登录成功");
            // [Appid,Uid,token,channelCode,channel]
            JSONObject obj = new JSONObject();
            // If a put throws, the keys after it are skipped, but the partly filled object is
            // still sent with code 200.
            try {
                obj.put("Appid",_productCode);
                obj.put("Uid", userInfo.getUID());
                obj.put("token", userInfo.getToken());
                obj.put("channelCode", Extend.getInstance().getChannelType());  //实际的渠道号
                obj.put("channel", Extend.getInstance().getExtrasConfig("channel"));  //当前配置的"channel"对应的值
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showLoge("登录成功 channelCode:"+Extend.getInstance().getChannelType());
            showLoge("登录成功 channel:"+Extend.getInstance().getExtrasConfig("channel"));
            UnitySendMessage(_toLogin,MyQuick.this.getData(CODE_SUCCESS,
                    obj.toString()));
        }

        @Override
        public void onCancel() {
            MyQuick.showLoge("登录取消");
            UnitySendMessage(_toLogin, MyQuick.this.getData(CODE_CANCEL,
                    getMsgJsonStr("登录取消")));
        }

        @Override
        public void onFailed(String s, String msg) {
            // Both failure strings are only logged; Unity gets a fixed message with code 100000.
            MyQuick.showLoge("s ===>"+s);
            MyQuick.showLoge("s ===>"+msg);
            UnitySendMessage(_toLogin,MyQuick.this.getData(CODE_ERROR,MyQuick.this.getMsgJsonStr("登录失败")));
        }
    };
    //注销回调
    private LogoutNotifier logoutNotifier = new LogoutNotifier() {
        @Override
        public void onSuccess() {
            MyQuick.showLoge("注销成功");
            UnitySendMessage(_toLoginout,MyQuick.this.getData(CODE_SUCCESS,MyQuick.this.getMsgJsonStr("注销成功")));
        }

        // A logout failure is only logged, and no message is sent to Unity.
        @Override
        public void onFailed(String s, String s1) {
            MyQuick.showLoge("注销失败");
        }
    };
    //切换账号回调
    private SwitchAccountNotifier switchAccountNotifier = new SwitchAccountNotifier() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            // Switch success reports only a message, not the new account's UID or token from
            // userInfo.
            MyQuick.showLoge("切换账号成功");
            UnitySendMessage(_toSwitch,MyQuick.this.getData(CODE_SUCCESS,MyQuick.this.getMsgJsonStr("切换账号成功")));
        }

        @Override
        public void onCancel() {
            MyQuick.showLoge("切换账号取消");
            UnitySendMessage(_toSwitch,MyQuick.this.getData(CODE_CANCEL,MyQuick.this.getMsgJsonStr("取消切换账号")));
        }

        @Override
        public void onFailed(String s, String s1) {
            MyQuick.showLoge("切换账号失败");
            UnitySendMessage(_toSwitch,MyQuick.this.getData(CODE_ERROR,MyQuick.this.getMsgJsonStr("切换账号失败")));
        }
    };
    //支付回调
    private PayNotifier payNotifier = new PayNotifier() {
        @Override
        public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
            MyQuick.showLoge("sdkOrderID ==>"+sdkOrderID);
            MyQuick.showLoge("cpOrderID ==>"+cpOrderID);
            MyQuick.showLoge("extrasParams ==>"+extrasParams);
            JSONObject obj = new JSONObject();
            try {
                obj.put("sdkOrderID", sdkOrderID);
                obj.put("cpOrderID",cpOrderID);
                obj.put("extrasParams",extrasParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UnitySendMessage(_toPay,MyQuick.this.getData(CODE_SUCCESS,
                    obj.toString()));
        }

        @Override
        public void onCancel(String s) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("msg", "支付取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UnitySendMessage(_toPay,MyQuick.this.getData(CODE_CANCEL,obj.toString()));


        }

        @Override
        public void onFailed(String s, String s1, String s2) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("msg", "支付失败");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showLoge("支付 s =>"+s);
            showLoge("支付 s1 =>"+s1);
            showLoge("支付 s2 =>"+s2);
            // This path also sends code 100001, so Unity tells a failed payment apart from a
            // cancelled one only by the msg text; the three failure strings are only logged.
            UnitySendMessage(_toPay,MyQuick.this.getData(CODE_CANCEL,obj.toString()));
        }
    };
    //退出回调
    private ExitNotifier exitNotifier = new ExitNotifier() {
        @Override
        public void onSuccess() {
            MyQuick.showLoge("退出成功");
            UnitySendMessage(_toExit,MyQuick.this.getData(CODE_SUCCESS,MyQuick.this.getMsgJsonStr("退出成功")));

          }

        @Override
        public void onFailed(String s, String s1) {
            MyQuick.showLoge("退出失败");
        }
    };


    /**
     *  * 调用SDK的初始化函数
     *  * @param productCode 产品号
     *  * @param productKey 通讯密钥
     *  
     */
    public void init(String productCode,String productKey){
        // The notifiers are registered before Sdk init starts, so the init result and every later
        // event reach the callbacks above.
        Platform.getInstance().setInitNotifier(initNotifier);
        Platform.getInstance().setLoginNotifier(loginNotifier);
        Platform.getInstance().setLogoutNotifier(logoutNotifier);
        Platform.getInstance().setSwitchAccountNotifier(switchAccountNotifier);
        Platform.getInstance().setPayNotifier(payNotifier);
        Platform.getInstance().setExitNotifier(exitNotifier);
        _productCode  = productCode;
        _productKey = productKey;
        showLoge("productCode=>"+productCode);
        // MyActivity.inst has to be set before this call, because it is the activity handed to the
        // SDK.
        Sdk.getInstance().init(MyActivity.inst, _productCode, _productKey);
     }

    /**
     * 读取渠道扩展配置参数并发送给unity
     *  * @param key 扩展配置的键
     *  
     */
    public void getParameters(String key){
        // If the key is absent and this returns null, org.json drops the parame key instead of
        // storing a null, so Unity receives data of {}.
        String value = Extend.getInstance().getExtrasConfig(key);
        JSONObject obj = new JSONObject();
        try {
            obj.put("parame", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnitySendMessage(_toParame,MyQuick.this.getData(CODE_SUCCESS,obj.toString()));
    }
  //无渠道退出框
    public void noChanelExit(){
       // Sends code 100002 on the exit channel so Unity can show its own exit prompt.
       showLoge("渠道没有退出框");
       UnitySendMessage(_toExit,MyQuick.this.getData(CODE_EXIT_1,MyQuick.this.getMsgJsonStr("渠道没有退出框")));
    }

    //格式化返回
    private String getMsgJsonStr(String msg){
        // For "x" this returns {"msg":"x"}; it returns null only if the put throws.
        JSONObject obj = new JSONObject();
        try {
            obj.put("msg", msg);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //封装数据
    private String  getData(int code,String data){
        // getData(100001, "{\"msg\":\"x\"}") gives {"code":100001,"data":"{\"msg\":\"x\"}"}; a
        // null data leaves the data key out.
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", code);
            obj.put("data", data);
        } catch (JSONException e) {
            showLoge("封装数据失败 getData:");
            showLoge("封装数据失败 code: "+code);
            showLoge("封装数据失败 data:"+data);
        }
        showLoge("getData:"+obj.toString());
        return obj.toString() ;
    }


}
