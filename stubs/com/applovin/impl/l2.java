// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.mediation.*;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinAd;

/**
 * Each static method here has an empty body, so none of the listeners passed in is ever called.
 */
public class l2 {
    public static void A(boolean f, MaxAdRevenueListener l, MaxAd ad) {}
    public static void H(boolean f, MaxAdRequestListener l, String s) {}
    public static void i(boolean f, MaxAdListener l, String s, MaxError e) {}
    public static void J(boolean f, MaxNativeAdListener l, MaxNativeAdView v, MaxAd ad) {}
    public static void y(boolean f, MaxRewardedAdListener l, MaxAd ad, MaxReward r) {}
    public static void m(boolean f, MaxNativeAdListener l, String s, MaxError e) {}
    public static void v(boolean f, MaxAdExpirationListener l, MaxAd a, MaxAd b) {}
    public static void l(boolean f, MaxAdListener l, MaxAd ad, MaxError e) {}
    public static void B(MaxAdReviewListener l, String s, MaxAd ad) {}
    public static void r(AppLovinAdViewEventListener l, AppLovinAd ad, AppLovinAdView v, AppLovinAdViewDisplayErrorCode e) {}
}
