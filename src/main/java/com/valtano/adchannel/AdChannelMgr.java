/*
 * Bridges JSON configuration into the reward video ad and ThinkingAnalytics event tracking,
 * keeping all state in static fields the calls share. init must run first, since it copies the
 * activity that SendThinking passes to the analytics SDK. initAd then parses the config, stores
 * the tracking and ad ids, and posts the reward ad's init to the main thread. showRAd reads the
 * scene for the coming ad and passes the same JSON on to show, while SendThinking records an
 * ad_events entry carrying that stored scene.
 */
package com.valtano.adchannel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.ZaltaNix.MyActivity;
import com.peltetra.ad.MiMoRewardVideo;

import org.json.JSONException;
import org.json.JSONObject;

/** 广告SDK 方法调用管理

 AdChannelMgr.getInst().init();

 */

public class AdChannelMgr
{
    private static String TAG = "AdChannelMgr";
    public static Activity _activity;
    private static AdChannelMgr _inst;

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread calls initAd.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static String appId = "YOUR_APP_ID";
    public static String rId = "YOUR_REWARD_AD_ID";

    //Thinking 埋点打开开关
    public static Boolean OpenThinking=false;
    //Thinking appid
    public static String ThinkingAppId="";
    public static String ThinkingSeUrl=null;
    public static String ThinkingScene=null;

    public static void SendThinking(String type) {
        // Both checks must pass: the empty default id or a false switch makes the call do nothing.
        if (ThinkingAppId.length() > 0) {
            if (OpenThinking) {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("ad_event_type", type);
                    properties.put("ad_scenario", ThinkingScene);
                    ThinkingAnalyticsSDK.sharedInstance(_activity, ThinkingAppId).track("ad_events", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static AdChannelMgr getInst()
    {
        if(_inst == null)
        {
            _inst = new AdChannelMgr();
        }
        return _inst;
    }

    public static void   init()
    {
        _activity = MyActivity.inst;
        showLoge(TAG,"init");
    }

    public static void  initAd(String info)
    {
        showLoge(TAG,"initAd : " + info);

        try {
            JSONObject Jinfo = new JSONObject(info);
            // If any of these three keys is missing, the call throws to the outer catch, which
            // skips the ad init posted below.
            OpenThinking=Jinfo.getBoolean("OpenThinking");
            ThinkingAppId = Jinfo.getString("ThinkingAppId");
            ThinkingSeUrl= Jinfo.getString("ThinkingSeUrl");
            try {
                // adInfo is itself a JSON string nested in the config; if it fails to parse, the
                // earlier appId and rId stay and init is still posted.
                JSONObject adInfo = new JSONObject(Jinfo.getString("adInfo"));
                appId = adInfo.getString("appId");
                rId = adInfo.getString("rId");

            } catch (Exception e){
                showLoge("广告配置 adInfo 属性 错误");
                showLoge("e"+e.getMessage());
            }

            m_Handler.post(new Runnable() {
                public void run()
                {
                    try {
                        MiMoRewardVideo.getInst().init();
                    }catch (Exception e){
                        showLoge("广告初始化错误");
                        showLoge("e"+e.getMessage());
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            showLoge("MIMO 初始化 信息 info 出错");
        }

    }

    public static void  showRAd(String info)
    {
        showLoge(TAG,"show");

        try {
            JSONObject obj = new JSONObject(info);
            // A missing key leaves the scene from the previous call, which is null at first.
            ThinkingScene=obj.getString("ThinkingScene");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A scene shorter than two characters, such as "" or "a", turns tracking off until initAd
        // sets the switch again.
        if (ThinkingScene == null || ThinkingScene.length()<=1)
        {
            OpenThinking=false;
        }


        MiMoRewardVideo.getInst().show(info);
    }

    public static void setHasUserConsent(String info)
    {
        MiMoRewardVideo.getInst().setHasUserConsent(info);
    }

    public static void  showLoge(String msg)
    {
        showLoge(TAG,msg);
    }

    public static void  showLoge(String tag, String msg)
    {
        if(tag == null)	tag = TAG;

        Log.e(tag, msg);
    }

}
