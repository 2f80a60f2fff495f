// Stand-in for Google Mobile Ads, an ad service that no registry here serves: the reward that
// onRewarded receives.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
