/*
 * Stand-in for the ad SDK (an ad service; not rebuilt here): the reward of a watched video.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
