// Stand-in for Google Play services (not rebuilt): Play services need a repair.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
	public GooglePlayServicesRepairableException(int code, String message, android.content.Intent intent) { super(message); }
}
