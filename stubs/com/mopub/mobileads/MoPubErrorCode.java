// Stand-in for MoPub (not rebuilt): why a banner failed.
package com.mopub.mobileads;

public enum MoPubErrorCode { NO_FILL, NETWORK_INVALID_STATE }
