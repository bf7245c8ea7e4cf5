// Stand-in for Google Mobile Ads' reward type (an ad service, not rebuilt here).
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
