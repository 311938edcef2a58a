/*
 * Wraps a rewarded-video ad SDK for a Unity game: init starts the SDK, load requests an ad, and
 * show either plays a cached ad or requests one first. Outcomes go back to the Unity object AdMgr
 * through jtc_onRewardedCallback as "error", "reward" or "skipped". State lives in one shared
 * instance: _loadstate tracks the request, _waitplay records that the player asked to watch, and
 * isPlay records whether a reward was granted. A request started by show plays as soon as its load
 * callback arrives, because _waitplay is still set.
 */
package com.peltetra.ad;

import com.ZaltaNix.MyActivity;
import com.valtano.adchannel.AdChannelMgr;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Timer;
import java.util.TimerTask;

public class MiMoRewardVideo {
    private static String TAG="MiMoRewardVideo";
    private static MiMoRewardVideo _inst;

    /**
     * Static holder of the last loaded ad; _show plays whatever is here, so a successful load must
     * have set it first.
     */
    private static MMRewardVideoAd rewardVideoAd;
    private static String appName="猫婆婆的幸福公寓";
    protected int _loadstate;//0:未加载，1:加载中，2：可以播放
    private boolean isPlay=false;
    private boolean _waitplay=false;



    /**
     * Lazily created on first call; every caller shares this one instance and its load and play
     * state.
     */
    public static MiMoRewardVideo getInst() {
        if (_inst==null){
            _inst= new MiMoRewardVideo();

        }
        return _inst;
    }

    public static void showLoge(String msg){
        AdChannelMgr.showLoge(MiMoRewardVideo.TAG,msg);
    }

    /**
     * Forwards to the Unity GameObject named AdMgr, where funcName is the method invoked with msg.
     */
    public void UnitySendMessage(String funcName,String msg){
        UnityPlayer.UnitySendMessage("AdMgr",funcName,msg);
    }

    public void init(){
        showLoge("init:");
        showLoge("init:"+ AdChannelMgr.appId);

        // The init outcome is only logged; neither success nor failure changes _loadstate.
        MiMoNewSdk.init(MyActivity.inst, AdChannelMgr.appId,appName, new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .build(), new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        showLoge("米盟初始化 success");
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        showLoge("米盟初始化 failed");
                    }
                });
        showLoge("init:2");

        _loadstate=0;

    }


    /**
     * Only the exact string "1" enables personalized ads; any other value, including an empty
     * string, disables them, and a null info throws NullPointerException from equals.
     */
    public void setHasUserConsent(String info){
        Boolean enabled;
        if (info.equals("1")){
            enabled=true;
            MiMoRewardVideo.showLoge("setHasUserConsent --info--> true");
        }else{
            enabled=false;
            MiMoRewardVideo.showLoge("setHasUserConsent --info--> false");
        }
        MiMoNewSdk.setPersonalizedAdEnabled(enabled);
    }


    /**
     * Each call builds a fresh MMAdRewardVideo, and the result arrives later in
     * rewardVideoAdListener rather than being returned.
     */
    public void load(){
        showLoge("load rId = >"+AdChannelMgr.rId);

        _loadstate=1;

        //激励视频广告
        MMAdConfig mAdConfig = new MMAdConfig();
		mAdConfig.supportDeeplink = true;//开启Deeplink
		// Image and view sizes are both given as 1080 by 1920, a portrait frame.
		mAdConfig.imageHeight = 1920;
		mAdConfig.imageWidth = 1080;
        mAdConfig.viewWidth=1080;
        mAdConfig.viewHeight=1920;
		mAdConfig.rewardCount = 1;//激励广告奖励数量
		mAdConfig.setRewardVideoActivity(AdChannelMgr._activity); //视频播放所需的activity
		MMAdRewardVideo mAdRewardVideo = new MMAdRewardVideo(AdChannelMgr._activity, AdChannelMgr.rId);
		// onCreate is called on the new instance before load is issued.
		mAdRewardVideo.onCreate();
		//加载广告
		mAdRewardVideo.load(mAdConfig, rewardVideoAdListener);

    }

    private MMAdRewardVideo.RewardVideoAdListener rewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {

        /**
         * 广告加载成功回调
         */
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
            if (rewardVideoAd!=null){
                _loadstate=2;//广告请求成功
                MiMoRewardVideo.rewardVideoAd =rewardVideoAd;
                // _waitplay is true when show was called while this request was pending, so the ad
                // plays at once without a second show call.
                if (_waitplay){
                    _show();
                }
            }else {
                showLoge("广告请求成功，但无填充");
                _waitplay=false;
                UnitySendMessage("jtc_onRewardedCallback","error");
            }
        }

        /**
         * 广告请求失败回调
         */
        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            showLoge("广告加载失败"+error.toString());
            // Resetting to 0 lets the next show call start a new load.
            _loadstate=0;//广告请求失败
            _waitplay=false;
            UnitySendMessage("jtc_onRewardedCallback","error");
        }
    };

    private MMRewardVideoAd.RewardVideoAdInteractionListener rewardVideoAdInteractionListener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {

        /**
         * 广告展示回调
         */
        @Override
        public void onAdShown(MMRewardVideoAd rewardVideoAd) {
            AdChannelMgr.SendThinking("广告开始播放");
        }

        /**
         * 广告点击回调
         */
        @Override
        public void onAdClicked(MMRewardVideoAd rewardVideoAd) {
            showLoge("广告已点击");
        }

        /**
         * 广告播放错误回调
         */
        @Override
        public void onAdError(MMRewardVideoAd rewardVideoAd, MMAdError error) {
            _loadstate=0;//广告播放失败需要重新申请
            _waitplay=false;
            UnitySendMessage("jtc_onRewardedCallback","error");
        }

        /**
         * 广告视频播放完成回调
         */
        @Override
        public void onAdVideoComplete(MMRewardVideoAd rewardVideoAd) {
            showLoge("广告视频播放完成");
        }

        /**
         * 广告关闭回调
         */
        @Override
        public void onAdClosed(MMRewardVideoAd rewardVideoAd) {
            // The result is sent after a 300 ms delay from the Timer's background thread, so the
            // Unity message does not go out from the SDK's callback thread.
            Timer timer=new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdChannelMgr.SendThinking("广告奖励领取");
                    // isPlay is true only if onAdReward fired since the last show, so a close
                    // without a reward reports "skipped".
                    if (isPlay){
                        UnitySendMessage("jtc_onRewardedCallback","reward");
                    }else{
                        UnitySendMessage("jtc_onRewardedCallback","skipped");
                    }
                    _waitplay=false;
                    _loadstate=0;
                }
            },300);
        }

        /**
         * 广告奖励下发回调
         */
        @Override
        public void onAdReward(MMRewardVideoAd rewardVideoAd, MMAdReward reward) {

            _loadstate=0;
            showLoge("广告完成播放奖励下发");
            AdChannelMgr.SendThinking("广告完成播放");
            // The delayed close task reads this flag to choose between "reward" and "skipped".
            isPlay=true;
        }

        /**
         * 广告跳过回调
         */
        @Override
        public void onAdVideoSkipped(MMRewardVideoAd rewardVideoAd) {
            showLoge("广告跳过");

        }
    };

    /**
     * With state 2 the cached ad plays now; with state 0 a load starts and the ad plays from its
     * callback; with state 1 nothing happens here, since the pending load's callback will play it.
     */
    public void show(String position){
        showLoge("show");

        _waitplay=true;
        isPlay=false;
        AdChannelMgr.SendThinking("玩家点击广告");

        if (_loadstate==2){
            _show();
        }

        // After _show the state is still 2, so this branch runs only when no ad was cached.
        if (_loadstate==0){
            load();
        }

    }

    public void _show(){
        showLoge("_show");
        // The listener is attached before showAd so that the shown, reward, close and error
        // callbacks reach this class.
        rewardVideoAd.setInteractionListener(rewardVideoAdInteractionListener);
        rewardVideoAd.showAd(AdChannelMgr._activity);
    }


}
