// Stand-in for Facebook Audience Network (not rebuilt): told when an ad loaded.
package com.facebook.ads;

public interface AdListener { void onAdLoaded(Ad ad); }
