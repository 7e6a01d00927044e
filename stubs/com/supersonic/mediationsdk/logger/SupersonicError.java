// Stand-in for Supersonic offerwall (not rebuilt): an error code and message.
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
	private final int code;
	private final String message;
	public SupersonicError(int code, String message) { this.code = code; this.message = message; }
}
