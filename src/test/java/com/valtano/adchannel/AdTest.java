/*
 * Checks the rewarded video path through AdChannelMgr as Unity's AdMgr receives it. INFO turns
 * analytics tracking on and carries the ad ids as a JSON string nested inside JSON, which is why
 * it is escaped twice. show asks for a video, waits until a new answer is recorded and returns
 * that answer. initAd, with the main looper idled, has to run before a video can reward.
 */
package com.valtano.adchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ZaltaNix.AppRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    private static final String INFO = "{\"OpenThinking\":true,\"ThinkingAppId\":\"ta\",\"ThinkingSeUrl\":\"http://localhost\","
            + "\"adInfo\":\"{\\\"appId\\\":\\\"a\\\",\\\"rId\\\":\\\"r\\\"}\"}";

    @Before
    public void setUp() {
        AppRun.start();
    }

    private List<String> rewarded() {
        return AppRun.unity("AdMgr", "jtc_onRewardedCallback");
    }

    /** Unity asks for a rewarded video and waits for its answer, which comes after the ad's close. */
    private String show(String scene) throws Exception {
        // The count before the request marks the index where this show's answer will land.
        int before = rewarded().size();
        AdChannelMgr.showRAd("{\"ThinkingScene\":\"" + scene + "\"}");
        AppRun.await(() -> rewarded().size() > before);
        return rewarded().get(before);
    }

    private void initAd() {
        AdChannelMgr.initAd(INFO);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedVideoErrsBeforeInitAndRewardsAfter() throws Exception {
        // Before initAd the request answers error.
        assertEquals("error", show("shop"));

        initAd();
        assertEquals(1, AppRun.logs("MiMoNewSdk", "init appId=a ").size());
        assertEquals(1, AppRun.logs("MMAdRewardVideo", "onCreate YOUR_REWARD_AD_ID").size());
        assertEquals("reward", show("shop"));
        // Each show loads the ad again, so two shows give two loaded log lines.
        assertEquals(1, AppRun.logs("MMAdRewardVideo", "loaded r").size());
        List<String> events = AppRun.logs("ThinkingAnalyticsSDK", "ta track ad_events");
        // Analytics events are logged with their JSON properties, so one event has to hold both
        // the expected event type text and the shop scene.
        assertTrue(events.stream().anyMatch(e -> e.contains("\"ad_event_type\":\"广告完成播放\"") && e.contains("\"ad_scenario\":\"shop\"")));

        assertEquals("reward", show("shop"));
        assertEquals(2, AppRun.logs("MMAdRewardVideo", "loaded r").size());
    }

    @Test
    public void aOneCharacterSceneTurnsTrackingOff() throws Exception {
        initAd();
        assertEquals("reward", show("s"));
        // A one-character scene still rewards but sets OpenThinking to false, and after that no
        // analytics line is logged.
        assertFalse(AdChannelMgr.OpenThinking);
        assertTrue(AppRun.logs("ThinkingAnalyticsSDK", "").isEmpty());
    }

    @Test
    public void userConsentSetsThePersonalisedAdsFlag() {
        AdChannelMgr.setHasUserConsent("1");
        AdChannelMgr.setHasUserConsent("0");
        // Consent "1" enables personalised ads and "0" disables them, logged in call order.
        assertEquals(List.of("setPersonalizedAdEnabled true", "setPersonalizedAdEnabled false"),
                AppRun.logs("MiMoNewSdk", "setPersonalizedAdEnabled"));
    }
}
