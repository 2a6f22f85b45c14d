/*
 * Stand-in for the ads SDK's interstitial ad, which no registry here serves: a bare type that shows
 * nothing.
 */
package com.google.android.gms.ads;

/**
 * Has no members, unlike the SDK class, which loads and shows ads.
 */
public final class InterstitialAd {
}
