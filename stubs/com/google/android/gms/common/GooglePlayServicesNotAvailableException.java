// Stand-in for Google Play services (not rebuilt): Play services are missing.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
	public GooglePlayServicesNotAvailableException(int errorCode) { super("Play services not available: " + errorCode); }
}
