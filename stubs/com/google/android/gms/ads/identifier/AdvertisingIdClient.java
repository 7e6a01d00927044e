// Stand-in for Google Play services (not rebuilt): a device without Play services, so no advertising ID.
package com.google.android.gms.ads.identifier;
import com.google.android.gms.common.*;
import java.io.IOException;

public class AdvertisingIdClient {
	public static Info getAdvertisingIdInfo(android.content.Context ctx) throws IOException, IllegalStateException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
		throw new GooglePlayServicesNotAvailableException(1);
	}
	public static final class Info {
		private Info() {}
		public String getId() { return null; }
	}
}
