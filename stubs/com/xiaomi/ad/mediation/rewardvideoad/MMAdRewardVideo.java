/*
 * Stand-in for the ad SDK (an ad service; not rebuilt here): loads a rewarded video for an ad slot once the SDK
 * was initialised, and answers later through the main looper.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdRewardVideo {

    private static final String TAG = "MMAdRewardVideo";
    private static final int ERROR_NOT_INITIALIZED = 2001;

    private final String adSlotId;

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public MMAdRewardVideo(Context context, String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public void onCreate() {
        Log.i(TAG, "onCreate " + adSlotId);
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MiMoNewSdk.isInitialized()) {
                Log.i(TAG, "loaded " + adSlotId);
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
            } else {
                listener.onRewardVideoAdLoadError(new MMAdError(ERROR_NOT_INITIALIZED, "sdk is not initialized"));
            }
        });
    }
}
