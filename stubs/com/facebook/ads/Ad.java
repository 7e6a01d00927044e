// Stand-in for Facebook Audience Network (not rebuilt): any ad.
package com.facebook.ads;

public interface Ad {}
